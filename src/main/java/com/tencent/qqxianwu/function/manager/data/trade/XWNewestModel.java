package com.tencent.qqxianwu.function.manager.data.trade;

import java.util.ArrayList;

/**
 * The newest goods section of the trade page, with the time the next page is asked from.
 */
public class XWNewestModel {
    private ArrayList<XWNewestData> list;
    private String time;

    public ArrayList<XWNewestData> getList() {
        return list;
    }

    public void setList(ArrayList<XWNewestData> list) {
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
