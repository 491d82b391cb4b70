/*
 * Core goods data, shared by the detail response and passed between components as a Parcelable. It
 * offers a shallow copy constructor, a field-by-field isSame check in which null and empty strings
 * count as equal, and two parsers for the private stag string. Not every field takes part in each
 * operation: creator, stag and frozen_reason are parceled but neither copied nor compared, and the
 * recycle codes are copied and parceled but not compared.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 商品详情所对应的基本内容
 */

public class XWGoodsBasic implements Parcelable, Serializable {


    /* normal params */
    public String gid;
    public String title;
    public String desc;
    public String voice;
    public int classify;
    /**
     * isSame compares these image strings one by one in list order, so the same images in a
     * different order count as different.
     */
    public ArrayList<String> image;
    public int condition;
    public int price;
    public int origin_price;
    public int postage;
    /**
     * isSame compares it through XWLocation.isSame, which uses a tolerance for the coordinates.
     */
    public XWLocation location;
    public long create_time;
    public String tag;
    public int via;
    public String exchange_goods;
    /**
     * Written to and read from the parcel, but skipped by the copy constructor and by isSame.
     */
    public XWUserInfoModel creator;

    /* deal params */
    public int status;
    public String buyer;
    public String seller_name;
    public String oid;

    /* recycle params */
    public int recycle_classify;
    public int recycle_brand;

    /* stag params */
    private String stag;

    /**
     * Has no counterpart in the copy constructor or in isSame; it survives only the parcel round
     * trip.
     */
    private String frozen_reason;

    public String getFrozen_reason() {
        return frozen_reason;
    }

    public void setFrozen_reason(String frozen_reason) {
        this.frozen_reason = frozen_reason;
    }

    /**
     * Splits stag on '|' without parsing colors, so "a&red|b" gives ["a&red", "b"]; unlike
     * getStagModelList it keeps empty middle or leading pieces, so "|a" gives ["", "a"].
     */
    public ArrayList<String> getStagList() {
        ArrayList<String> stagStrings;

        if (TextUtils.isEmpty(stag)) {
            stagStrings = new ArrayList<String>();
        } else {
            String[] strings = stag.split("\\|");
            stagStrings = new ArrayList<String>(Arrays.asList(strings));
        }

        return stagStrings;
    }

    /**
     * Parses the same way as XWChatGoodsInfo.getStagModelList and returns an empty list, never
     * null, when stag is null or empty.
     */
    public ArrayList<StagModel> getStagModelList() {
        ArrayList<StagModel> stagModels;

        if (TextUtils.isEmpty(stag)) {
            stagModels = new ArrayList<StagModel>();
        } else {
            // 格式: 值&颜色|值&颜色|...
            String[] strings = stag.split("\\|");
            ArrayList<String> stagStrings = new ArrayList<String>(Arrays.asList(strings));

            stagModels = new ArrayList<StagModel>();

            for (String str : stagStrings) {
                if (!TextUtils.isEmpty(str)) {
                    String[] ss = str.split("&");

                    // Pieces made only of '&' split to zero length and are dropped.
                    if (ss.length != 0) {
                        StagModel stagModel = new StagModel();

                        stagModel.setStagValue(ss[0]);

                        // Any parts after the second are ignored, so "a&b&c" gives value a and
                        // color b.
                        if (ss.length > 1) {
                            stagModel.setStagColor(ss[1]);
                        }

                        stagModels.add(stagModel);
                    }

                }
            }
        }

        return stagModels;
    }

    /**
     * There is no setter, so stag is filled only from a parcel or by direct field assignment such
     * as JSON mapping.
     */
    public String getStag() {
        return stag;
    }

    public XWGoodsBasic() {

    }

    /**
     * Shallow copy: image and location are shared with the source object, and creator, stag and
     * frozen_reason are left null; a null basic throws NullPointerException.
     */
    public XWGoodsBasic(XWGoodsBasic basic) {
        this.gid = basic.gid;
        this.title = basic.title;
        this.desc = basic.desc;
        this.voice = basic.voice;
        this.classify = basic.classify;
        this.image = basic.image;
        this.condition = basic.condition;
        this.price = basic.price;
        this.origin_price = basic.origin_price;
        this.postage = basic.postage;
        this.location = basic.location;
        this.create_time = basic.create_time;
        this.tag = basic.tag;
        this.via = basic.via;
        this.exchange_goods = basic.exchange_goods;
        this.status = basic.status;
        this.buyer = basic.buyer;
        this.seller_name = basic.seller_name;
        this.oid = basic.oid;
        this.recycle_classify = basic.recycle_classify;
        this.recycle_brand = basic.recycle_brand;
    }

