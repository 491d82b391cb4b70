/*
 * Response type that extends AHSBaseRsp with a data field holding a single InspectionReport, read
 * through getData.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.report;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

public class InspectionReportRsp extends AHSBaseRsp {

  private InspectionReport data;

  public InspectionReport getData() {
    return data;
  }

  public void setData(InspectionReport data) {
    this.data = data;
  }

}
