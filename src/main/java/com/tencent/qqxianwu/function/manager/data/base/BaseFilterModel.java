package com.tencent.qqxianwu.function.manager.data.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search filter choice (category, area, sort order): the code sent to the server and the name
 * shown.
 */
public class BaseFilterModel implements Parcelable {
    private String code;
    private String name;

    public BaseFilterModel() {
    }

    public BaseFilterModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    protected BaseFilterModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<BaseFilterModel> CREATOR = new Parcelable.Creator<BaseFilterModel>() {
        @Override
        public BaseFilterModel createFromParcel(Parcel source) {
            return new BaseFilterModel(source);
        }

        @Override
        public BaseFilterModel[] newArray(int size) {
            return new BaseFilterModel[size];
        }
    };
}
