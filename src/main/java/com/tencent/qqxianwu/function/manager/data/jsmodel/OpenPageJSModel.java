/*
 * Parcelable wrapper around one OpenPageContentModel, so the argument of a JS request to open a
 * new webview can travel between Android components in a Parcel. writeToParcel and the Parcel
 * constructor must stay in step, since each handles exactly that one nested parcelable.
 */
package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: qqxw 自定义开始新的webview  Js 回调model
 */
public class OpenPageJSModel implements Parcelable {

    private OpenPageContentModel param;

    public OpenPageContentModel getParam() {
        return param;
    }

    public void setParam(OpenPageContentModel param) {
        this.param = param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, and a null param round-trips
        // as null.
        dest.writeParcelable(this.param, flags);
    }

    public OpenPageJSModel() {
    }

    protected OpenPageJSModel(Parcel in) {
        // OpenPageContentModel's class loader is passed so the nested type can be resolved on
        // read.
        this.param = in.readParcelable(OpenPageContentModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpenPageJSModel> CREATOR = new Parcelable.Creator<OpenPageJSModel>() {
        public OpenPageJSModel createFromParcel(Parcel source) {
            return new OpenPageJSModel(source);
        }

        public OpenPageJSModel[] newArray(int size) {
            return new OpenPageJSModel[size];
        }
    };
}
