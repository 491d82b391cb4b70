/*
 * Holds one region entry, with its name, initial, abbreviation, display order, parent id, city and
 * hot-city flags and supported pickup and payment types, and lets it travel between Android
 * components as a Parcel. Callers fill it through the setters. writeToParcel flattens the eleven
 * fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which
 * must read them back in that same order.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.region;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {

  private boolean hasChild;

  private int id;
  private String name;

  private String initial; // 首字母A，B，C，D
  private String abbreviation; // 武汉市的缩写为“武”
  private int order;// 展示顺序排序，值比较小的排前面
  private boolean isCity; // 是否是城市
  private boolean isHotCity; // 是否是热门城市
  private int parentId; // 父节点
  private int pickUpType; // 支持取件类型(1:上门,2:寄件,3:都支持)
  private int paymentType; // 支持付款类型(1:线上,2:线下,3:都支持)

  public String getAbbreviation() {
    return abbreviation;
  }

  public void setAbbreviation(String abbreviation) {
    this.abbreviation = abbreviation;
  }

  public boolean isHasChild() {
    return hasChild;
  }

  public void setHasChild(boolean mHasChild) {
    this.hasChild = mHasChild;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getInitial() {
    return initial;
  }

  public void setInitial(String initial) {
    this.initial = initial;
  }

  public boolean isCity() {
    return isCity;
  }

  public void setIsCity(boolean isCity) {
    this.isCity = isCity;
  }

  public boolean isHotCity() {
    return isHotCity;
  }

  public void setIsHotCity(boolean hotCity) {
    this.isHotCity = hotCity;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getParentId() {
    return parentId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public int getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(int paymentType) {
    this.paymentType = paymentType;
  }

  public int getPickUpType() {
    return pickUpType;
  }

  public void setPickUpType(int pickUpType) {
    this.pickUpType = pickUpType;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order differs from the declaration order and is itself the parcel format: a Parcel
    // holds no field names, so any mismatch with the Parcel constructor shifts every later value.
    dest.writeInt(this.id);
    dest.writeString(this.name);
    // Booleans are written as one byte, 1 for true and 0 for false.
    dest.writeByte(this.hasChild ? (byte) 1 : (byte) 0);
    dest.writeInt(this.parentId);
    dest.writeByte(this.isCity ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isHotCity ? (byte) 1 : (byte) 0);
    dest.writeInt(this.order);
    dest.writeString(this.abbreviation);
    dest.writeString(this.initial);
    dest.writeInt(this.pickUpType);
    dest.writeInt(this.paymentType);
  }

  /**
   * Leaves ints at 0, strings null and flags false until the setters run.
   */
  public Region() {
  }

  protected Region(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    // Any non-zero byte reads back as true, so the 1 written for true restores the flag.
    this.hasChild = in.readByte() != 0;
    this.parentId = in.readInt();
    this.isCity = in.readByte() != 0;
    this.isHotCity = in.readByte() != 0;
    this.order = in.readInt();
    this.abbreviation = in.readString();
    this.initial = in.readString();
    this.pickUpType = in.readInt();
    this.paymentType = in.readInt();
  }

  /**
   * Android looks up this static CREATOR field to rebuild Regions, either one at a time through
   * the Parcel constructor or as an empty typed array from newArray.
   */
  public static final Creator<Region> CREATOR = new Creator<Region>() {
    @Override
    public Region createFromParcel(Parcel source) {
      return new Region(source);
    }

    @Override
    public Region[] newArray(int size) {
      return new Region[size];
    }
  };
}
