/*
 * Holds the full detail of one order, including a list of LogisticsTimeLine entries, and moves it
 * between Android components through Parcel. It has the same fields as the order summary model and
 * adds the timeline, seller address and phone, tips, a countdown value, and post_co, post_no and
 * post_st. writeToParcel and the Parcel constructor walk the same twenty-five fields in the same
 * sequence. Parcel values are positional, so a mismatch misreads every later field without raising
 * an error. The timeline list is nested by handing each element to LogisticsTimeLine's own
 * writeToParcel and CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.tradein.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TradeOrderDetailDataModel implements Parcelable {

    private String oid; //订单id
    private String image; //图片
    private String title; //标题
    private String buyer; //买家id
    private String seller; //卖家id
    private int price; //交易价格
    private int postage;
    private String gid;
    private int status; //状态
    private int via;
    /**
     * Stored and returned by reference: setTimeline keeps the caller's list and getTimeline
     * returns that same object, so a change made through either is visible in this model.
     */
    private ArrayList<LogisticsTimeLine> timeline;

    private String buyer_name;
    private String buyer_addr; //买家地址
    private String buyer_phone; //买家电话

    private String seller_name;
    private String seller_addr; //卖家地址
    private String seller_phone; //卖家电话

    private double update_at;
    private double create_at;
    /**
     * count_down_time is a double, but it is parcelled between tips and refund_id rather than next
     * to the other two doubles.
     */
    private double count_down_time;
    private String tips;
    private String refund_id;
    private String post_co;
    private String post_no;
    private int post_st;

    public int getPost_st() {
        return post_st;
    }

    public void setPost_st(int post_st) {
        this.post_st = post_st;
    }

    public String getPost_co() {
        return post_co;
    }

    public void setPost_co(String post_co) {
        this.post_co = post_co;
    }

    public String getPost_no() {
        return post_no;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setBuyer_addr(String buyer_addr) {
        this.buyer_addr = buyer_addr;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public void setCreate_at(double create_at) {
        this.create_at = create_at;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSeller_addr(String seller_addr) {
        this.seller_addr = seller_addr;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setSeller_phone(String seller_phone) {
        this.seller_phone = seller_phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeline(ArrayList<LogisticsTimeLine> timeline) {
        this.timeline = timeline;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_at(double update_at) {
        this.update_at = update_at;
    }

    public void setVia(int via) {
        this.via = via;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getBuyer_addr() {
        return buyer_addr;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public double getCreate_at() {
        return create_at;
    }

    public String getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getOid() {
        return oid;
    }

    public int getPostage() {
        return postage;
    }

    public int getPrice() {
        return price;
    }

    public String getSeller() {
        return seller;
    }

    public String getSeller_addr() {
        return seller_addr;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<LogisticsTimeLine> getTimeline() {
        return timeline;
    }

    public String getTitle() {
        return title;
    }

    public double getUpdate_at() {
        return update_at;
    }

    public int getVia() {
        return via;
    }

    public double getCount_down_time() {
        return count_down_time;
    }

    public void setCount_down_time(double count_down_time) {
        this.count_down_time = count_down_time;
    }

    /**
     * The no-arg constructor leaves timeline and the other references null and the numbers zero.
     * Code that reads getTimeline must handle null until setTimeline is called.
     */
    public TradeOrderDetailDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.buyer);
        dest.writeString(this.seller);
        dest.writeInt(this.price);
        dest.writeInt(this.postage);
        dest.writeString(this.gid);
        dest.writeInt(this.status);
        dest.writeInt(this.via);
        // writeTypedList writes the element count, then each LogisticsTimeLine through its own
        // writeToParcel. A null list is written as a marker that createTypedArrayList turns back
        // into null, not into an empty list.
        dest.writeTypedList(this.timeline);
        dest.writeString(this.buyer_name);
        dest.writeString(this.buyer_addr);
        dest.writeString(this.buyer_phone);
        dest.writeString(this.seller_name);
        dest.writeString(this.seller_addr);
        dest.writeString(this.seller_phone);
        // update_at, create_at and, later, count_down_time are all doubles. The reader must keep
        // this exact order, or the values swap without any exception.
        dest.writeDouble(this.update_at);
        dest.writeDouble(this.create_at);
        dest.writeString(this.tips);
        dest.writeDouble(this.count_down_time);
        dest.writeString(this.refund_id);
        dest.writeString(this.post_co);
        dest.writeString(this.post_no);
        // post_st is the last value written, and the constructor reads it last. New fields can be
        // appended after it on both sides, in matching order.
        dest.writeInt(this.post_st);
    }

    /**
     * Matches writeToParcel field for field. For example, moving tips after count_down_time in
     * only one of the two methods would misalign every read that follows.
     */
    protected TradeOrderDetailDataModel(Parcel in) {
        this.oid = in.readString();
        this.image = in.readString();
        this.title = in.readString();
        this.buyer = in.readString();
        this.seller = in.readString();
        this.price = in.readInt();
        this.postage = in.readInt();
        this.gid = in.readString();
        this.status = in.readInt();
        this.via = in.readInt();
        // createTypedArrayList uses LogisticsTimeLine.CREATOR to rebuild each entry, so that
        // class's write and read order must also stay matched for this list to decode.
        this.timeline = in.createTypedArrayList(LogisticsTimeLine.CREATOR);
        this.buyer_name = in.readString();
        this.buyer_addr = in.readString();
        this.buyer_phone = in.readString();
        this.seller_name = in.readString();
        this.seller_addr = in.readString();
        this.seller_phone = in.readString();
        this.update_at = in.readDouble();
        this.create_at = in.readDouble();
        this.tips = in.readString();
        this.count_down_time = in.readDouble();
        this.refund_id = in.readString();
        this.post_co = in.readString();
        this.post_no = in.readString();
        this.post_st = in.readInt();
    }

    /**
     * Android finds this field by its exact name and static modifier when unmarshalling, including
     * when this model is nested inside another Parcel.
     */
    public static final Creator<TradeOrderDetailDataModel> CREATOR = new Creator<TradeOrderDetailDataModel>() {
        @Override
        public TradeOrderDetailDataModel createFromParcel(Parcel source) {
            return new TradeOrderDetailDataModel(source);
        }

        @Override
        public TradeOrderDetailDataModel[] newArray(int size) {
            // The new array has every slot null.
            return new TradeOrderDetailDataModel[size];
        }
    };
}
