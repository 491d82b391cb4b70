/*
 * Parcelable recommendation section holding cover items and recycle goods items, carried across
 * Parcel boundaries through CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RCRecycleData extends RecommendBaseType implements Parcelable {
    private ArrayList<RCTopicItemCover> cover;
    private ArrayList<RCRecycleGoodsItem> list;

    public ArrayList<RCTopicItemCover> getCover() {
        return cover;
    }

    public void setCover(ArrayList<RCTopicItemCover> cover) {
        this.cover = cover;
    }

    public ArrayList<RCRecycleGoodsItem> getList() {
        return list;
    }

    public void setList(ArrayList<RCRecycleGoodsItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cover is written first and list second; swapping the order on only one side would hand
        // one list's bytes to the other type's CREATOR.
        dest.writeTypedList(this.cover);
        dest.writeTypedList(this.list);
    }

    public RCRecycleData() {
    }

    protected RCRecycleData(Parcel in) {
        // A null list written by writeTypedList comes back as null here rather than as an empty
        // list, so callers of getCover and getList still need a null check.
        this.cover = in.createTypedArrayList(RCTopicItemCover.CREATOR);
        this.list = in.createTypedArrayList(RCRecycleGoodsItem.CREATOR);
    }

    public static final Parcelable.Creator<RCRecycleData> CREATOR = new Parcelable.Creator<RCRecycleData>() {
        @Override
        public RCRecycleData createFromParcel(Parcel source) {
            return new RCRecycleData(source);
        }

        @Override
        public RCRecycleData[] newArray(int size) {
            return new RCRecycleData[size];
        }
    };
}
