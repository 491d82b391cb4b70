/*
 * Aggregate holder that gathers the banner, tags, theme, person and recycle sections into one
 * object through plain getters and setters. Unlike the section types it is not Parcelable. Any
 * section whose setter was never called stays null, so a consumer should check each getter before
 * use.
 */
package com.tencent.qqxianwu.function.manager.data.recommend;

import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;

public class RCUnionData {
    private XWBannerModel bannerData;
    private RCTagsData tagsData;
    private RCThemeData themeData;
    private RCPersonData personData;
    private RCRecycleData recycleData;

    public XWBannerModel getBannerData() {
        return bannerData;
    }

    public void setBannerData(XWBannerModel bannerData) {
        this.bannerData = bannerData;
    }

    public RCTagsData getTagsData() {
        return tagsData;
    }

    public void setTagsData(RCTagsData tagsData) {
        this.tagsData = tagsData;
    }

    public RCThemeData getThemeData() {
        return themeData;
    }

    public void setThemeData(RCThemeData themeData) {
        this.themeData = themeData;
    }

    public RCPersonData getPersonData() {
        return personData;
    }

    public void setPersonData(RCPersonData personData) {
        this.personData = personData;
    }

    public RCRecycleData getRecycleData() {
        return recycleData;
    }

    public void setRecycleData(RCRecycleData recycleData) {
        this.recycleData = recycleData;
    }
}
