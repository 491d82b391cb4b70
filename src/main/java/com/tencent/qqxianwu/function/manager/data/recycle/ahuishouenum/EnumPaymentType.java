/*
 * Maps payment kinds to the int codes 1, 32 and 1024; each is a single bit, so any combination
 * OR-ed together stays distinct.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum EnumPaymentType {

	CASH(1), // 现金
	CARD(32), // 储蓄卡
	PREFERENTIAL(1024); // 服务券
	
    private int paymentType;

    public int getPaymentType() {
        return paymentType;
    }

    private EnumPaymentType(int type) {
        this.paymentType = type;
    }
	
}
