package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class EventModel implements Parcelable {
    private String eid;
    private String title;
    private String sub_title;
    private String desc;
    private int status;
    private long expire_at;
    private String help;

    public String getEid() {
        return eid;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public String getHelp() {
        return help;
    }

    public EventModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eid);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.desc);
        dest.writeInt(this.status);
        dest.writeLong(this.expire_at);
        dest.writeString(this.help);
    }

    protected EventModel(Parcel in) {
        this.eid = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.desc = in.readString();
        this.status = in.readInt();
        this.expire_at = in.readLong();
        this.help = in.readString();
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel source) {
            return new EventModel(source);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
