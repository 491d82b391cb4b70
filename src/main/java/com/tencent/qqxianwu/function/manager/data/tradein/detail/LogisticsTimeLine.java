/*
 * Carries three values, t, a and e, through a Parcel. The class has no setters, so within this
 * code the Parcel constructor is the only place that assigns them.
 */
package com.tencent.qqxianwu.function.manager.data.tradein.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsTimeLine implements Parcelable
{
    private long t; //时间戳
    private String e;
    private int a;

    public long getT() {
        return t;
    }

    public String getE() {
        return e;
    }

    public int getA() {
        return a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is t, a, e, unlike the declaration order t, e, a. The constructor below
        // reads in the same t, a, e order and must stay matched to it.
        dest.writeLong(this.t);
        dest.writeInt(this.a);
        dest.writeString(this.e);
    }

    public LogisticsTimeLine() {
    }

    protected LogisticsTimeLine(Parcel in) {
        this.t = in.readLong();
        this.a = in.readInt();
        this.e = in.readString();
    }

    public static final Creator<LogisticsTimeLine> CREATOR = new Creator<LogisticsTimeLine>() {
        @Override
        public LogisticsTimeLine createFromParcel(Parcel source) {
            return new LogisticsTimeLine(source);
        }

        @Override
        public LogisticsTimeLine[] newArray(int size) {
            return new LogisticsTimeLine[size];
        }
    };
}
