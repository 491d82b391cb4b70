/*
 * Parcelable order item that callers fill through setters with an inquiry key, goods name, goods
 * image and tag list. The class offers no getters, so in the shown code the values are read back
 * only through the Parcel.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Item implements Parcelable {
    private String inquiryKey;
    private String goodsName;
    private String goodsImage;
    private ArrayList<String> tags;

    public void setInquiryKey(String inquiryKey) {
        this.inquiryKey = inquiryKey;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this item until it
     * is written to a Parcel.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public Item() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inquiryKey);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeStringList(this.tags);
    }

    protected Item(Parcel in) {
        this.inquiryKey = in.readString();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        // The read order must mirror writeToParcel; a null tags list comes back as null.
        this.tags = in.createStringArrayList();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
