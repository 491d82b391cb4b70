/*
 * Extends AHSBaseRsp with a data list of MetroLine entries; getData returns the stored list
 * itself, not a copy.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.subway;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class MetroLineRsp extends AHSBaseRsp {

  private ArrayList<MetroLine> data;

  public ArrayList<MetroLine> getData() {
    return data;
  }

  public void setData(ArrayList<MetroLine> data) {
    this.data = data;
  }

}
