/*
 * Represents one listed item: ids, title and description, string prices, images, location,
 * creator, counters and tag strings. It also implements Parcelable so it can pass between Android
 * components. The stag string packs several tags: getTagList splits it on '|', and
 * getStagModelList also splits each part on '&' into a value and an optional color. writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with the same types,
 * because Parcel data carries no field names.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqxianwu.function.manager.data.goods.StagModel;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 最新数据，格式
 */
public class XWNewestData implements Parcelable {

    private long create_time; //创建时间
    private ArrayList<String> image; //图片图集
    private String desc; //简述
    private String gid; //商品ID
    private String tag;
    private String price;
    private String origin_price;
    private String title;
    /**
     * Entries are separated by '|', and each may be "value&color"; for example, "new&red|free".
     */
    private String stag;
    private XWLocation location;

    public String getStag() {
        return stag;
    }

    /**
     * Builds a fresh list on each call, and a null or empty stag gives an empty list. "a||b" keeps
     * its empty middle entry, but String.split drops trailing empty entries.
     */
    public ArrayList<String> getTagList() {
        ArrayList<String> list;
        if(TextUtils.isEmpty(stag)) {
            list = new ArrayList<>();
        } else {
            // The bar is escaped because split takes a regex, where a bare | matches the empty
            // string and would split between every character.
            String[] tags = stag.split("\\|");
            // Copied because Arrays.asList returns a fixed-size list.
            list = new ArrayList<String>(Arrays.<String>asList(tags));
        }
        return list;
    }


    /**
     * Makes one StagModel per non-empty entry, e.g. "new&red|free" gives (new, red) and (free, no
     * color); parts after a second '&' are ignored.
     */
    public ArrayList<StagModel> getStagModelList() {
        ArrayList<StagModel> list;
        if(TextUtils.isEmpty(stag)) {
            list = new ArrayList<>();
        } else {
            String[] tags = stag.split("\\|");
            ArrayList<String> tList = new ArrayList<String>(Arrays.<String>asList(tags));
            list = new ArrayList<>();
            for(String ts : tList) {
                if(!TextUtils.isEmpty(ts)) {
                    String[] tModels = ts.split("&");
                    // An entry made only of '&' characters splits to an empty array, so this check
                    // skips it instead of reading index 0.
                    if(tModels.length != 0) {
                        StagModel model = new StagModel();
                        model.setStagValue(tModels[0]);
                        if(tModels.length > 1) {
                            model.setStagColor(tModels[1]);
                        }
                        list.add(model);
                    }

                }
            }
        }
        return list;
    }

    public void setStag(String stag) {
        this.stag = stag;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private int comment_num;

    private int visit_num;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    private XWUserInfoModel creator; //创建者

    public long getCreate_time() {
        return create_time;
    }

    public XWUserInfoModel getCreator() {
        return creator;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getGid() {
        return gid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreator(XWUserInfoModel creator) {
        this.creator = creator;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public XWLocation getLocation() {
        return location;
    }

    public void setLocation(XWLocation location) {
        this.location = location;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public void setOrigin_price(String original_price) {
        this.origin_price = original_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android uses this to rebuild instances and arrays; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<XWNewestData> CREATOR = new Creator<XWNewestData>() {
        @Override
        public XWNewestData createFromParcel(Parcel source) {
            return new XWNewestData(source);
        }

        @Override
        public XWNewestData[] newArray(int size) {
            return new XWNewestData[size];
        }
    };

    /**
     * Leaves every field null or zero until setters fill it.
     */
    public XWNewestData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeStringList(this.image);
        dest.writeLong(this.create_time);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.origin_price);
        dest.writeString(this.price);
        dest.writeInt(this.visit_num);
        dest.writeInt(this.comment_num);
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.stag);
        dest.writeString(this.tag);
    }

    protected XWNewestData(Parcel in) {
        this.gid = in.readString();
        // A null list written by writeStringList comes back as null here, so a null image stays
        // null.
        this.image = in.createStringArrayList();
        this.create_time = in.readLong();
        this.location = in.readParcelable(XWLocation.class.getClassLoader());
        this.title = in.readString();
        this.desc = in.readString();
        this.origin_price = in.readString();
        this.price = in.readString();
        this.visit_num = in.readInt();
        this.comment_num = in.readInt();
        this.creator = in.readParcelable(XWUserInfoModel.class.getClassLoader());
        this.stag = in.readString();
        this.tag = in.readString();
    }
}
