/*
 * Parcelable user record carrying xid, name, avatar, gender code and home_prefix, with getters and
 * no setters. Instances are rebuilt through CREATOR, which calls the protected Parcel constructor.
 * writeToParcel and that constructor must handle the fields in the same order: name, avatar,
 * gender, xid, home_prefix.
 */
package com.tencent.qqxianwu.function.manager.data.user;

import android.os.Parcel;
import android.os.Parcelable;

public class XWUserInfoModel implements Parcelable {
    // 用户xid----只读
    private String xid;

    // 用户昵称
    private String name;

    // 用户头像----只读
    private String avatar;

    // 用户性别，0：男；1：女；2：未知----只读
    // 对应UserGender
    private int gender;

    // 个人页主页路径
    private String home_prefix;

    public String getHome_prefix() {
        return home_prefix;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getXid() {
        return xid;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly; swapping two
     * writeString calls would silently swap those fields on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeString(this.xid);
        dest.writeString(this.home_prefix);
    }

    /**
     * Leaves every String null and gender 0, which the UserGender mapping reads as MALE.
     */
    public XWUserInfoModel() {
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them; a Parcel has no field names,
     * only position.
     */
    protected XWUserInfoModel(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.xid = in.readString();
        this.home_prefix = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the protected constructor, and newArray gives an array of nulls of the requested size.
     */
    public static final Creator<XWUserInfoModel> CREATOR = new Creator<XWUserInfoModel>() {
        @Override
        public XWUserInfoModel createFromParcel(Parcel source) {
            return new XWUserInfoModel(source);
        }

        @Override
        public XWUserInfoModel[] newArray(int size) {
            return new XWUserInfoModel[size];
        }
    };
}
