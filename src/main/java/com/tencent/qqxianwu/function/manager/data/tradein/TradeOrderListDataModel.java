/*
 * Holds one order summary and moves it between Android components through Parcel. Callers fill an
 * instance with setters or unmarshal one through CREATOR, then read it back with getters.
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same sequence,
 * because a Parcel stores values by position, not by name.
 */
package com.tencent.qqxianwu.function.manager.data.tradein;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeOrderListDataModel implements Parcelable {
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
     * create_at is declared here but parcelled after update_at, near the end, so its place in the
     * field list has no effect on the wire order.
     */
    private double create_at;

    private String buyer_name;
    private String buyer_addr; //买家地址
    private String buyer_phone; //买家电话

    private String seller_name;

    private double update_at;
    private String refund_id;

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: Parcel writes a null marker and readString returns null, so unset
        // fields come back as null after the round trip.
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
        dest.writeString(this.buyer_name);
        dest.writeString(this.buyer_addr);
        dest.writeString(this.buyer_phone);
        dest.writeString(this.seller_name);
        // update_at goes before create_at. Both are doubles, so reordering only one side would not
        // fail; it would silently exchange the two values.
        dest.writeDouble(this.update_at);
        dest.writeDouble(this.create_at);
        dest.writeString(this.refund_id);
    }

    /**
     * The no-arg constructor leaves every String null and every number zero until setters are
     * called.
     */
    public TradeOrderListDataModel() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them. Adding a field means placing
     * its read and its write at matching positions on both sides.
     */
    protected TradeOrderListDataModel(Parcel in) {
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
        this.buyer_name = in.readString();
        this.buyer_addr = in.readString();
        this.buyer_phone = in.readString();
        this.seller_name = in.readString();
        this.update_at = in.readDouble();
        this.create_at = in.readDouble();
        this.refund_id = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unmarshalling, so it must stay
     * public, static and keep that name.
     */
    public static final Creator<TradeOrderListDataModel> CREATOR = new Creator<TradeOrderListDataModel>() {
        @Override
        public TradeOrderListDataModel createFromParcel(Parcel source) {
            return new TradeOrderListDataModel(source);
        }

        @Override
        public TradeOrderListDataModel[] newArray(int size) {
            // The returned array starts with every slot null.
            return new TradeOrderListDataModel[size];
        }
    };

    public double getCreate_at() {
        return create_at;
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

    public String getSeller_name() {
        return seller_name;
    }

    public int getStatus() {
        return status;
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

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setStatus(int status) {
        this.status = status;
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

    /**
     * refund_id is the last value parcelled, after both double fields.
     */
    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }
}
