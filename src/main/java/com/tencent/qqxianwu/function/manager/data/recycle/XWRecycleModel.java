/*
 * Page-level holder that pairs banner data with the recycle list section; both stay null until
 * their setters are called.
 */
package com.tencent.qqxianwu.function.manager.data.recycle;

import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;

public class XWRecycleModel{
   private XWBannerModel bannerData;
   /**
    * The items themselves sit inside this section and are read through its getList.
    */
   private XWRecycleSectionModel recycleListData;

    public XWBannerModel getBannerData() {
        return bannerData;
    }

    public XWRecycleSectionModel getRecycleListData() {
        return recycleListData;
    }

    public void setRecycleListData(XWRecycleSectionModel recycleListData) {
        this.recycleListData = recycleListData;
    }

    public void setBannerData(XWBannerModel bannerData) {
        this.bannerData = bannerData;
    }
}
