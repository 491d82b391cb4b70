package com.tencent.qqxianwu.function.manager.data.goods;

/**
 * 分享订单消息的对象
 */
public class XWChatOrderInfo {

    /**
     * Not Serializable, unlike XWChatGoodsInfo, so it cannot be used where Serializable is
     * required.
     */
    public String title;        //商品名称
    public String image;        //商品图片
    public int    price;        //商品价格
    public int    postage;      //商品邮费
    public String oid;          //订单id
    public String buyer;        //买家
    public String seller;       //卖家
    public int status;          //订单状态
}
