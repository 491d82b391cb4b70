package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The page the web page asks the app to open; link goes to DeepLinkRouter.
 */
public class OpenPageContentModel implements Parcelable {

    private String link;

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
    }

    public OpenPageContentModel() {
    }

    protected OpenPageContentModel(Parcel in) {
        this.link = in.readString();
    }

    public static final Creator<OpenPageContentModel> CREATOR = new Creator<OpenPageContentModel>() {
        @Override
        public OpenPageContentModel createFromParcel(Parcel source) {
            return new OpenPageContentModel(source);
        }

        @Override
        public OpenPageContentModel[] newArray(int size) {
            return new OpenPageContentModel[size];
        }
    };
}