    /**
     * Each check breaks out of the do-while(false) block on the first mismatch and leaves the
     * result false; only if every check passes is true set. Strings go through stringEqual, and
     * creator, recycle_classify, recycle_brand, stag and frozen_reason are not compared.
     */
    public boolean isSame(XWGoodsBasic basic) {
        boolean isSame = false;

        do {
            if (basic == null) {
                break;
            }
            if (!stringEqual(this.gid, basic.gid)) {
                break;
            }
            if (!stringEqual(this.title, basic.title)) {
                break;
            }
            if (!stringEqual(this.desc, basic.desc)) {
                break;
            }
            if (!stringEqual(this.voice, basic.voice)) {
                break;
            }
            if (this.classify != basic.classify) {
                break;
            }
            // Exactly one null image list means the items differ, while two null lists pass on to
            // the next check.
            if (this.image != null && basic.image == null
                    || this.image == null && basic.image != null) {
                break;
            }
            if (this.image != null) {
                // Matching sizes are checked first so that basic.image.get(i) stays in range in
                // the loop below.
                if (this.image.size() != basic.image.size()) {
                    break;
                }
                // The flag is needed because the inner break leaves only the for loop, not the
                // do-while block.
                boolean tag = false;
                for (int i = 0; i < this.image.size(); i++) {
                    if (!stringEqual(this.image.get(i), basic.image.get(i))) {
                        tag = true;
                        break;
                    }
                }
                if (tag) {
                    break;
                }
            }
            if (this.condition != basic.condition) {
                break;
            }
            if (this.price != basic.price) {
                break;
            }
            if (this.origin_price != basic.origin_price) {
                break;
            }
            if (this.postage != basic.postage) {
                break;
            }
            // Same null pairing rule as for image: exactly one null location fails, two null
            // locations pass.
            if (this.location != null && basic.location == null
                    || this.location == null && basic.location != null) {
                break;
            }
            if (this.location != null) {
                if (!this.location.isSame(basic.location)) {
                    break;
                }
            }
            if (this.create_time != basic.create_time) {
                break;
            }
            if (!stringEqual(this.tag, basic.tag)) {
                break;
            }
            if (this.via != basic.via) {
                break;
            }
            if (!stringEqual(this.exchange_goods, basic.exchange_goods)) {
                break;
            }
            if (this.status != basic.status) {
                break;
            }
            if (!stringEqual(this.buyer, basic.buyer)) {
                break;
            }
            if (!stringEqual(this.seller_name, basic.seller_name)) {
                break;
            }
            if (!stringEqual(this.oid, basic.oid)) {
                break;
            }

            isSame = true;
        } while (false);

        return isSame;
    }

    // 空串与null视为相等
    private boolean stringEqual(String str0, String str1) {

        boolean isEmpty0 = TextUtils.isEmpty(str0);
        boolean isEmpty1 = TextUtils.isEmpty(str1);

        if (isEmpty0 != isEmpty1) {
            return false;
        } else {
            if (isEmpty0) {
                return true;
            } else {
                return str0.equals(str1);
            }
        }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.voice);
        dest.writeInt(this.classify);
        dest.writeStringList(this.image);
        dest.writeInt(this.condition);
        dest.writeInt(this.price);
        dest.writeInt(this.origin_price);
        dest.writeInt(this.postage);
        // writeParcelable also records the class, which is why the reader passes a class loader
        // when it reads location and creator.
        dest.writeParcelable(this.location, flags);
        dest.writeLong(this.create_time);
        dest.writeString(this.tag);
        dest.writeInt(this.via);
        dest.writeString(this.exchange_goods);
        dest.writeParcelable(this.creator, flags);
        dest.writeInt(this.status);
        dest.writeString(this.buyer);
        dest.writeString(this.seller_name);
        dest.writeString(this.oid);
        dest.writeInt(this.recycle_classify);
        dest.writeInt(this.recycle_brand);
        dest.writeString(this.stag);
        dest.writeString(this.frozen_reason);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel that writeToParcel produced.
     */
    protected XWGoodsBasic(Parcel in) {
        this.gid = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.voice = in.readString();
        this.classify = in.readInt();
        this.image = in.createStringArrayList();
        this.condition = in.readInt();
        this.price = in.readInt();
        this.origin_price = in.readInt();
        this.postage = in.readInt();
        this.location = in.readParcelable(XWLocation.class.getClassLoader());
        this.create_time = in.readLong();
        this.tag = in.readString();
        this.via = in.readInt();
        this.exchange_goods = in.readString();
        this.creator = in.readParcelable(XWUserInfoModel.class.getClassLoader());
        this.status = in.readInt();
        this.buyer = in.readString();
        this.seller_name = in.readString();
        this.oid = in.readString();
        this.recycle_classify = in.readInt();
        this.recycle_brand = in.readInt();
        this.stag = in.readString();
        this.frozen_reason = in.readString();
    }

    /**
     * Android needs this static CREATOR field to recreate XWGoodsBasic objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<XWGoodsBasic> CREATOR = new Parcelable.Creator<XWGoodsBasic>() {
        @Override
        public XWGoodsBasic createFromParcel(Parcel source) {
            return new XWGoodsBasic(source);
        }

        @Override
        public XWGoodsBasic[] newArray(int size) {
            return new XWGoodsBasic[size];
        }
    };
}
