/*
 * Parcelable holder for one goods cell's text, image, price and link, all strings, so the cell can
 * be passed between components. CREATOR rebuilds it by calling the Parcel constructor.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods cell of the recommend recycle section.
 */
public class RCRecycleGoodsItem implements Parcelable {
    private String text;
    private String image;
    /**
     * The price is kept as a string, so it is shown as received and is not parsed or checked here.
     */
    private String price;
    private String link;

    public String getText() {
        return text;
    }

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
        dest.writeString(this.text);
        dest.writeString(this.image);
        dest.writeString(this.price);
        dest.writeString(this.link);
    }

    public RCRecycleGoodsItem() {
    }

    /**
     * Field order must match writeToParcel. Because all four fields are strings, a mismatch would
     * not fail but would swap values, for example showing the price as the text.
     */
    protected RCRecycleGoodsItem(Parcel in) {
        this.text = in.readString();
        this.image = in.readString();
        this.price = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<RCRecycleGoodsItem> CREATOR = new Parcelable.Creator<RCRecycleGoodsItem>() {
        @Override
        public RCRecycleGoodsItem createFromParcel(Parcel source) {
            return new RCRecycleGoodsItem(source);
        }

        @Override
        public RCRecycleGoodsItem[] newArray(int size) {
            return new RCRecycleGoodsItem[size];
        }
    };
}
