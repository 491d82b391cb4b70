/*
 * Fixed Chinese push notification texts, each tied to an int index from 1 to 26 with no gaps, plus
 * a static lookup from index to text. It has the same shape as the chat tips enum but numbers its
 * constants separately, so the same index means different texts in the two enums.
 */
package com.tencent.qqxianwu.function.im.data;

/**
 * 用于 push 通知用语 enum
 */
public enum PushTipsEnum {
    PUSH_TIPS_PRIVACY_CHAT_CONTENT("您有一条新消息", 1),
    PUSH_TIPS_GOODS_MESSAGE("有人给你留言了，快去看看吧", 2),
    PUSH_TIPS_GOODS_ORDERED("宝贝被买家拍下了，等TA付款后再发货哦", 3),
    PUSH_TIPS_SELLER_MODIFY_PRICE("卖家修改了宝贝的价格，快去支付吧", 4),
    PUSH_TIPS_BUYER_HAD_PAID("买家已经付款啦，快发货吧", 5),
    PUSH_TIPS_SEND_GOODS_NOTIFICATION("买家提醒您尽快发货", 6),
    PUSH_TIPS_SELLER_HAD_SENT_GOODS("卖家已经发货啦，注意查收哦", 7),
    PUSH_TIPS_RECEIVE_GOODS_NOTIFICATION("卖家已经发货啦，请注意查收", 8),
    PUSH_TIPS_BUYER_CONFIRM_RECEIVE_GOODS("您有一笔成功交易，闲置换钱又赚到啦，快去闲贝看看吧", 9),
    PUSH_TIPS_NEW_ESTIMATION("您收到一个交易评价，快去看看吧", 10),
    PUSH_TIPS_BUYER_CLOSED_ORDER("买家不想买了，已经关闭了订单", 11),
    PUSH_TIPS_SELLER_CLOSED_ORDER("卖家不想卖了，已经关闭了订单", 12),
    PUSH_TIPS_BUYER_PERFORM_REFUND("买家发起退款申请，点击处理", 13),
    PUSH_TIPS_BUYER_PERFORM_REFUND_AND_GOODS("买家发起退款退货申请，点击处理", 14),
    PUSH_TIPS_BUYER_CANCEL_REFUND("买家撤销退款申请", 15),
    PUSH_TIPS_BUYER_CANCEL_REFUND_AND_GOODS("买家撤销退款退货申请", 16),
    PUSH_TIPS_BUYER_PERFORM_ARBITRATE("买家发起闲贝介入，点击处理", 17),
    PUSH_TIPS_SELLER_PERFORM_ARBITRATE("卖家发起闲贝介入，点击处理", 18),
    PUSH_TIPS_BUYER_CANCEL_ARBITRATE("买家取消了闲贝介入，点击处理", 19),
    PUSH_TIPS_SELLER_CANCEL_ARBITRATE("卖家取消了闲贝介入，点击处理", 20),
    PUSH_TIPS_ARBITRATE_RESULT_BUYER_WIN("闲贝介入支持买家，钱款将退回给买家，点击查看详情", 21),
    PUSH_TIPS_ARBITRATE_RESULT_SELLER_WIN("闲贝介入支持卖家，钱款将支付卖家", 22),
    PUSH_TIPS_ARBITRATE_BUYER_AGREE("买家撤回了退款/退货申请", 23),
    PUSH_TIPS_ARBITRATE_SELLER_AGREE("卖家同意买家退款/退货申请，订单关闭", 24),
    PUSH_TIPS_ORDER_CLOSED("退款成功，关闭订单", 25),
    PUSH_TIPS_SYSTEM_MESSAGE("您收到一条系统消息", 26)
    ;
    private String content;
    private int index;

    PushTipsEnum(String content, int index) {
        this.content = content;
        this.index = index;
    }

    /**
     * Linear scan in declaration order that returns the first matching constant's content;
     * getName(5) returns the PUSH_TIPS_BUYER_HAD_PAID text, and any index outside 1–26, such as 0
     * or 27, returns null.
     */
    public static String getName(int index) {
        for (PushTipsEnum pte : PushTipsEnum.values()) {
            if (pte.getIndex() == index) {
                return pte.content;
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    /**
     * Changes the shared enum constant, so every caller and every later getName call see the new
     * text.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    /**
     * getName compares against the current index, so changing it moves the constant to a new
     * lookup key.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
