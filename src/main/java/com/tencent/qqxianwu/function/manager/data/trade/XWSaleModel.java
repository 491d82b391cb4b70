/*
 * Groups four separately set pieces of sale data: a banner list, a newest-items model, a tags
 * section and a list of theme data. Each piece is stored and returned by reference through its own
 * getter and setter, and stays null until it is set.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;

import java.util.ArrayList;

public class XWSaleModel {

    private XWBannerModel bannerModel;
    private XWNewestModel newestModel;
    private TradeTagsData rcTagsData;
    private ArrayList<RCThemeData> rcThemeData;

    public ArrayList<RCThemeData> getRcThemeData() {
        return rcThemeData;
    }

    public void setRcThemeData(ArrayList<RCThemeData> rcThemeData) {
        this.rcThemeData = rcThemeData;
    }

    public TradeTagsData getRcTagsData() {
        return rcTagsData;
    }

    public void setRcTagsData(TradeTagsData rcTagsData) {
        this.rcTagsData = rcTagsData;
    }

    public XWBannerModel getBannerModel() {
        return bannerModel;
    }

    public void setBannerModel(XWBannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    public XWNewestModel getNewestModel() {
        return newestModel;
    }

    public void setNewestModel(XWNewestModel newestModel) {
        this.newestModel = newestModel;
    }
}
