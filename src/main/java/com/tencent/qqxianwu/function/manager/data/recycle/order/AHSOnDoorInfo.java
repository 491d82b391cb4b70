/*
 * Parcelable pair of address and pickup date strings that callers set and that this class never
 * reads back. Both travel through the Parcel in the order address, then pickUpDate.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class AHSOnDoorInfo implements Parcelable {
    private String address;
    private String pickUpDate;

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The date is kept as a plain string, so no format is checked here.
     */
    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public AHSOnDoorInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.pickUpDate);
    }

    protected AHSOnDoorInfo(Parcel in) {
        this.address = in.readString();
        this.pickUpDate = in.readString();
    }

    public static final Creator<AHSOnDoorInfo> CREATOR = new Creator<AHSOnDoorInfo>() {
        @Override
        public AHSOnDoorInfo createFromParcel(Parcel source) {
            return new AHSOnDoorInfo(source);
        }

        @Override
        public AHSOnDoorInfo[] newArray(int size) {
            return new AHSOnDoorInfo[size];
        }
    };
}
