package com.tencent.qqxianwu.function.manager.data.charity;

import com.tencent.qqxianwu.function.manager.data.recommend.RCPersonItem;

import java.util.ArrayList;

/**
 * One entry of the charity tab: a cover picture, title, sub-title, the organisation behind it and
 * a button routed to link.
 */
public class CharityDataModel {
    private String title;
    private String sub_title;
    private String btn;
    private String link;
    private ArrayList<String> cover;
    private RCPersonItem person;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getBtn() {
        return btn;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<String> getCover() {
        return cover;
    }

    public RCPersonItem getPerson() {
        return person;
    }
}
