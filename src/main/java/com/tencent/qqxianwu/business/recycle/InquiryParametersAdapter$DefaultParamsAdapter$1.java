package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;

/**
 * Toggles one default property between its non-preferred value and its preferred value.
 */
class InquiryParametersAdapter$DefaultParamsAdapter$1 implements View.OnClickListener {
    final InquiryParametersAdapter$DefaultParamsAdapter adapter;

    InquiryParametersAdapter$DefaultParamsAdapter$1(InquiryParametersAdapter$DefaultParamsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Row index stored as the checkbox tag in getView.
        int position = ((Integer) v.getTag());
        // Checked picks the first non-preferred value of this property, and unchecked picks the
        // first preferred one. If no value matches, the stored value for this property is left as
        // it was.
        if (((CheckBox) v).isChecked()) {
            for (PricePropertyValue value : adapter.properties.get(position).getValues()) {
                if (!value.isPreferred()) {
                    adapter.selectedValues.put(String.valueOf(adapter.properties.get(position).getId()),value);
                    break;
                }
            }
            adapter.selectedPositions.put(String.valueOf(position), position);
        } else {
            for (PricePropertyValue value : adapter.properties.get(position).getValues()) {
                if (value.isPreferred()) {
                    adapter.selectedValues.put(String.valueOf(adapter.properties.get(position).getId()),value);
                    break;
                }
            }
            adapter.selectedPositions.remove(String.valueOf(position));
        }
        if (adapter.listener != null) {
            adapter.listener.onDataChanged();
        }
    }
}
