/*
 * Maps kinds of input control to int codes 1 to 6 through getShowType; each code equals the one
 * PricePropertyShowType gives the control of the same kind.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum AHSShowType {
    AHSShowTypeDropDown(1),
    AHSShowTypeCheckbox(2),
    AHSShowTypeRadio(3),
    AHSShowTypeSlider(4),
    AHSShowTypeTextBox(5),
    AHSShowTypeTextAera(6),
    ;
    
    private int showType;

    public int getShowType() {
        return showType;
    }

    private AHSShowType(int showType) {
        this.showType = showType;
    }
    
    
    
}
