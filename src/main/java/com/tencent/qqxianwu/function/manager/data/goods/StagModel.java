/*
 * Holds one parsed stag entry, a value and a color, as built by getStagModelList in
 * XWChatGoodsInfo and XWGoodsBasic, where the color stays null for an entry with no '&'.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

public class StagModel {
    private String stagValue;
    private String stagColor;

    public String getStagValue() {
        return stagValue;
    }

    public void setStagValue(String stagValue) {
        this.stagValue = stagValue;
    }

    public String getStagColor() {
        return stagColor;
    }

    public void setStagColor(String stagColor) {
        this.stagColor = stagColor;
    }
}
