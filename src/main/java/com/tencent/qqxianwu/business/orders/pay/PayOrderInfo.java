package com.tencent.qqxianwu.business.orders.pay;

/**
 * Holds the current order's goods id, picture url, title, price, postage and seller.
 */
public class PayOrderInfo {

    private String goodsId; //the good's id
    private String picUrl; //the picture url of the goods
    private String title; //the goods' name
    private String orderId;
    /**
     * Postage and price are ints. The confirm page adds them together to show the total.
     */
    private int postage;
    private int price;
    private String seller;

    /**
     * payable starts as true, and showGoodsInfo also sets it to true on every call.
     */
    private boolean payable = true;

    /**
     * Whether a failed payment opens the order detail with its pay-failed alert, instead of
     * telling an order detail already on screen.
     */
    private boolean alert;


    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public boolean isPayable(){
        return payable;
    }

    public void setPayable(boolean payable){
        this.payable = payable;
    }

    public void setSeller(String seller){
        this.seller = seller;
    }

    public void setAlert(boolean alert){
        this.alert = alert;
    }

    public boolean shouldOpenOrderDetail(){
        return alert;
    }
}
