/*
 * Second-level category that adds a list of CategoryThirdSubType children to BaseFilterModel. It
 * writes to and reads from a Parcel in matching order, with the parent fields first.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

import java.util.ArrayList;

/**
 * 分类实体类
 */
public class CategorySubType extends BaseFilterModel implements Parcelable {

    private ArrayList<CategoryThirdSubType> child;

    public ArrayList<CategoryThirdSubType> getChild() {
        return child;
    }

    public void setChild(ArrayList<CategoryThirdSubType> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element together with its class, which lets readList in the Parcel
        // constructor rebuild the elements.
        dest.writeList(this.child);
    }

    public CategorySubType() {
    }

    protected CategorySubType(Parcel in) {
        super(in);
        // readList appends into an existing list, so a fresh list is created first.
        // BaseFilterModel's class loader is then used to resolve the element classes.
        this.child = new ArrayList<>();
        in.readList(this.child, BaseFilterModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CategorySubType> CREATOR = new CategorySubTypeCreator();
}
