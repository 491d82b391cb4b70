/*
 * Parcelable recommendation section that pairs a list of theme goods and cover items with one
 * person item. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. Android rebuilds instances through the static CREATOR,
 * which calls that constructor.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RCPersonData extends RecommendBaseType implements Parcelable {

    private ArrayList<RCThemeGoods> list;
    private ArrayList<RCTopicItemCover> cover;
    private RCPersonItem person;

    public ArrayList<RCThemeGoods> getList() {
        return list;
    }

    public void setList(ArrayList<RCThemeGoods> list) {
        this.list = list;
    }

    public ArrayList<RCTopicItemCover> getCover() {
        return cover;
    }

    public void setCover(ArrayList<RCTopicItemCover> cover) {
        this.cover = cover;
    }

    public RCPersonItem getPerson() {
        return person;
    }

    public void setPerson(RCPersonItem person) {
        this.person = person;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes list, then cover, then person; the Parcel constructor reads them back in exactly
        // this order.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.cover);
        dest.writeParcelable(this.person, flags);
    }

    public RCPersonData() {
    }

    protected RCPersonData(Parcel in) {
        this.list = in.createTypedArrayList(RCThemeGoods.CREATOR);
        this.cover = in.createTypedArrayList(RCTopicItemCover.CREATOR);
        // The class loader of RCPersonItem is passed so that the nested Parcelable can be resolved
        // when the parcel is read.
        this.person = in.readParcelable(RCPersonItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<RCPersonData> CREATOR = new Parcelable.Creator<RCPersonData>() {
        @Override
        public RCPersonData createFromParcel(Parcel source) {
            return new RCPersonData(source);
        }

        @Override
        public RCPersonData[] newArray(int size) {
            return new RCPersonData[size];
        }
    };
}
