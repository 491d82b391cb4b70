/*
 * Shows the values of one PriceProperty as a single-choice group of check boxes. The chosen index
 * and value are kept in caller-owned maps under the property id passed as key, so a fresh adapter
 * built on rebind shows the earlier choice. getView reads the index from selectedIndexes for every
 * row. A click through ChoiceClickListener updates selectedPosition, and redraws the group when
 * the choice moves. It then stores both index and value under key and calls the listener.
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
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;

import java.util.ArrayList;
import java.util.HashMap;

class InquiryParametersAdapter$ParaMetersDetailAdapter extends BaseAdapter {
    private Context context;
    ArrayList<PricePropertyValue> values;
    RecycleDataListener listener;
    /**
     * Cache of the chosen index; getView overwrites it from selectedIndexes on every row it draws.
     */
    int selectedPosition=-1;//默认值为-1
    /**
     * Property id as a string; both maps hold this group's choice under it.
     */
    String key;
    HashMap<String,Integer> selectedIndexes;
    HashMap<String,PricePropertyValue> selectedValues;

    public InquiryParametersAdapter$ParaMetersDetailAdapter(Context context, ArrayList<PricePropertyValue> values
            , HashMap<String,Integer> selectedIndexes, String key, HashMap<String,PricePropertyValue> selectedValues) {
        this.context = context;
        this.values = values;
        this.selectedIndexes=selectedIndexes;
        this.key=key;
        this.selectedValues=selectedValues;
    }

    public void setListener(RecycleDataListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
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
        InquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.cell_inquiry_detail_parameters,null);
            viewHolder=new InquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(InquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder)convertView.getTag();
        }
        // An absent key gives -1, which matches no row, so every box is drawn unchecked.
        if (selectedIndexes.get(key)==null){
            selectedPosition=-1;
        }else {
            selectedPosition=selectedIndexes.get(key);
        }
        // Example: with selectedIndexes {"12": 2} and key "12", only row 2 is checked. Every other
        // row is unchecked explicitly, because rows are recycled.
        if (position==selectedPosition){
            viewHolder.choiceCheckBox.setChecked(true);
        }else {
            viewHolder.choiceCheckBox.setChecked(false);
        }
        // The label is the value name passed through BracketUtils.stripBracketContent; the tag
        // below gives the click listener the row position.
        viewHolder.choiceCheckBox.setText(BracketUtils.stripBracketContent(values.get(position).getName()));
        viewHolder.choiceCheckBox.setTag(position);
        viewHolder.choiceCheckBox.setOnClickListener(new ChoiceClickListener(this, position));
        return convertView;
    }

    static class ChoiceClickListener implements View.OnClickListener {
        final InquiryParametersAdapter$ParaMetersDetailAdapter adapter;
        final int position;

        ChoiceClickListener(InquiryParametersAdapter$ParaMetersDetailAdapter adapter,int position) {
            this.adapter = adapter;
            this.position = position;
        }


        @Override
        public void onClick(View view) {
            // Clicking the chosen box would toggle it off, so it is checked again, and the current
            // choice cannot be cleared by clicking it a second time.
            if (adapter.selectedPosition == ((Integer) view.getTag())) {
                ((CheckBox) view).setChecked(true);
            } else {
                // A new choice redraws the whole group so the previously checked row turns
                // unchecked.
                adapter.selectedPosition = ((Integer) view.getTag());
                adapter.notifyDataSetChanged();
            }
            // Both maps are written on every click, repeat clicks included, keyed by the property
            // id.
            adapter.selectedIndexes.put(adapter.key,adapter.selectedPosition);
            // The value uses the position captured at bind time, which equals the tag set on the
            // same box.
            adapter.selectedValues.put(adapter.key,adapter.values.get(position));
            if (adapter.listener != null) {
                adapter.listener.onDataChanged();
            }
        }
    }
}
