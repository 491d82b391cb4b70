/*
 * Backs MetroInfo.CREATOR: createFromParcel calls the protected Parcel constructor, and newArray
 * returns a null-filled array of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class MetroInfoCreator implements Parcelable.Creator<MetroInfo> {
    @Override
    public MetroInfo createFromParcel(Parcel source) {
        return new MetroInfo(source);
    }

    @Override
    public MetroInfo[] newArray(int size) {
        return new MetroInfo[size];
    }
}
