/*
 * Parcelable holder for a topic cover's title, sub-title, button text, image and link. The five
 * strings are written and read in one fixed order, and CREATOR uses the Parcel constructor to
 * rebuild the object.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cover of a recommend topic: a picture with optional title, sub-title and button text, routed to link.
 */
public class RCTopicItemCover implements Parcelable {
    /**
     * These fields may be null. writeString and readString carry a null through unchanged, so
     * callers must check before showing them.
     */
    private String title;
    private String sub_title;
    private String btn;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getBtn() {
        return btn;
    }

    public String getImage() {
        return image;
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
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.btn);
        dest.writeString(this.image);
        dest.writeString(this.link);
    }

    public RCTopicItemCover() {
    }

    /**
     * The read order must match writeToParcel field for field. A mismatch among five strings would
     * not throw but would, for example, show the image URL as the button text.
     */
    protected RCTopicItemCover(Parcel in) {
        this.title = in.readString();
        this.sub_title = in.readString();
        this.btn = in.readString();
        this.image = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<RCTopicItemCover> CREATOR = new Parcelable.Creator<RCTopicItemCover>() {
        @Override
        public RCTopicItemCover createFromParcel(Parcel source) {
            return new RCTopicItemCover(source);
        }

        @Override
        public RCTopicItemCover[] newArray(int size) {
            return new RCTopicItemCover[size];
        }
    };
}
