/*
 * Integer codes from 0 to 6 for message event kinds, kept as plain int constants rather than an
 * enum, so any int compares against them and no range check is made.
 */
package com.tencent.qqxianwu.function.manager.data.message;

/**
 * @Description: Msg Type
 */

public class MsgType {
    public static final int EventMsgTypeEvent = 0;          //系统消息
    public static final int EventMsgTypeRecycle = 1;        //加入扫货清单
    public static final int EventMsgTypeComment = 2;        //评论
    public static final int EventMsgTypeCoupon = 3;         //优惠卷
    public static final int EventMsgTypePublishRecycle = 4; //交易申请
    public static final int EventMsgTypeGoodsFrozen = 5;    //物品冻结
    public static final int EventMsgTypeGoodsSuggest = 6;   //意见反馈
}
