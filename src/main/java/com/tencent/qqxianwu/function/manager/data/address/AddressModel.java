package com.tencent.qqxianwu.function.manager.data.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条收货地址：编号、收货人、电话、地区和详细地址
 */
public class AddressModel implements Parcelable {
    private String aid;
    private String name;
    private String phone;
    private String area;
    private String addr;

    public AddressModel() {
    }

    protected AddressModel(Parcel in) {
        aid = in.readString();
        name = in.readString();
        phone = in.readString();
        area = in.readString();
        addr = in.readString();
    }

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(area);
        dest.writeString(addr);
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
