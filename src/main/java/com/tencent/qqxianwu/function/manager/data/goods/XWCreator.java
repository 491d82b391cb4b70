/*
 * Carries a goods publisher's name, avatar, gender, xid and rating across Android Parcels.
 * writeToParcel writes the five fields in one fixed order, and the Parcel constructor reads them
 * back in that same order when CREATOR rebuilds an instance.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ================================================
 *   商品发布者
 *   <p>
 * ================================================
 */
public class XWCreator implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array whose
     * slots all start as null.
     */
    public static final Parcelable.Creator<XWCreator> CREATOR = new Parcelable.Creator<XWCreator>() {
        @Override
        public XWCreator createFromParcel(Parcel source) {return new XWCreator(source);}

        @Override
        public XWCreator[] newArray(int size) {return new XWCreator[size];}
    };
    public String name;
    public String avatar;
    public int gender;
    public String xid;
    public float rating;

    public XWCreator() {}

    /**
     * Reads must mirror writeToParcel exactly (string, string, int, string, float); any mismatch
     * shifts every later field.
     */
    protected XWCreator(Parcel in) {
        this.name   = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.xid    = in.readString();
        this.rating = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel that, int flags) {
        that.writeString(this.name);
        that.writeString(this.avatar);
        that.writeInt(this.gender);
        that.writeString(this.xid);
        that.writeFloat(this.rating);
    }
}
