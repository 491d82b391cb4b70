/*
 * Maps pick-up methods to the single-bit int codes 1, 2, 4 and 16, so any set of methods can share
 * one OR-ed int.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum PickUpTypeEnum {
    AHSPickUpTypeDelivery(1),//邮寄
    AHSPickUpTypeVisit(2),//上门
    AHSPickUpTypeSubway(4),//地铁
    AHSPickUpTypeOffline(16),//到店验货
    ;
    
    private int pickUpType;

    public int getPickUpType() {
        return pickUpType;
    }

    private PickUpTypeEnum(int pickUpType) {
        this.pickUpType = pickUpType;
    }
    
}
