/*
 * Parcelable holding one user id string that callers set and this class never reads back.
 * writeToParcel writes it and the Parcel constructor reads it, which CREATOR calls when Android
 * rebuilds the object; a null id stays null.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantInfo implements Parcelable {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MerchantInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
    }

    protected MerchantInfo(Parcel in) {
        this.userId = in.readString();
    }

    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel source) {
            return new MerchantInfo(source);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };
}
