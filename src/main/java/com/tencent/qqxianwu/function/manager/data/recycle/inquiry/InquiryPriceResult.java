/*
 * Parcelable estimate carrying a key string, an int top price and a list of tag strings.
 * writeToParcel and the Parcel constructor keep that order, and CREATOR rebuilds the object
 * through that constructor. Only tags can be replaced after creation.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.inquiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Estimate of one inquiry. key names the inquiry when an order is placed; tags are the answers shown with it.
 */
public class InquiryPriceResult implements Parcelable {
    private String key;
    private int topPrice;
    private ArrayList<String> tags;

    public String getKey() {
        return key;
    }

    public int getTopPrice() {
        return topPrice;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public InquiryPriceResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeInt(this.topPrice);
        // writeStringList accepts a null list, and createStringArrayList then returns null rather
        // than an empty list, so getTags may return null.
        dest.writeStringList(this.tags);
    }

    protected InquiryPriceResult(Parcel in) {
        this.key = in.readString();
        this.topPrice = in.readInt();
        // Creates a new list, so the rebuilt object does not share its tags list with the
        // original.
        this.tags = in.createStringArrayList();
    }

    public static final Creator<InquiryPriceResult> CREATOR = new Creator<InquiryPriceResult>() {
        @Override
        public InquiryPriceResult createFromParcel(Parcel source) {
            return new InquiryPriceResult(source);
        }

        @Override
        public InquiryPriceResult[] newArray(int size) {
            return new InquiryPriceResult[size];
        }
    };
}
