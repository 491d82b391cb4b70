/*
 * Extends AHSBaseRsp with a data list of MetroSite entries; getData returns the stored list
 * itself, not a copy.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.subway;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class MetroSiteRsp extends AHSBaseRsp {

  private ArrayList<MetroSite> data;

  public ArrayList<MetroSite> getData() {
    return data;
  }

  public void setData(ArrayList<MetroSite> data) {
    this.data = data;
  }

}
