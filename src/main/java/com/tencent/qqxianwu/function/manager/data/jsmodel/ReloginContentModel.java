package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why the web page asks for a new login, and whether to ask the user first.
 */
public class ReloginContentModel implements Parcelable {

    private String reason;
    private boolean showAlert;

    public String getReason() {
        return reason;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reason);
        dest.writeByte(this.showAlert ? (byte) 1 : (byte) 0);
    }

    public ReloginContentModel() {
    }

    protected ReloginContentModel(Parcel in) {
        this.reason = in.readString();
        this.showAlert = in.readByte() != 0;
    }

    public static final Creator<ReloginContentModel> CREATOR = new Creator<ReloginContentModel>() {
        @Override
        public ReloginContentModel createFromParcel(Parcel source) {
            return new ReloginContentModel(source);
        }

        @Override
        public ReloginContentModel[] newArray(int size) {
            return new ReloginContentModel[size];
        }
    };
}
