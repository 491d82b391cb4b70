/*
 * Holds where and how goods change hands for one order item (a contact, an address, a region, a
 * date, metro line and station ids and names, a customer express number and company, and a shop)
 * and carries it across Android Parcels. writeToParcel flattens the twelve fields in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence. PickUpAddressCreator
 * calls that constructor when Android rebuilds an instance through CREATOR. The two sequences are
 * the only link between writer and reader, so any field that is added or reordered must change in
 * both at the same position.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable holder: every setter replaces its field with no checks, and every getter returns the
 * stored value as is.
 */
public class PickUpAddress implements Parcelable {
    private int type;
    private String contact;
    private String address;
    private int regionId;
    private String pickUpDate;
    private int metroLine;
    private int metroSite;
    private String metroLineName;
    private String customerExpressNo;
    private int customerExpressCompanyId;
    private String metroSiteName;
    private int shopId;

    public String getCustomerExpressNo() {
        return customerExpressNo;
    }

    public void setCustomerExpressNo(String customerExpressNo) {
        this.customerExpressNo = customerExpressNo;
    }

    public int getCustomerExpressCompanyId() {
        return customerExpressCompanyId;
    }

    public void setCustomerExpressCompanyId(int customerExpressCompanyId) {
        this.customerExpressCompanyId = customerExpressCompanyId;
    }

    public String getMetroSiteName() {
        return metroSiteName;
    }

    public void setMetroSiteName(String metroSiteName) {
        this.metroSiteName = metroSiteName;
    }

    public String getMetroLineName() {
        return metroLineName;
    }

    public void setMetroLineName(String metroLineName) {
        this.metroLineName = metroLineName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public int getMetroSite() {
        return metroSite;
    }

    public void setMetroSite(int metroSite) {
        this.metroSite = metroSite;
    }

    public int getMetroLine() {
        return metroLine;
    }

    public void setMetroLine(int metroLine) {
        this.metroLine = metroLine;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaves the ints at 0 and the strings at null until setters run; both survive a round trip,
     * since writeString records null and readString returns null.
     */
    public PickUpAddress() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved here; the reader must take the same type in each slot,
        // or every later field is read from the wrong bytes.
        dest.writeInt(this.type);
        dest.writeString(this.contact);
        dest.writeString(this.address);
        dest.writeInt(this.regionId);
        dest.writeString(this.pickUpDate);
        dest.writeInt(this.metroLine);
        dest.writeInt(this.metroSite);
        dest.writeString(this.metroLineName);
        dest.writeString(this.customerExpressNo);
        dest.writeInt(this.customerExpressCompanyId);
        dest.writeString(this.metroSiteName);
        dest.writeInt(this.shopId);
    }

    /**
     * Mirrors writeToParcel step for step: type is read as an int, then contact and address as
     * strings, matching the writer's first three writes.
     */
    protected PickUpAddress(Parcel in) {
        this.type = in.readInt();
        this.contact = in.readString();
        this.address = in.readString();
        this.regionId = in.readInt();
        this.pickUpDate = in.readString();
        this.metroLine = in.readInt();
        this.metroSite = in.readInt();
        this.metroLineName = in.readString();
        this.customerExpressNo = in.readString();
        this.customerExpressCompanyId = in.readInt();
        this.metroSiteName = in.readString();
        this.shopId = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object, including when
     * RecycleTradeItem calls readParcelable.
     */
    public static final Creator<PickUpAddress> CREATOR = new PickUpAddressCreator();
}
