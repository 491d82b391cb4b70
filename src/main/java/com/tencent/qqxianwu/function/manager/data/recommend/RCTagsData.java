package com.tencent.qqxianwu.function.manager.data.recommend;

import java.util.ArrayList;

/**
 * Tags section of the recommend page.
 */
public class RCTagsData extends RecommendBaseType {
    private ArrayList<RCTagsItem> list;

    public ArrayList<RCTagsItem> getList() {
        return list;
    }
}
