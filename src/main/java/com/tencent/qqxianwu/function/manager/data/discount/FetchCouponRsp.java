/*
 * Parcelable coupon list response that extends XWBaseRsp. Only its data list is written to and
 * read from the Parcel.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.util.ArrayList;

public class FetchCouponRsp extends XWBaseRsp implements Parcelable {
    private ArrayList<DiscountCouponModel> data;

    public ArrayList<DiscountCouponModel> getData() {
        return data;
    }

    public void setData(ArrayList<DiscountCouponModel> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its class, and the Parcel constructor reads the
        // elements back into a new list with readList.
        dest.writeList(this.data);
    }

    public FetchCouponRsp() {
    }

    protected FetchCouponRsp(Parcel in) {
        this.data = new ArrayList<DiscountCouponModel>();
        // readList appends into the list created just above and uses DiscountCouponModel's class
        // loader to resolve the classes that writeList recorded.
        in.readList(this.data, DiscountCouponModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FetchCouponRsp> CREATOR = new FetchCouponRspCreator();
}
