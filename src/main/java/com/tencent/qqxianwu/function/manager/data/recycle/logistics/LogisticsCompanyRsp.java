/*
 * Extends AHSBaseRsp with a data list of LogisticsCompany; getData returns the stored reference,
 * which is null until setData is called.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.logistics;

import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;

import java.util.ArrayList;

public class LogisticsCompanyRsp extends AHSBaseRsp {
    private ArrayList<LogisticsCompany> data;

    public ArrayList<LogisticsCompany> getData() {
        return data;
    }

    public void setData(ArrayList<LogisticsCompany> data) {
        this.data = data;
    }
    
}
