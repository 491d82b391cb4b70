/*
 * Read-only record for one recycle listing: gid, link, title, description, creator user info, a
 * list of image strings, location and reference price. Every field is private, with getters only,
 * and no constructor sets them, so an instance built directly in code keeps every field null.
 */
package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

import java.util.ArrayList;

public class XWRecycleItem{
    private String gid;
    private String link;
    private String title;
    private String desc;
    private XWUserInfoModel creator;
    /**
     * Creation time, finished count and reference price are kept as strings, so callers must parse
     * them before doing any arithmetic.
     */
    private String create_time;
    private String finished_num;
    private ArrayList<String> image;
    private String location;
    private String reference_price;

    public String getGid() {
        return gid;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public XWUserInfoModel getCreator() {
        return creator;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFinished_num() {
        return finished_num;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getReference_price() {
        return reference_price;
    }
}
