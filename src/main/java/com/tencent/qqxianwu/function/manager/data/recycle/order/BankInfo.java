/*
 * Parcelable with no fields, so writeToParcel writes nothing and the Parcel constructor reads
 * nothing; a new field must be added to both in matching order.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfo implements Parcelable {

    public BankInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BankInfo(Parcel in) {
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
