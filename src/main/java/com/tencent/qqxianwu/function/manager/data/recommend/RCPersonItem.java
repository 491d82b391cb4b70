/*
 * Parcelable holder for a name, an avatar and a mark. writeToParcel and the Parcel constructor use
 * the same three-string order, and CREATOR uses that constructor when Android rebuilds the object.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The person (organisation) heading a charity topic.
 */
public class RCPersonItem implements Parcelable {
    private String name;
    private String avatar;
    private String mark;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMark() {
        return mark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.mark);
    }

    public RCPersonItem() {
    }

    /**
     * The shown code assigns the fields only here, since the class has no setters; a string
     * written as null is read back as null.
     */
    protected RCPersonItem(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
        this.mark = in.readString();
    }

    public static final Parcelable.Creator<RCPersonItem> CREATOR = new Parcelable.Creator<RCPersonItem>() {
        @Override
        public RCPersonItem createFromParcel(Parcel source) {
            return new RCPersonItem(source);
        }

        @Override
        public RCPersonItem[] newArray(int size) {
            return new RCPersonItem[size];
        }
    };
}
