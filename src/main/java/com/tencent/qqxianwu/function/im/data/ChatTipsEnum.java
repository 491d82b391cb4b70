/*
 * Fixed Chinese tip texts for the chat screen, each tied to an int index, with a static lookup
 * from index to text. The indices fall into ranges: 1–3 for safety warnings, 100–122 for order
 * status updates, 200–201 for blocking notices and 300 for the history divider.
 */
package com.tencent.qqxianwu.function.im.data;

/**
 * 用于聊天界面tips的enum
 */
public enum ChatTipsEnum {
    /**
     * 警惕类tips
     */
    SAFE_TIPS_FIRST_OPEN_IM("沟通时请警惕对方引导您使用闲贝担保之外的交流方式，涉及到钱财请您务必提高警惕，如有异常请立即举报", 1),
    SAFE_TIPS_OTHER_CHAT_TOOLS_TIPS("警惕买家让您私加微信、qq等行为，闲贝仅视闲贝APP内的沟通记录为有效的交易凭证", 2),
    SAFE_TIPS_MONEY_TIPS("交易过程中请使用闲贝担保的交易方式，请不要使用支付宝、qq转账、银行卡转账、现金等，否则闲贝将无法保证您的交易安全", 3),



    /**
     * 订单动态状态更新类tips
     */
    ORDER_TIPS_ORDERED("拍下未付款，等待买家支付", 100),
    ORDER_TIPS_MODIFY_PRICE("卖家改价，等待买家付款", 101),
    ORDER_TIPS_HAD_PAID("已付款，等待卖家发货", 102),
    ORDER_TIPS_HAD_SENT_GOODS("卖家已经发货，等待买家确认", 104),
    ORDER_TIPS_CONFIRM_RECEIVE_GOODS("买家确认收货，交易成功", 106),
    ORDER_TIPS_NEW_ESTIMATE("交易成功，买家已评价", 107),
    ORDER_TIPS_BUYER_CLOSED_ORDER("买家关闭订单，交易关闭", 108),
    ORDER_TIPS_SELLER_CLOSED_ORDER("卖家关闭订单，交易关闭", 109),
    ORDER_TIPS_PERFORM_REFUND("买家申请退款，请及时处理", 110),
    ORDER_TIPS_PERFORM_REFUND_GOODS("买家申请退款退货，请及时处理", 111),
    ORDER_TIPS_REFUND_STATES_CHANGED("退款进度有更新，请及时处理", 112),
    ORDER_TIPS_REFUND_GOODS_STATES_CHANGED("退款退货进度有更新，请及时处理", 113),
    ORDER_TIPS_BUYER_CANCEL_REFUND("买家撤销退款申请", 114),
    ORDER_TIPS_BUYER_CANCEL_REFUND_AND_GOODS("买家撤销退款退货申请", 115),
    ORDER_TIPS_BUYER_PERFORM_ARBITRATE("买家发起闲贝介入，请及时处理", 116),
    ORDER_TIPS_SELLER_PERFORM_ARBITRATE("卖家发起闲贝介入，请及时处理", 117),
    ORDER_TIPS_ARBITRATE_RESULT_BUYER_WIN("闲贝介入支持买家，钱款将退回给买家", 118),
    ORDER_TIPS_ARBITRATE_RESULT_SELLER_WIN("闲贝介入支持卖家，钱款将支付卖家", 119),
    ORDER_TIPS_ARBITRATE_BUYER_AGREE("买家撤回了退款/退货申请", 120),
    ORDER_TIPS_ARBITRATE_SELLER_AGREE("卖家同意买家退款/退货申请，订单关闭", 121),
    ORDER_TIPS_CLOSED_ORDER("退款成功，关闭订单", 122),



    /**
     * 屏蔽类tips
     */
    SHIELD_TIPS_SHIELD_OTHER("你已经将TA屏蔽，TA不能再给你发送消息了", 200),
    SHIELD_TIPS_SHIELDED_BY_OTHER("你已被TA屏蔽，你不能再给TA发送消息了", 201),


    /**
     * 历史tips
     */
    CHAT_TIPS_HISTORY("以上为历史记录", 300)
    ;
    private String content;
    private int index;

    ChatTipsEnum(String content, int index) {
        this.content = content;
        this.index = index;
    }

    /**
     * Scans values() in declaration order and returns the content of the first constant whose
     * current index equals the argument, or null when none does; for example, getName(104) returns
     * the ORDER_TIPS_HAD_SENT_GOODS text and getName(0) returns null.
     */
    public static String getName(int index) {
        for (ChatTipsEnum cte : ChatTipsEnum.values()) {
            if (cte.getIndex() == index) {
                return cte.content;
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    /**
     * Each enum constant is a single shared instance, so this changes the text for every user of
     * the constant and for later getName results.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    /**
     * getName reads getIndex at call time, so this changes the key that matches the constant; if
     * two constants share an index, only the earlier one can be reached.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
