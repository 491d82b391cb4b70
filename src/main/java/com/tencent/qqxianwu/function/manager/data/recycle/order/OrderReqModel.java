/*
 * Gathers the values for an order request: items, contact and mobile, payment and pick-up codes, a
 * merchant id, nested shop, bank, metro, on-door and merchant objects, and the cid, eid and
 * regionId strings. The fields are filled through setters and moved across an Android Parcel by
 * writeToParcel and the protected Parcel constructor, which CREATOR reaches through
 * OrderReqModelCreator. Both must handle the same fourteen values in the same order, with read
 * calls that match the write calls.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderReqModel implements Parcelable {
    private ArrayList<Item> items;
    private String mobile;
    private String contact;
    private int paymentType;
    private int pickUpType;
    /**
     * Starts at 62 when an object is built with the no-argument constructor; the Parcel
     * constructor replaces it with whatever value was written.
     */
    private int merchantId = 62;
    private ShopInfo shopInfo;
    private BankInfo bankInfo;
    private MetroInfo metroInfo;
    private AHSOnDoorInfo ondoorInfo;
    private MerchantInfo merchantInfo;
    private String cid;
    private String eid;
    private String regionId;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public MetroInfo getMetroInfo() {
        return metroInfo;
    }

    public void setMetroInfo(MetroInfo metroInfo) {
        this.metroInfo = metroInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AHSOnDoorInfo getOndoorInfo() {
        return ondoorInfo;
    }

    public void setOndoorInfo(AHSOnDoorInfo ondoorInfo) {
        this.ondoorInfo = ondoorInfo;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Android finds this public static field by name to recreate an OrderReqModel, including when
     * one is nested inside another Parcelable.
     */
    public static final Creator<OrderReqModel> CREATOR = new OrderReqModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size, or a null marker, and then each Item's fields
        // without class names, so the reader must know the type; that is why the constructor
        // passes Item.CREATOR.
        dest.writeTypedList(this.items);
        dest.writeString(this.mobile);
        dest.writeString(this.contact);
        dest.writeInt(this.paymentType);
        dest.writeInt(this.pickUpType);
        dest.writeInt(this.merchantId);
        // writeParcelable records each nested object's class name before its fields and writes a
        // null marker for a null object, so any of these five may be left unset.
        dest.writeParcelable(this.shopInfo, flags);
        dest.writeParcelable(this.bankInfo, flags);
        dest.writeParcelable(this.metroInfo, flags);
        dest.writeParcelable(this.ondoorInfo, flags);
        dest.writeParcelable(this.merchantInfo, flags);
        dest.writeString(this.cid);
        dest.writeString(this.eid);
        dest.writeString(this.regionId);
    }

    public OrderReqModel() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; any mismatch moves every
     * later read onto the wrong data.
     */
    protected OrderReqModel(Parcel in) {
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.mobile = in.readString();
        this.contact = in.readString();
        this.paymentType = in.readInt();
        this.pickUpType = in.readInt();
        this.merchantId = in.readInt();
        // Each nested object needs its own class's loader so that readParcelable can resolve the
        // class name that writeParcelable stored.
        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
        this.bankInfo = in.readParcelable(BankInfo.class.getClassLoader());
        this.metroInfo = in.readParcelable(MetroInfo.class.getClassLoader());
        this.ondoorInfo = in.readParcelable(AHSOnDoorInfo.class.getClassLoader());
        this.merchantInfo = in.readParcelable(MerchantInfo.class.getClassLoader());
        // cid, eid and regionId come last and may be null, since readString restores a null that
        // was written.
        this.cid = in.readString();
        this.eid = in.readString();
        this.regionId = in.readString();
    }
}
