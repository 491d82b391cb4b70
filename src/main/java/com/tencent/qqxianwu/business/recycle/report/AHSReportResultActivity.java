/*
 * Asks the recycle API for the inspection report of the trade number in the intent, and lists the
 * report's items once the callback delivers them. Without a trade number no request is made and
 * the list stays empty. A null report shows a toast instead of a list. The toolbar back label
 * closes the screen.
 */
package com.tencent.qqxianwu.business.recycle.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.data.recycle.report.InspectionReport;
import com.tencent.qqxianwu.function.manager.recycleapi.InspectionReportCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;

public class AHSReportResultActivity extends BaseActivity implements InspectionReportCallback {
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_report_result);
        // The views are bound before the request so that they exist when the callback sets the
        // adapter.
        ButterKnife.bind(this);
        loadReport();
        initToolbar();
    }

    private void loadReport() {
        String tradeNo = getIntent().getStringExtra("tradeNo");
        if (!TextUtils.isEmpty(tradeNo)) {
            // This activity is the callback, so the result arrives through onReportLoaded or
            // onEmpty.
            new RecycleApi().fetchInspectionReport(tradeNo, this);
        }
    }

    private void initToolbar() {
        toolbarTitleTextView.setText("质检报告");
        toolbarLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onReportLoaded(InspectionReport report) {
        if (report == null) {
            // The toast says no inspection report has been generated yet.
            ToastUtil.show(this, "尚未生成质检报告");
            return;
        }

        // Each delivery builds a new adapter that replaces any earlier one.
        ReportAdapter adapter = new ReportAdapter(this, report);
        listView.setAdapter(adapter);
    }

    @Override
    public void onEmpty() {

    }

}
