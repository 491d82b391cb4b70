/*
 * Carries one inspection report: model and product, original and final prices with the property
 * value ids behind each, an exemption flag, a date string and a list of inspection items, and
 * makes it Parcelable. writeToParcel writes the scalars, strings and three lists at fixed
 * positions. The Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 报告
 */
public class InspectionReport implements Parcelable {

  private int id;
  private String seriesNo;    // 机型
  private int productId;      // 机型id
  private String productName; // 机型名称
  private int originPrice;    // 订单的原始定价
  private ArrayList<Integer> originalPricePropertyValueIds; // 订单原始定价属性值
  private int finalPrice;   // 最终成交价格
  /**
   * Property value ids that go with finalPrice, just as the original list goes with originPrice.
   */
  private ArrayList<Integer> finalPricePropertyValueIds;
  private int exemption;      // 是否免检，如果满足质保，可以免检。1：免检；0：不免检
  private String date;      // 报告生成的日期时间

  private ArrayList<InspectionItem> reportItems;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getExemption() {
    return exemption;
  }

  public void setExemption(int exemption) {
    this.exemption = exemption;
  }

  public int getFinalPrice() {
    return finalPrice;
  }

  public void setFinalPrice(int finalPrice) {
    this.finalPrice = finalPrice;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made by the caller show in this report;
   * the other list getters behave the same way.
   */
  public ArrayList<Integer> getFinalPricePropertyValueIds() {
    return finalPricePropertyValueIds;
  }

  public void setFinalPricePropertyValueIds(ArrayList<Integer> finalPricePropertyValueIds) {
    this.finalPricePropertyValueIds = finalPricePropertyValueIds;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public ArrayList<Integer> getOriginalPricePropertyValueIds() {
    return originalPricePropertyValueIds;
  }

  public void setOriginalPricePropertyValueIds(ArrayList<Integer> originalPricePropertyValueIds) {
    this.originalPricePropertyValueIds = originalPricePropertyValueIds;
  }

  public int getOriginPrice() {
    return originPrice;
  }

  public void setOriginPrice(int originPrice) {
    this.originPrice = originPrice;
  }

  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public ArrayList<InspectionItem> getReportItems() {
    return reportItems;
  }

  public void setReportItems(ArrayList<InspectionItem> reportItems) {
    this.reportItems = reportItems;
  }

  public String getSeriesNo() {
    return seriesNo;
  }

  public void setSeriesNo(String seriesNo) {
    this.seriesNo = seriesNo;
  }


  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.seriesNo);
    dest.writeInt(this.productId);
    dest.writeString(this.productName);
    dest.writeInt(this.originPrice);
    // writeList records each element along with its type, which is what lets readList rebuild the
    // Integers and InspectionItems later.
    dest.writeList(this.originalPricePropertyValueIds);
    dest.writeInt(this.finalPrice);
    dest.writeList(this.finalPricePropertyValueIds);
    dest.writeInt(this.exemption);
    dest.writeString(this.date);
    dest.writeList(this.reportItems);
  }

  public InspectionReport() {}

  protected InspectionReport(Parcel in) {
    this.id = in.readInt();
    this.seriesNo = in.readString();
    this.productId = in.readInt();
    this.productName = in.readString();
    this.originPrice = in.readInt();
    // readList fills a list it is given instead of returning one, so each list is created first;
    // as a result, an unparcelled report never has a null list field.
    this.originalPricePropertyValueIds = new ArrayList<>();
    // readList uses the class loader passed here to resolve the classes of the elements it reads.
    in.readList(this.originalPricePropertyValueIds, Integer.class.getClassLoader());
    this.finalPrice = in.readInt();
    this.finalPricePropertyValueIds = new ArrayList<>();
    in.readList(this.finalPricePropertyValueIds, Integer.class.getClassLoader());
    this.exemption = in.readInt();
    this.date = in.readString();
    this.reportItems = new ArrayList<>();
    // Items are read with InspectionItem's class loader so that their class can be resolved as
    // each element is rebuilt.
    in.readList(this.reportItems, InspectionItem.class.getClassLoader());
  }

  public static final Parcelable.Creator<InspectionReport> CREATOR =
      new Parcelable.Creator<InspectionReport>() {
        @Override
        public InspectionReport createFromParcel(Parcel source) {
          return new InspectionReport(source);
        }

        @Override
        public InspectionReport[] newArray(int size) {
          return new InspectionReport[size];
        }
      };
}
