/*
 * Carries details of a source order and moves them through an Android Parcel. writeToParcel
 * flattens the six fields, and the protected Parcel constructor, reached through CREATOR and
 * CooperationInfoCreator, rebuilds them. Both sides must use the same field order and types, and
 * that order differs from the order in which the fields are declared.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class CooperationInfo implements Parcelable {
	private String sourceUserId;//卖家ID
	private int sourceOrderStatus;//状态？
	private String sourceOrderNo;//订单ID
	private long sourceOrderId;//订单ID
	private int sourceId;//来源ID
	private boolean isVoucherPaid;//是否提前支付

	public String getSourceUserId() {
		return sourceUserId;
	}

	public void setSourceUserId(String sourceUserId) {
		this.sourceUserId = sourceUserId;
	}

	public int getSourceOrderStatus() {
		return sourceOrderStatus;
	}

	public void setSourceOrderStatus(int sourceOrderStatus) {
		this.sourceOrderStatus = sourceOrderStatus;
	}

	public String getSourceOrderNo() {
		return sourceOrderNo;
	}

	public void setSourceOrderNo(String sourceOrderNo) {
		this.sourceOrderNo = sourceOrderNo;
	}

	public long getSourceOrderId() {
		return sourceOrderId;
	}

	public void setSourceOrderId(long sourceOrderId) {
		this.sourceOrderId = sourceOrderId;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public boolean isVoucherPaid() {
		return isVoucherPaid;
	}

	public void setIsVoucherPaid(boolean isVoucherPaid) {
		this.isVoucherPaid = isVoucherPaid;
	}

	/**
	 * Android looks up this public static field by name when unparcelling; without it a
	 * CooperationInfo inside a Parcel cannot be read back.
	 */
	public static final Creator<CooperationInfo> CREATOR = new CooperationInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are written as userId, sourceId, flag, orderNo, orderId, status, and the
		// constructor reads them in that same sequence; reordering one side alone would misread
		// every later field.
		dest.writeString(this.sourceUserId);
		dest.writeInt(this.sourceId);
		// The boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
		dest.writeByte(this.isVoucherPaid ? (byte) 1 : (byte) 0);
		dest.writeString(this.sourceOrderNo);
		dest.writeLong(this.sourceOrderId);
		dest.writeInt(this.sourceOrderStatus);
	}

	public CooperationInfo() {
	}

	protected CooperationInfo(Parcel in) {
		this.sourceUserId = in.readString();
		this.sourceId = in.readInt();
		this.isVoucherPaid = in.readByte() != 0;
		this.sourceOrderNo = in.readString();
		this.sourceOrderId = in.readLong();
		this.sourceOrderStatus = in.readInt();
	}
}
