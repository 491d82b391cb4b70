/*
 * Parcelable pair of integers, average amount and top price, both read-only here. writeToParcel
 * and the Parcel constructor keep the order avgAmount then topPrice, and CREATOR calls that
 * constructor.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.manufacturer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Price figures of a product over its recent estimates.
 */
public class AHSProductStatistics implements Parcelable {
    private int avgAmount;
    private int topPrice;

    public int getAvgAmount() {
        return avgAmount;
    }

    public int getTopPrice() {
        return topPrice;
    }

    public AHSProductStatistics() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.avgAmount);
        dest.writeInt(this.topPrice);
    }

    /**
     * Swapping these two reads would not fail, since both are ints, but would show the average as
     * the top price.
     */
    protected AHSProductStatistics(Parcel in) {
        this.avgAmount = in.readInt();
        this.topPrice = in.readInt();
    }

    public static final Creator<AHSProductStatistics> CREATOR = new Creator<AHSProductStatistics>() {
        @Override
        public AHSProductStatistics createFromParcel(Parcel source) {
            return new AHSProductStatistics(source);
        }

        @Override
        public AHSProductStatistics[] newArray(int size) {
            return new AHSProductStatistics[size];
        }
    };
}
