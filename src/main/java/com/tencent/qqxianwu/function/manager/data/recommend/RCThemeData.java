/*
 * Parcelable recommendation section holding theme goods and cover items, written to and rebuilt
 * from a Parcel in a fixed order.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RCThemeData extends RecommendBaseType implements Parcelable {
    private ArrayList<RCThemeGoods> list;
    private ArrayList<RCTopicItemCover> cover;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // List is written before cover, and the Parcel constructor reads them in that same order;
        // a new field must be added at matching positions on both sides.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.cover);
    }

    public RCThemeData() {
    }

    protected RCThemeData(Parcel in) {
        this.list = in.createTypedArrayList(RCThemeGoods.CREATOR);
        this.cover = in.createTypedArrayList(RCTopicItemCover.CREATOR);
    }

    public static final Parcelable.Creator<RCThemeData> CREATOR = new Parcelable.Creator<RCThemeData>() {
        @Override
        public RCThemeData createFromParcel(Parcel source) {
            return new RCThemeData(source);
        }

        @Override
        public RCThemeData[] newArray(int size) {
            return new RCThemeData[size];
        }
    };
}
