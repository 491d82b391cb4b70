package com.tencent.qqxianwu.function.manager.data.discount;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.util.ArrayList;

public class AvailableEventRsp extends XWBaseRsp {
    private ArrayList<AvailableEvent> data;

    public ArrayList<AvailableEvent> getData() {
        return data;
    }
}
