/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a rebuilt object carries no data. Any field added to the class must be written and
 * read in both places in the same order.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableOperation implements Parcelable {

    public AvailableOperation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AvailableOperation(Parcel in) {
    }

    public static final Creator<AvailableOperation> CREATOR = new Creator<AvailableOperation>() {
        @Override
        public AvailableOperation createFromParcel(Parcel source) {
            return new AvailableOperation(source);
        }

        @Override
        public AvailableOperation[] newArray(int size) {
            return new AvailableOperation[size];
        }
    };
}
