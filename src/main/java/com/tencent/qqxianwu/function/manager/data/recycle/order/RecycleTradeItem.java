/*
 * Describes one item within a trade: keys and ids, a price and a status, plus a nested pickup
 * address, payment, cooperation info, goods, discount coupon and a list of available operations.
 * writeToParcel writes the eight scalar fields first and then the nested objects. The Parcel
 * constructor reads them in the same order, using each nested type's class loader or its CREATOR.
 * RecycleTradeItemCreator sends Android's rebuild requests to that constructor, and RecycleTrade
 * reaches it through CREATOR when it reads its item list.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;

import java.util.List;

public class RecycleTradeItem implements Parcelable {
    private String inquiryKey;
    /**
     * Stored apart from the owning RecycleTrade's tradeNo; nothing in these classes copies one
     * into the other or compares them.
     */
    private String tradeNo;
    private int productId;
    private int productModelId;
    private String createDt;
    private int agentId;
    private int inquiryPrice;
    private int status;
    private PickUpAddress pickUpAddress;
    private Payment payment;
    private CooperationInfo cooperationInfo;
    private List<AvailableOperation> availableOperations;
    private AHSGoodsInfo goods;
    /**
     * A boxed Integer so that an absent value can be told apart from 0; it is the only field
     * written with writeValue, which keeps null.
     */
    private Integer cancelReasonId;
    private DiscountCouponModel coupon;

    public DiscountCouponModel getCoupon() {
        return coupon;
    }

    public void setCoupon(DiscountCouponModel coupon) {
        this.coupon = coupon;
    }

    public Integer getCancelReasonId() {
        return cancelReasonId;
    }

    public void setCancelReasonId(Integer cancelReasonId) {
        this.cancelReasonId = cancelReasonId;
    }

    public AHSGoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(AHSGoodsInfo goods) {
        this.goods = goods;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public List<AvailableOperation> getAvailableOperations() {
        return availableOperations;
    }

    public void setAvailableOperations(List<AvailableOperation> availableOperations) {
        this.availableOperations = availableOperations;
    }

    public CooperationInfo getCooperationInfo() {
        return cooperationInfo;
    }

    public void setCooperationInfo(CooperationInfo cooperationInfo) {
        this.cooperationInfo = cooperationInfo;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getInquiryKey() {
        return inquiryKey;
    }

    public void setInquiryKey(String inquiryKey) {
        this.inquiryKey = inquiryKey;
    }

    public int getInquiryPrice() {
        return inquiryPrice;
    }

    public void setInquiryPrice(int inquiryPrice) {
        this.inquiryPrice = inquiryPrice;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public PickUpAddress getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(PickUpAddress pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(int productModelId) {
        this.productModelId = productModelId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public RecycleTradeItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inquiryKey);
        dest.writeString(this.tradeNo);
        dest.writeInt(this.productId);
        dest.writeInt(this.productModelId);
        dest.writeString(this.createDt);
        dest.writeInt(this.agentId);
        dest.writeInt(this.inquiryPrice);
        dest.writeInt(this.status);
        // Nested objects pass on the caller's flags; each writeParcelable stores the concrete
        // class name, and a null reference reads back as null.
        dest.writeParcelable(this.pickUpAddress, flags);
        dest.writeParcelable(this.payment, flags);
        dest.writeParcelable(this.cooperationInfo, flags);
        // The list entries carry no class name, so the reader must use AvailableOperation.CREATOR
        // and gets exactly that type.
        dest.writeTypedList(this.availableOperations);
        dest.writeParcelable(this.goods, flags);
        // writeValue writes a type tag before the value: Integer 3 becomes an integer tag plus 3,
        // and null becomes a null tag alone; readValue returns 3 or null.
        dest.writeValue(this.cancelReasonId);
        dest.writeParcelable(this.coupon, flags);
    }

    /**
     * Each slot must be read with the call that wrote it; reading cancelReasonId with readInt
     * would return the type tag as the value and shift the coupon read.
     */
    protected RecycleTradeItem(Parcel in) {
        this.inquiryKey = in.readString();
        this.tradeNo = in.readString();
        this.productId = in.readInt();
        this.productModelId = in.readInt();
        this.createDt = in.readString();
        this.agentId = in.readInt();
        this.inquiryPrice = in.readInt();
        this.status = in.readInt();
        this.pickUpAddress = in.readParcelable(PickUpAddress.class.getClassLoader());
        this.payment = in.readParcelable(Payment.class.getClassLoader());
        this.cooperationInfo = in.readParcelable(CooperationInfo.class.getClassLoader());
        this.availableOperations = in.createTypedArrayList(AvailableOperation.CREATOR);
        this.goods = in.readParcelable(AHSGoodsInfo.class.getClassLoader());
        this.cancelReasonId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coupon = in.readParcelable(DiscountCouponModel.class.getClassLoader());
    }

    public static final Creator<RecycleTradeItem> CREATOR = new RecycleTradeItemCreator();
}
