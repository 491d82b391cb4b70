package com.tencent.qqxianwu.function.manager.data.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountCouponModel implements Parcelable {
    private String cid;
    private String type;
    private String title;
    private String desc;
    private String code;
    private int figure;
    private Integer status;
    private long expire_at;
    private String link;
    private String help;
    private PopModel pop;

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCode() {
        return code;
    }

    public int getFigure() {
        return figure;
    }

    public Integer getStatus() {
        return status;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public String getLink() {
        return link;
    }

    public String getHelp() {
        return help;
    }

    public PopModel getPop() {
        return pop;
    }

    public DiscountCouponModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.code);
        dest.writeInt(this.figure);
        dest.writeValue(this.status);
        dest.writeLong(this.expire_at);
        dest.writeString(this.link);
        dest.writeString(this.help);
        dest.writeParcelable(this.pop, flags);
    }

    protected DiscountCouponModel(Parcel in) {
        this.cid = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.code = in.readString();
        this.figure = in.readInt();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expire_at = in.readLong();
        this.link = in.readString();
        this.help = in.readString();
        this.pop = in.readParcelable(PopModel.class.getClassLoader());
    }

    public static final Creator<DiscountCouponModel> CREATOR = new Creator<DiscountCouponModel>() {
        @Override
        public DiscountCouponModel createFromParcel(Parcel source) {
            return new DiscountCouponModel(source);
        }

        @Override
        public DiscountCouponModel[] newArray(int size) {
            return new DiscountCouponModel[size];
        }
    };
}
