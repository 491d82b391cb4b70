/*
 * Lists optional properties as check boxes, one per PriceProperty, and records the answers in two
 * maps that belong to the caller. getView shows a row as checked when its position key is in
 * selectedPositions, and labels it with the first non-preferred value. A click goes through
 * ChoiceClickListener. It writes either that non-preferred value or the first preferred value into
 * selectedValues under the property id, then adds or removes the position key and calls the
 * listener. Because the maps are passed in rather than created here, answers survive a new adapter
 * being built over the same data.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.BracketUtils;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;

import java.util.ArrayList;
import java.util.HashMap;

class InquiryParametersAdapter$DefaultParamsAdapter extends BaseAdapter {
    private Context context;
    ArrayList<PriceProperty> properties;
    RecycleDataListener listener;
    /**
     * Chosen value per property, keyed by the property id as a string; written by clicks and read
     * by the caller.
     */
    HashMap<String,PricePropertyValue> selectedValues;
    /**
     * Checked rows, keyed by the row position as a string; the presence of a key alone marks the
     * row checked.
     */
    HashMap<String,Integer> selectedPositions;

    public InquiryParametersAdapter$DefaultParamsAdapter(Context context, ArrayList<PriceProperty> properties
            , HashMap<String,PricePropertyValue> selectedValues, HashMap<String,Integer> selectedPositions) {
        this.context=context;
        this.properties=properties;
        this.selectedValues=selectedValues;
        this.selectedPositions=selectedPositions;
    }

    public void setListener(RecycleDataListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return properties==null?0:properties.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder holder;
        // A holder is inflated and tagged only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_inquiry_detail_parameters, null);
            holder = new InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder) convertView.getTag();
        }
        // The state is set in both directions on every bind, since a recycled check box keeps
        // whatever state its previous row had.
        if (selectedPositions.containsKey(String.valueOf(position))){
            holder.choiceCheckBox.setChecked(true);
        }else {
            holder.choiceCheckBox.setChecked(false);
        }
        // The label comes from the first value whose isPreferred() is false, passed through
        // BracketUtils.stripBracketContent; if there is no such value, the text is not set here.
        for (PricePropertyValue value:properties.get(position).getValues()){
            if (!value.isPreferred()){
                holder.choiceCheckBox.setText(BracketUtils.stripBracketContent(value.getName()));
                break;
            }
        }
         // The tag carries the row position to the click listener, which reads it back as an
         // Integer.
         holder.choiceCheckBox.setTag(position);
        holder.choiceCheckBox.setOnClickListener(new ChoiceClickListener(this));
        return convertView;
    }

    static class ChoiceClickListener implements View.OnClickListener {
        final InquiryParametersAdapter$DefaultParamsAdapter adapter;

        ChoiceClickListener(InquiryParametersAdapter$DefaultParamsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The check box has already toggled by the time onClick runs, so isChecked() gives the
            // new state.
            int position = ((Integer) v.getTag());
            // Example: values [A preferred, B not preferred] under property id 7 at row 2.
            // Checking stores B under "7" and adds key "2"; unchecking stores A under "7" and
            // removes "2".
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
            // The listener is optional; with none set, the maps still change but no one is
            // notified.
            if (adapter.listener != null) {
                adapter.listener.onDataChanged();
            }
        }
    }
}
