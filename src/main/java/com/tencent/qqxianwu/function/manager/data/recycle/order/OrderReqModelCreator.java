/*
 * Backs OrderReqModel.CREATOR: createFromParcel calls the protected Parcel constructor, and
 * newArray returns a null-filled array of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderReqModelCreator implements Parcelable.Creator<OrderReqModel> {
    @Override
    public OrderReqModel createFromParcel(Parcel source) {
        return new OrderReqModel(source);
    }

    @Override
    public OrderReqModel[] newArray(int size) {
        return new OrderReqModel[size];
    }
}
