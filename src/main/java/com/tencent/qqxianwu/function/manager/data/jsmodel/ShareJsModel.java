/*
 * Parcelable wrapper around one ShareContentModel, used to pass a JS share callback's argument
 * between Android components. Only that one field is parcelled, so writeToParcel and the Parcel
 * constructor must change together.
 */
package com.tencent.qqxianwu.function.manager.data.jsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: qqxw Js 回调model
 */
public class ShareJsModel implements Parcelable {

    private ShareContentModel param;

    public ShareContentModel getParam() {
        return param;
    }

    public void setParam(ShareContentModel param) {
        this.param = param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are forwarded so the nested model can react to them, and a null param survives
        // as null.
        dest.writeParcelable(this.param, flags);
    }

    public ShareJsModel() {
    }

    protected ShareJsModel(Parcel in) {
        // The class loader of ShareContentModel is needed to instantiate the nested type.
        this.param = in.readParcelable(ShareContentModel.class.getClassLoader());
    }

    /**
     * Android requires this public static CREATOR to unparcel the class.
     */
    public static final Parcelable.Creator<ShareJsModel> CREATOR = new Parcelable.Creator<ShareJsModel>() {
        public ShareJsModel createFromParcel(Parcel source) {
            return new ShareJsModel(source);
        }

        public ShareJsModel[] newArray(int size) {
            return new ShareJsModel[size];
        }
    };
}
