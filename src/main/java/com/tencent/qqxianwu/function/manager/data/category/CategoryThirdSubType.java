package com.tencent.qqxianwu.function.manager.data.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

/**
 * Third level of the category tree, with the goods title it suggests.
 */
public class CategoryThirdSubType extends BaseFilterModel implements Parcelable {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
    }

    public CategoryThirdSubType() {
    }

    protected CategoryThirdSubType(Parcel in) {
        super(in);
        this.title = in.readString();
    }

    public static final Parcelable.Creator<CategoryThirdSubType> CREATOR = new Parcelable.Creator<CategoryThirdSubType>() {
        @Override
        public CategoryThirdSubType createFromParcel(Parcel source) {
            return new CategoryThirdSubType(source);
        }

        @Override
        public CategoryThirdSubType[] newArray(int size) {
            return new CategoryThirdSubType[size];
        }
    };
}
