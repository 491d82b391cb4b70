/*
 * Delivers an InspectionReport, or signals absence through onEmpty.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.recycle.report.InspectionReport;

public interface InspectionReportCallback {
	void onEmpty();
	void onReportLoaded(InspectionReport report);
}
