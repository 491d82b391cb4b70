/*
 * Holds a metro line id, a site id and a pick-up date string, and flattens them into an Android
 * Parcel and back. writeToParcel and the protected constructor use the same order, two ints and
 * then a string, and CREATOR links the constructor to MetroInfoCreator.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

public class MetroInfo implements Parcelable {
    private int lineId;
    private int siteId;
    private String pickUpDate;
    
    public int getLineId() {
        return lineId;
    }
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }
    public String getPickUpDate() {
        return pickUpDate;
    }
    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }
    public int getSiteId() {
        return siteId;
    }
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
    
    
    
    /**
     * Android reads this public static field to rebuild a MetroInfo from a Parcel.
     */
    public static final Creator<MetroInfo> CREATOR = new MetroInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lineId);
        dest.writeInt(this.siteId);
        // A null pickUpDate is allowed, because writeString records null and readString returns
        // null on the reading side.
        dest.writeString(this.pickUpDate);
    }

    public MetroInfo() {
    }

    protected MetroInfo(Parcel in) {
        this.lineId = in.readInt();
        this.siteId = in.readInt();
        this.pickUpDate = in.readString();
    }
}
