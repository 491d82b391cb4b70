/*
 * Parcelable product entry with ids, a name, an image and a nested statistics object.
 * writeToParcel writes three ints, two strings and then the nested object, and the Parcel
 * constructor reads them in that same order; CREATOR calls that constructor. brandId can be set
 * but has no getter, so in the shown code it is only carried along through the Parcel.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.manufacturer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product that can be traded in.
 */
public class AHSProductSearchResult implements Parcelable {
    private int id;
    private int brandId;
    private int categoryId;
    private String name;
    private String image;
    private AHSProductStatistics statistics;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public AHSProductStatistics getStatistics() {
        return statistics;
    }

    public AHSProductSearchResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.brandId);
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // writeParcelable stores the nested object's class name before its fields. A null
        // statistics is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.statistics, flags);
    }

    protected AHSProductSearchResult(Parcel in) {
        this.id = in.readInt();
        this.brandId = in.readInt();
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        // The class loader of AHSProductStatistics is passed so readParcelable can find that
        // class's CREATOR; this read must stay in step with the write in writeToParcel.
        this.statistics = in.readParcelable(AHSProductStatistics.class.getClassLoader());
    }

    public static final Creator<AHSProductSearchResult> CREATOR = new Creator<AHSProductSearchResult>() {
        @Override
        public AHSProductSearchResult createFromParcel(Parcel source) {
            return new AHSProductSearchResult(source);
        }

        @Override
        public AHSProductSearchResult[] newArray(int size) {
            return new AHSProductSearchResult[size];
        }
    };
}
