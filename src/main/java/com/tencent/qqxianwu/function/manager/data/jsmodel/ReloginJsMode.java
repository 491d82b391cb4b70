/*
 * Parcelable wrapper around one ReloginContentModel, carrying the argument of a JS re-login
 * callback across Android components. The single field is written by writeToParcel and read back
 * by the protected Parcel constructor, and the two must keep the same order and type.
 */
package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: qqxw 重新登录 Js 回调model
 */
public class ReloginJsMode implements Parcelable {

    private ReloginContentModel param;

    public ReloginContentModel getParam() {
        return param;
    }

    public void setParam(ReloginContentModel param) {
        this.param = param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null param is written as a null marker and read back as null.
        dest.writeParcelable(this.param, flags);
    }

    public ReloginJsMode() {
    }

    protected ReloginJsMode(Parcel in) {
        // The class loader of ReloginContentModel lets the Parcel find the nested type.
        this.param = in.readParcelable(ReloginContentModel.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ReloginJsMode> CREATOR = new Parcelable.Creator<ReloginJsMode>() {
        public ReloginJsMode createFromParcel(Parcel source) {
            return new ReloginJsMode(source);
        }

        public ReloginJsMode[] newArray(int size) {
            return new ReloginJsMode[size];
        }
    };
}
