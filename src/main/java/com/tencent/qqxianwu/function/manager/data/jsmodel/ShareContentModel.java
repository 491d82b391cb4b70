/*
 * Carries the four share fields between components as a Parcelable. writeToParcel writes title,
 * description, link and image in that order, and the Parcel constructor reads them back in the
 * same order; CREATOR calls that constructor when Android rebuilds the object. The class has only
 * getters, so in the shown code the fields are set only through that Parcel constructor.
 */
package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the web page asks the app to share.
 */
public class ShareContentModel implements Parcelable {

    private String title;
    private String description;
    private String link;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.link);
        dest.writeString(this.image);
    }

    public ShareContentModel() {
    }

    /**
     * Reads must match the write order in writeToParcel exactly; because every field is a String,
     * swapping two lines would not fail but would silently put one value into another field.
     */
    protected ShareContentModel(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.link = in.readString();
        this.image = in.readString();
    }

    public static final Creator<ShareContentModel> CREATOR = new Creator<ShareContentModel>() {
        @Override
        public ShareContentModel createFromParcel(Parcel source) {
            return new ShareContentModel(source);
        }

        @Override
        public ShareContentModel[] newArray(int size) {
            return new ShareContentModel[size];
        }
    };
}
