/*
 * Category entry that extends BaseFilterModel with an icon, a hidden flag, a list of
 * CategorySubType children and string tags, and can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle fields in the same order, starting with the
 * BaseFilterModel part, or values are read into the wrong fields. CategoryDataItemCreator rebuilds
 * instances through the protected constructor.
 */
package com.tencent.qqxianwu.function.manager.data.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqxianwu.function.manager.data.base.BaseFilterModel;

import java.util.ArrayList;

public class CategoryDataItem extends BaseFilterModel implements Parcelable{

    private String icon;
    private boolean is_hide;
    private ArrayList<CategorySubType> child;
    private ArrayList<String> tag;

    public boolean is_hide() {
        return is_hide;
    }

    public void setIs_hide(boolean is_hide) {
        this.is_hide = is_hide;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<CategorySubType> getChild() {
        return child;
    }

    public void setChild(ArrayList<CategorySubType> child) {
        this.child = child;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }



    public CategoryDataItem() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first so that super(in) in the Parcel constructor reads them
        // back before the fields that follow.
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
        dest.writeTypedList(this.child);
        // The flag is stored as a byte of 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.is_hide ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.tag);
    }

    protected CategoryDataItem(Parcel in) {
        super(in);
        this.icon = in.readString();
        // Each child is rebuilt through CategorySubType.CREATOR, which matches the writeTypedList
        // call in writeToParcel.
        this.child = in.createTypedArrayList(CategorySubType.CREATOR);
        this.is_hide = in.readByte() != 0;
        this.tag = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field when unparcelling, and here it points to a
     * separate creator class.
     */
    public static final Parcelable.Creator<CategoryDataItem> CREATOR = new CategoryDataItemCreator();


}
