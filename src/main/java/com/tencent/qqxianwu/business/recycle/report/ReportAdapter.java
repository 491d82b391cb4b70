/*
 * Lists the items of one inspection report, one row per item. Each row shows the property name and
 * the item's old value name, marked as matching or not matching the new value name. It also shows
 * the new value name. Both names pass through BracketUtils.stripBracketContent before display.
 */
package com.tencent.qqxianwu.business.recycle.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.BracketUtils;
import com.tencent.qqxianwu.function.manager.data.recycle.report.InspectionItem;
import com.tencent.qqxianwu.function.manager.data.recycle.report.InspectionReport;

public class ReportAdapter extends BaseAdapter {
    private Context context;
    private InspectionReport report;
    public ReportAdapter(Context context, InspectionReport report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getCount() {
        // There are zero rows when the report or its item list is null, so getView only runs on a
        // present list.
        return report == null || report.getReportItems() == null ?0 : report.getReportItems().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so layout params on the root of the row layout are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.cell_recycle_report, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        String key = null;

        // Both branches yield the same element, so item is simply the list entry, null included.
        InspectionItem item = report.getReportItems().get(i) == null ? null : report.getReportItems().get(i);

        // A null item is labelled "unknown". Its value views are cleared.
        if (item == null) {
            key = "未知";
            viewHolder.filterValueTextView.setText("");
            viewHolder.checkResultTextView.setText("");
        } else {
            // For example, a property name "Color" gives the label "Color:".
            key = report.getReportItems().get(i).getPropertyName() + ":";
        }

        viewHolder.filterKeyTextView.setText(key);

        // Every path sets both value views, so a recycled row never keeps text from an earlier
        // item.
        if (item != null) {
            // Equal, non-null old and new names count as a match. A null old name always counts as
            // a mismatch, even when the new name is also null.
            if (item.getOldValueName() != null && item.getOldValueName().equals(item.getNewValueName())) {
                String content = BracketUtils.stripBracketContent(item.getOldValueName()) + "(符合)";
                viewHolder.filterValueTextView.setText(content);
            } else {
                String content = BracketUtils.stripBracketContent(item.getOldValueName()) + "(不符)";
                viewHolder.filterValueTextView.setText(content);
            }

            // Adding to an empty string turns a null result into the text "null" rather than
            // passing null to setText.
            viewHolder.checkResultTextView.setText("" + BracketUtils.stripBracketContent(item.getNewValueName()));
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.filterKeyTextView)
        TextView filterKeyTextView;
        @Bind(R.id.filterValueTextView)
        TextView filterValueTextView;
        @Bind(R.id.checkResultTextView)
        TextView checkResultTextView;
        @Bind(R.id.checkResultKeyTextView)
        TextView checkResultKeyTextView;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
