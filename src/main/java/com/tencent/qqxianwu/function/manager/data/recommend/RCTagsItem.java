package com.tencent.qqxianwu.function.manager.data.recommend;

/**
 * One tag of the recommend tags section: its text, routed to link on a tap.
 */
public class RCTagsItem {
    private String text;
    private String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
