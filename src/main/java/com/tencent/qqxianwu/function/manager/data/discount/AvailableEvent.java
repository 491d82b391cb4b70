package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableEvent implements Parcelable {
    private String title;
    private String desc;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public AvailableEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.link);
    }

    protected AvailableEvent(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.link = in.readString();
    }

    public static final Creator<AvailableEvent> CREATOR = new Creator<AvailableEvent>() {
        @Override
        public AvailableEvent createFromParcel(Parcel source) {
            return new AvailableEvent(source);
        }

        @Override
        public AvailableEvent[] newArray(int size) {
            return new AvailableEvent[size];
        }
    };
}
