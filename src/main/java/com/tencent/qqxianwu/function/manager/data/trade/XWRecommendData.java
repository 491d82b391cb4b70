/*
 * Holds one recommended item: status, price strings, description, image list, title, location,
 * link, gid, bookmark flag, creation time and creator profile. Unlike the auction item, it carries
 * several image strings, a status and a location instead of start and end times. All access goes
 * through unchecked getters and setters.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

import java.util.ArrayList;

/**
 * ================================================
 *   被推荐物品
 *   <p>
 * ================================================
 */
public class XWRecommendData {

    /**
     * Status is a bare int, with no named values or range check in this class.
     */
    private int                   status;
    private String                price;
    private String                desc;
    /**
     * The image list may be null; getImage returns the stored list itself and setImage keeps the
     * caller's list, so edits through either reference change this item.
     */
    private ArrayList<String> image;
    private String                title;
    private long                  create_time;
    private boolean               is_bookmarked;
    /**
     * The reference price, like the price, is kept as an unparsed String.
     */
    private String                reference_price;
    private XWUserInfoModel     creator;
    private String                location;
    private String                link;
    private String                gid;

    public long getCreate_time() { return create_time; }

    public XWUserInfoModel getCreator() { return creator; }

    public String getDesc() { return desc; }

    public String getGid() { return gid; }

    public ArrayList<String> getImage() { return image; }

    public String getLink() { return link; }

    public String getLocation() { return location; }

    public String getPrice() { return price; }

    public String getReference_price() { return reference_price; }

    public int getStatus() { return status; }

    public String getTitle() { return title; }

    public boolean is_bookmarked() { return is_bookmarked; }

    public void setCreate_time(long create_time) { this.create_time = create_time; }

    public void setCreator(XWUserInfoModel creator) { this.creator = creator; }

    public void setDesc(String desc) { this.desc = desc; }

    public void setGid(String gid) { this.gid = gid; }

    public void setImage(ArrayList<String> image) { this.image = image; }

    public void setIs_bookmarked(boolean is_bookmarked) { this.is_bookmarked = is_bookmarked; }

    public void setLink(String link) { this.link = link; }

    public void setLocation(String location) { this.location = location; }

    public void setPrice(String price) { this.price = price; }

    public void setReference_price(String reference_price) { this.reference_price = reference_price; }

    public void setStatus(int status) { this.status = status; }

    public void setTitle(String title) { this.title = title; }
}
