/*
 * Represents one trade (a number, a status, creation text, two item counts, a summed price, a User
 * and a list of RecycleTradeItem entries) and serializes the whole tree through Android Parcels.
 * writeToParcel writes the scalar fields first, then nests the User with writeParcelable and the
 * items with writeTypedList. The Parcel constructor reads them back in the same order and rebuilds
 * each item through RecycleTradeItem.CREATOR. RecycleTradeCreator connects that constructor to
 * CREATOR.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecycleTrade implements Parcelable {
    private String tradeNo;
    private int status;
    private String createDt;
    /**
     * The two counts and sumPrice are stored as given; nothing here derives them from tradeItems
     * or keeps them equal to its size.
     */
    private int tradeItemCount;
    private int validItemCount;
    private int sumPrice;
    private User user;
    private List<RecycleTradeItem> tradeItems;

    public int getValidItemCount() {
        return validItemCount;
    }

    public void setValidItemCount(int validItemCount) {
        this.validItemCount = validItemCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public List<RecycleTradeItem> getTradeItems() {
        return tradeItems;
    }

    public void setTradeItems(List<RecycleTradeItem> tradeItems) {
        this.tradeItems = tradeItems;
    }

    public int getTradeItemCount() {
        return tradeItemCount;
    }

    public void setTradeItemCount(int tradeItemCount) {
        this.tradeItemCount = tradeItemCount;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(int sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public RecycleTrade() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeNo);
        dest.writeInt(this.status);
        dest.writeString(this.createDt);
        dest.writeInt(this.tradeItemCount);
        dest.writeInt(this.validItemCount);
        dest.writeInt(this.sumPrice);
        // writeParcelable stores the User's class name before its fields, and a null user becomes
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.user, 0);
        // writeTypedList writes the size and then each item without a class name, so the reader
        // must pass RecycleTradeItem.CREATOR; a null list is read back as null, not as an empty
        // list.
        dest.writeTypedList(this.tradeItems);
    }

    protected RecycleTrade(Parcel in) {
        this.tradeNo = in.readString();
        this.status = in.readInt();
        this.createDt = in.readString();
        this.tradeItemCount = in.readInt();
        this.validItemCount = in.readInt();
        this.sumPrice = in.readInt();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.tradeItems = in.createTypedArrayList(RecycleTradeItem.CREATOR);
    }

    public static final Creator<RecycleTrade> CREATOR = new RecycleTradeCreator();
}
