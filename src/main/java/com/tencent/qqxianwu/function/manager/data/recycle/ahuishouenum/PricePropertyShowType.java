/*
 * Maps input-control kinds to codes 1 to 6; the constants are not declared in numeric order, so
 * ordinal() does not track the code (RADIO has ordinal 0 but code 3).
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum PricePropertyShowType {
    RADIO(3),
    CHECKBOX(2),
    DROPDOWN(1),
    TEXTBOX(5),
    SLIDER(4),
    TEXTAREA(6),
    ;
    
    private int showType;

    public int getShowType() {
        return showType;
    }

    private PricePropertyShowType(int type) {
        this.showType = type;
    }
}
