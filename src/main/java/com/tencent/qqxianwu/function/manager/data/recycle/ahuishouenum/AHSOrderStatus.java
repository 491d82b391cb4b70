/*
 * Names the states an order can be in and gives each an int code through getStatus. Every code is
 * a distinct single bit from 0x1 to 0x20000, so several states can be OR-ed into one mask without
 * overlapping.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum AHSOrderStatus {
    COMMIT(0x00000001),
    WAIT_OFFLINE_CHECK(0x00000002),
    WAIT_DISPATCH(0x00000004),
    WAIT_ONDOOR(0x00000008),
    WAIT_PAY_MONEY(0x00000010),
    WAIT_USER_POST(0x00000020),
    WAIT_RECEIVE(0x00000040),
    WAIT_CHECK(0x00000080),
    CHECK_FAILED(0x00000100),
    REFUNDING_PART_MONEY(0x00000200),
    REFUNDING_ALL_MONEY(0x00000400),
    REFUSE_PART_MONEY(0x00000800),
    WAIT_REFUND(0x00001000),
    WAIT_USER_RECEIVE(0x00002000),
    PROCESS_ARBITRATION(0x00004000),
    WAIT_MONEY(0x00008000),
    ORDER_SUCCESS(0x00010000),
    ORDER_FAILED(0x00020000),
    ;
    
    private int status;
    
    public int getStatus() {
        return status;
    }

    private AHSOrderStatus(int status) {
        this.status = status;
    }
    
    
}
