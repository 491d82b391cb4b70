/*
 * Package-private creator that rebuilds a CouponAndEventModel from a Parcel through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponAndEventModelCreator implements Parcelable.Creator<CouponAndEventModel> {
    @Override
    public CouponAndEventModel createFromParcel(Parcel source) {
        return new CouponAndEventModel(source);
    }

    @Override
    public CouponAndEventModel[] newArray(int size) {
        return new CouponAndEventModel[size];
    }
}
