/*
 * Bundles a CountModel with lists of DiscountCouponModel and EventModel entries and passes them
 * through an Android Parcel. The count is written together with its class name, while the two
 * lists are written as typed lists and rebuilt with each element type's CREATOR. Reading therefore
 * has to follow the same three-step order as writing.
 */
package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponAndEventModel implements Parcelable {
    private CountModel count;
    private ArrayList<DiscountCouponModel> coupon;
    private ArrayList<EventModel> event;

    public CountModel getCount() {
        return count;
    }

    public void setCount(CountModel count) {
        this.count = count;
    }

    public ArrayList<DiscountCouponModel> getCoupon() {
        return coupon;
    }

    public void setCoupon(ArrayList<DiscountCouponModel> coupon) {
        this.coupon = coupon;
    }

    public ArrayList<EventModel> getEvent() {
        return event;
    }

    public void setEvent(ArrayList<EventModel> event) {
        this.event = event;
    }

    public CouponAndEventModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, so readParcelable in the constructor needs
        // CountModel's class loader to find that class.
        dest.writeParcelable(this.count, flags);
        dest.writeTypedList(this.coupon);
        dest.writeTypedList(this.event);
    }

    protected CouponAndEventModel(Parcel in) {
        this.count = in.readParcelable(CountModel.class.getClassLoader());
        // createTypedArrayList returns a new list built with each element's CREATOR, and it must
        // come in the same position as the writeTypedList that produced it.
        this.coupon = in.createTypedArrayList(DiscountCouponModel.CREATOR);
        this.event = in.createTypedArrayList(EventModel.CREATOR);
    }

    public static final Parcelable.Creator<CouponAndEventModel> CREATOR = new CouponAndEventModelCreator();
}
