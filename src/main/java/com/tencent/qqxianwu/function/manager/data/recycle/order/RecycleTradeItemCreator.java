/*
 * Rebuilds RecycleTradeItem objects through their Parcel constructor and allocates typed arrays,
 * reached through RecycleTradeItem.CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class RecycleTradeItemCreator implements Parcelable.Creator<RecycleTradeItem> {
    @Override
    public RecycleTradeItem createFromParcel(Parcel source) {
        return new RecycleTradeItem(source);
    }

    @Override
    public RecycleTradeItem[] newArray(int size) {
        return new RecycleTradeItem[size];
    }
}
