/*
 * Maps three price-property categories to the codes 1, 2 and 3 through getType; each code is one
 * more than the constant's ordinal(), so the two cannot be swapped.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum PricePropertyTypeEnum {
    AHSProblemTypeComman(1),
    AHSProblemTypeFunction(2),
    AHSProblemTypeSubjective(3),
    ;
    
    private int type;
    
    public int getType() {
        return type;
    }

    private PricePropertyTypeEnum(int type) {
        this.type = type;
    }
    
    
}
