/*
 * Names the states of a recycle trade item and gives each an int code through getStatus. The
 * eighteen codes are the same single bits, in the same order, as those in AHSOrderStatus, so one
 * code picks out the same position in both enums.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum AHSRecycleTradeItemStatus {
    AHSRecycleTradeItemStatusVerify(0x00000001),//待商家确认
    AHSRecycleTradeItemStatusStoreInspection(0x00000002),//待门店验货
    AHSRecycleTradeItemStatusSendingOrder(0x00000004),//待派单
    AHSRecycleTradeItemStatusVisiting(0x00000008),//待上门
    AHSRecycleTradeItemStatusPayment(0x00000010),//待支付
    AHSRecycleTradeItemStatusUserShipping(0x00000020),//待用户邮寄
    AHSRecycleTradeItemStatusMerchantReceipt(0x00000040),//待商家收货
    AHSRecycleTradeItemStatusInspection(0x00000080),//待验机
    AHSRecycleTradeItemStatusInspectionFailed(0x00000100),//验机未通过
    AHSRecycleTradeItemStatusPartialRefundConfirmation(0x00000200),//待商家部分退款确认
    AHSRecycleTradeItemStatusAllRefundConfirmation(0x00000400),//待商家全额退款确认
    AHSRecycleTradeItemStatusPartialRefundRefusal(0x00000800),//拒绝部分退款
    AHSRecycleTradeItemStatusMerchantReturn(0x00001000),//待商家退货
    AHSRecycleTradeItemStatusUserReceipt(0x00002000),//待用户收货
    AHSRecycleTradeItemStatusDisputes(0x00004000),//仲裁处理中
    AHSRecycleTradeItemStatusLoan(0x00008000),//待打款
    AHSRecycleTradeItemStatusSuccess(0x00010000),//成功
    AHSRecycleTradeItemStatusFailed(0x00020000),//失败
    ;
    
    /**
     * Assigned only by the constructor; because no two codes share a bit, a state can be tested in
     * a mask with (mask & getStatus()) != 0.
     */
    private int status;
    
    public int getStatus() {
        return status;
    }

    private AHSRecycleTradeItemStatus(int status) {
        this.status = status;
    }
}
