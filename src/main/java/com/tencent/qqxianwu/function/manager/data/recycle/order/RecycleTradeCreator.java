/*
 * Hands Android's rebuild requests to RecycleTrade's Parcel constructor and allocates typed
 * arrays, reached through RecycleTrade.CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

final class RecycleTradeCreator implements Parcelable.Creator<RecycleTrade> {
    @Override
    public RecycleTrade createFromParcel(Parcel source) {
        return new RecycleTrade(source);
    }

    @Override
    public RecycleTrade[] newArray(int size) {
        return new RecycleTrade[size];
    }
}
