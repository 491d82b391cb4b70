/*
 * Package-private creator that rebuilds a CategoryDataItem from a Parcel through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryDataItemCreator implements Parcelable.Creator<CategoryDataItem> {
    @Override
    public CategoryDataItem createFromParcel(Parcel source) {
        return new CategoryDataItem(source);
    }

    @Override
    public CategoryDataItem[] newArray(int size) {
        return new CategoryDataItem[size];
    }
}
