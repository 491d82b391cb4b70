/*
 * Package-private creator that rebuilds a CountModel from a Parcel through its protected
 * constructor and allocates CountModel arrays of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

final class CountModelCreator implements Parcelable.Creator<CountModel> {
    @Override
    public CountModel createFromParcel(Parcel source) {
        return new CountModel(source);
    }

    @Override
    public CountModel[] newArray(int size) {
        return new CountModel[size];
    }
}
