package com.tencent.qqxianwu.function.manager.data.goods;

/**
 * One entry of the frozen-reason table: the text shown to the owner of a frozen goods item.
 */
public class FrozenReasonModel {
    private String detail;

    public String getDetail() {
        return detail;
    }
}
