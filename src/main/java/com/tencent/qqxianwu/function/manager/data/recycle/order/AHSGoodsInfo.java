/*
 * Parcelable goods entry with a name, an image and a tag list, all read-only. writeToParcel and
 * the Parcel constructor share one order, and CREATOR calls that constructor.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AHSGoodsInfo implements Parcelable {
    private String name;
    private String image;
    private ArrayList<String> tags;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public AHSGoodsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeStringList(this.tags);
    }

    protected AHSGoodsInfo(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        // createStringArrayList returns a new list, or null when a null tags list was written, so
        // getTags can return null.
        this.tags = in.createStringArrayList();
    }

    public static final Creator<AHSGoodsInfo> CREATOR = new Creator<AHSGoodsInfo>() {
        @Override
        public AHSGoodsInfo createFromParcel(Parcel source) {
            return new AHSGoodsInfo(source);
        }

        @Override
        public AHSGoodsInfo[] newArray(int size) {
            return new AHSGoodsInfo[size];
        }
    };
}
