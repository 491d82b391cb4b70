/*
 * Receives a report outcome along with the type ReportManager set: 1 for a person, 3 for goods.
 */
package com.tencent.qqxianwu.business.detail.report;

public abstract interface ReportCallback {
    public abstract void onReportError(int type);

    public abstract void onReportSuccess(int type);
}
