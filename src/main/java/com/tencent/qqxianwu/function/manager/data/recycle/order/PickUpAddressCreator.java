/*
 * Rebuilds PickUpAddress objects through their Parcel constructor and allocates typed arrays for
 * Android, reached through PickUpAddress.CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class PickUpAddressCreator implements Parcelable.Creator<PickUpAddress> {
    @Override
    public PickUpAddress createFromParcel(Parcel source) {
        return new PickUpAddress(source);
    }

    @Override
    public PickUpAddress[] newArray(int size) {
        return new PickUpAddress[size];
    }
}
