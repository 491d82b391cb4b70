/*
 * Parcelable holding a single int pay amount, read-only here and zero when never set.
 * writeToParcel writes that int and the Parcel constructor reads it back through CREATOR, so the
 * amount passes between components unchanged.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class Payment implements Parcelable {
    private int payAmount;

    public int getPayAmount() {
        return payAmount;
    }

    public Payment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payAmount);
    }

    protected Payment(Parcel in) {
        this.payAmount = in.readInt();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
