/*
 * Carries a type string, inherited by subclasses such as the banner list.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

public class XWBaseTypeModel {
    private String type;

    public String getType() {
        return type;
    }
}
