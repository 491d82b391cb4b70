/*
 * Four integer counters, coupon_meet, coupon_all, event_meet and event_all, with getters and
 * setters, that can be passed through an Android Parcel. writeToParcel and the Parcel constructor
 * use the same field order. Because all four values are plain ints, swapping the order on one side
 * would silently exchange counter values without any error.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class CountModel implements Parcelable {
    private int coupon_meet;
    private int coupon_all;
    private int event_meet;
    private int event_all;

    public int getCoupon_all() {
        return coupon_all;
    }

    public void setCoupon_all(int coupon_all) {
        this.coupon_all = coupon_all;
    }

    public int getCoupon_meet() {
        return coupon_meet;
    }

    public void setCoupon_meet(int coupon_meet) {
        this.coupon_meet = coupon_meet;
    }

    public int getEvent_all() {
        return event_all;
    }

    public void setEvent_all(int event_all) {
        this.event_all = event_all;
    }

    public int getEvent_meet() {
        return event_meet;
    }

    public void setEvent_meet(int event_meet) {
        this.event_meet = event_meet;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, since ints carry no type tag and a
        // mismatch would go undetected.
        dest.writeInt(this.coupon_meet);
        dest.writeInt(this.coupon_all);
        dest.writeInt(this.event_meet);
        dest.writeInt(this.event_all);
    }

    public CountModel() {
    }

    /**
     * Reads the four ints back in the same sequence that writeToParcel used.
     */
    protected CountModel(Parcel in) {
        this.coupon_meet = in.readInt();
        this.coupon_all = in.readInt();
        this.event_meet = in.readInt();
        this.event_all = in.readInt();
    }

    public static final Parcelable.Creator<CountModel> CREATOR = new CountModelCreator();
}
