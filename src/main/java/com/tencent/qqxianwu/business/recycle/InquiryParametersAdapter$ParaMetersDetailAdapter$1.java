package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

class InquiryParametersAdapter$ParaMetersDetailAdapter$1 implements View.OnClickListener {
    final InquiryParametersAdapter$ParaMetersDetailAdapter adapter;
    final int position;

    InquiryParametersAdapter$ParaMetersDetailAdapter$1(InquiryParametersAdapter$ParaMetersDetailAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // A CheckBox unchecks itself when clicked again. Re-checking keeps exactly one choice, so
        // a choice can be changed but never cleared.
        if (adapter.selectedPosition == ((Integer) view.getTag())) {
            ((CheckBox) view).setChecked(true);
        } else {
            adapter.selectedPosition = ((Integer) view.getTag());
            // Redraws all cells so the previously chosen cell shows unchecked.
            adapter.notifyDataSetChanged();
        }
        // getView reads selectedPosition back from selectedIndexes, so this entry decides which
        // cell shows as checked after the redraw.
        adapter.selectedIndexes.put(adapter.key,adapter.selectedPosition);
        adapter.selectedValues.put(adapter.key,adapter.values.get(position));
        if (adapter.listener != null) {
            adapter.listener.onDataChanged();
        }
    }
}
