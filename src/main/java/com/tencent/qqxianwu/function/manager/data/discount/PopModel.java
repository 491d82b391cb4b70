package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class PopModel implements Parcelable {
    private String text;
    private String button;
    private String link;

    public String getText() {
        return text;
    }

    public String getButton() {
        return button;
    }

    public String getLink() {
        return link;
    }

    public PopModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.button);
        dest.writeString(this.link);
    }

    protected PopModel(Parcel in) {
        this.text = in.readString();
        this.button = in.readString();
        this.link = in.readString();
    }

    public static final Creator<PopModel> CREATOR = new Creator<PopModel>() {
        @Override
        public PopModel createFromParcel(Parcel source) {
            return new PopModel(source);
        }

        @Override
        public PopModel[] newArray(int size) {
            return new PopModel[size];
        }
    };
}
