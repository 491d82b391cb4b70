/*
 * Package-private creator that rebuilds a CategorySubType from a Parcel through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import android.os.Parcel;
import android.os.Parcelable;

final class CategorySubTypeCreator implements Parcelable.Creator<CategorySubType> {
    @Override
    public CategorySubType createFromParcel(Parcel source) {
        return new CategorySubType(source);
    }

    @Override
    public CategorySubType[] newArray(int size) {
        return new CategorySubType[size];
    }
}
