/*
 * Describes one item in a filtered search result: ids gid and xid, price, title, description,
 * location, image strings, classify, condition and hot strings, and a long creation time. The
 * class has only getters, so its values come from outside it.
 */
package com.tencent.qqxianwu.function.manager.data.search.filter;

import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;

import java.util.ArrayList;

public class SearchResultFilterModel {
    private String gid;
    private String xid;
    /**
     * Price is held as text, so any numeric use means parsing by the caller.
     */
    private String price;
    private String title;
    private String desc;

    private XWLocation location;
    private ArrayList<String> image;

    private String classify;
    private String condition;
    private String hot;
    private long create_time;

    public ArrayList<String> getImage() {
        return image;
    }

    public String getClassify() {
        return classify;
    }

    public String getCondition() {
        return condition;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getGid() {
        return gid;
    }

    public String getHot() {
        return hot;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getXid() {
        return xid;
    }

    public XWLocation getLocation() {
        return location;
    }
}
