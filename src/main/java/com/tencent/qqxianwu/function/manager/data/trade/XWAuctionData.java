/*
 * Holds one auction item: title, single image, price strings, description, timestamps, link,
 * bookmark flag, gid and creator profile. Each field is private and is read or written only
 * through a plain getter or setter, with no checks, conversion or copying.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

/**
 * ================================================
 *   竞拍物品
 *   <p>
 * ================================================
 */
public class XWAuctionData {

    private String title;
    private String            image;
    /**
     * Price and reference price stay as Strings; nothing here parses or compares them, so their
     * format is whatever the setter was given.
     */
    private String            price;
    private String            reference_price;
    private String            desc;
    private long              create_time;
    /**
     * This is XWUserInfoModel, not XWCreator.
     */
    private XWUserInfoModel creator;
    /**
     * Start, end and create times are raw longs with no unit conversion, and nothing here keeps
     * start_time at or before end_time.
     */
    private long              start_time;
    private long              end_time;
    private String            link;
    private boolean           is_bookmarked;
    private String            gid;

    public long getCreate_time() { return create_time; }

    public XWUserInfoModel getCreator() { return creator; }

    public String getDesc() { return desc; }

    public long getEnd_time() { return end_time; }

    public String getGid() { return gid; }

    public String getImage() { return image; }

    public String getLink() { return link; }

    public String getPrice() { return price; }

    public String getReference_price() { return reference_price; }

    public long getStart_time() { return start_time; }

    public String getTitle() { return title; }

    /**
     * This getter reuses the field's name instead of an isX or getX form, unlike its setter.
     */
    public boolean is_bookmarked() { return is_bookmarked; }

    public void setCreate_time(long create_time) { this.create_time = create_time; }

    /**
     * Stores the given reference as is, so later changes to that model show through getCreator.
     */
    public void setCreator(XWUserInfoModel creator) { this.creator = creator; }

    public void setDesc(String desc) { this.desc = desc; }

    public void setEnd_time(long end_time) { this.end_time = end_time; }

    public void setGid(String gid) { this.gid = gid; }

    public void setImage(String image) { this.image = image; }

    public void setIs_bookmarked(boolean is_bookmarked) { this.is_bookmarked = is_bookmarked; }

    public void setLink(String link) { this.link = link; }

    public void setPrice(String price) { this.price = price; }

    public void setReference_price(String reference_price) { this.reference_price = reference_price; }

    public void setStart_time(long start_time) { this.start_time = start_time; }

    public void setTitle(String title) { this.title = title; }
}
