/*
 * Package-private creator that rebuilds a FetchCouponRsp from a Parcel through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchCouponRspCreator implements Parcelable.Creator<FetchCouponRsp> {
    @Override
    public FetchCouponRsp createFromParcel(Parcel source) {
        return new FetchCouponRsp(source);
    }

    @Override
    public FetchCouponRsp[] newArray(int size) {
        return new FetchCouponRsp[size];
    }
}
