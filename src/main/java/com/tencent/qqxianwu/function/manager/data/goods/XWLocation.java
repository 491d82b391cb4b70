/*
 * Location value with two double coordinates x and y and two strings z and code. It can be
 * parceled and serialized. isSame compares the doubles within a tolerance and treats null and
 * empty strings as equal.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地址信息的Location对象
 */

public class XWLocation implements Parcelable, Serializable {

    /**
     * Coordinates count as the same only when they differ by less than this amount.
     */
    private static final double EPSILON = 0.00001; // 10^-5

    public double x;
    public double y;
    public String z;
    public String code;

    /**
     * Starts with zero coordinates and empty strings, so two default instances are the same under
     * isSame.
     */
    public XWLocation() {
        this.x = 0;
        this.y = 0;
        this.z = "";
        this.code = "";
    }

    /**
     * For example, with x=1.0 an x of 1.000005 passes because the difference 0.000005 is below
     * EPSILON, while 1.00002 fails. A null argument returns false.
     */
    public boolean isSame(XWLocation location) {
        boolean isSame = false;
        do {
            if (location == null) { break; }

            // 精度比较

            if (!((x + EPSILON > location.x) && (x - EPSILON < location.x))) {
                break;
            }

            if (!((y + EPSILON > location.y) && (y - EPSILON < location.y))) {
                break;
            }

            // A null string and "" both count as empty, so they match here; two non-empty strings
            // must be equal.
            if (TextUtils.isEmpty(z) != TextUtils.isEmpty(location.z)) {
                break;
            } else {
                if (!TextUtils.isEmpty(z)) {
                    if (!z.equals(location.z)) {
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(code) != TextUtils.isEmpty(location.code)) {
                break;
            } else {
                if (!TextUtils.isEmpty(code)) {
                    if (!code.equals(location.code)) {
                        break;
                    }
                }
            }

            isSame = true;
        } while (false);

        return isSame;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getZ() {
        return z;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeString(this.z);
        dest.writeString(this.code);
    }

    /**
     * Unlike the default constructor, this one can leave z or code null if null was written.
     */
    protected XWLocation(Parcel in) {
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.z = in.readString();
        this.code = in.readString();
    }

    public static final Creator<XWLocation> CREATOR = new Creator<XWLocation>() {
        @Override
        public XWLocation createFromParcel(Parcel source) {
            return new XWLocation(source);
        }

        @Override
        public XWLocation[] newArray(int size) {
            return new XWLocation[size];
        }
    };

    @Override
    public String toString() {
        // Prints x and y as numbers and quotes z and code, for example XWLocation{x=0.0, y=0.0,
        // z='', code=''}.
        return "XWLocation{" +
                "x=" + x +
                ", y=" + y +
                ", z='" + z + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
