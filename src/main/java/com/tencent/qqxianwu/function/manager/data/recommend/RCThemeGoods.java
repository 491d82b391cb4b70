/*
 * Parcelable holder for a topic goods cell with image, price and link. writeToParcel and the
 * Parcel constructor share one order, and CREATOR calls that constructor.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods cell of a recommend topic.
 */
public class RCThemeGoods implements Parcelable {
    private String image;
    /**
     * Kept as text, so no number format is applied here.
     */
    private String price;
    private String link;

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.price);
        dest.writeString(this.link);
    }

    public RCThemeGoods() {
    }

    /**
     * This is the only place the shown code sets the fields; reading out of order would swap the
     * strings without any error.
     */
    protected RCThemeGoods(Parcel in) {
        this.image = in.readString();
        this.price = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<RCThemeGoods> CREATOR = new Parcelable.Creator<RCThemeGoods>() {
        @Override
        public RCThemeGoods createFromParcel(Parcel source) {
            return new RCThemeGoods(source);
        }

        @Override
        public RCThemeGoods[] newArray(int size) {
            return new RCThemeGoods[size];
        }
    };
}
