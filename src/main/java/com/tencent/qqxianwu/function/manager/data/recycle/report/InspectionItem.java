/*
 * Parcelable record of one inspected property, so it can travel in an Intent or Bundle.
 * writeToParcel writes the three strings in a fixed order and the Parcel constructor reads them
 * back in that same order; CREATOR is what Android calls to rebuild single items and arrays.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One checked property: the answer given at inquiry (old) and the one found at inspection (new).
 */
public class InspectionItem implements Parcelable {
    private String propertyName;
    private String oldValueName;
    private String newValueName;

    public String getPropertyName() {
        return propertyName;
    }

    public String getOldValueName() {
        return oldValueName;
    }

    public String getNewValueName() {
        return newValueName;
    }

    public InspectionItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; a swap would put each
        // value into the wrong field.
        dest.writeString(this.propertyName);
        dest.writeString(this.oldValueName);
        dest.writeString(this.newValueName);
    }

    protected InspectionItem(Parcel in) {
        this.propertyName = in.readString();
        this.oldValueName = in.readString();
        this.newValueName = in.readString();
    }

    public static final Creator<InspectionItem> CREATOR = new Creator<InspectionItem>() {
        @Override
        public InspectionItem createFromParcel(Parcel source) {
            return new InspectionItem(source);
        }

        @Override
        public InspectionItem[] newArray(int size) {
            return new InspectionItem[size];
        }
    };
}
