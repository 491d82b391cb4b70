/*
 * Drives a RecyclerView of parameter sections: one section per PriceProperty, followed by one
 * extra section for the default properties. Every section uses the same RecycleHeaderViewHolder.
 * bindCell sets its header text and installs a new grid adapter: a ParaMetersDetailAdapter per
 * property, or a DefaultParamsAdapter for the last row. The selection maps live here and are
 * handed to each new grid adapter, so choices survive rebinding and scrolling.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 估价参数的适配器
 */
public class InquiryParametersAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<PriceProperty> properties;
    private RecycleDataListener listener;
    /**
     * Chosen index per property id, shared by every per-property grid adapter.
     */
    private HashMap<String,Integer> selectedPositions = new HashMap<String,Integer>();
    private HashMap<String,PricePropertyValue> selectedValues = new HashMap<String,PricePropertyValue>();
    /**
     * Properties for the trailing section; they have their own pair of maps so their choices stay
     * apart from the main ones.
     */
    private ArrayList<PriceProperty> defaultProperties;
    private HashMap<String,Integer> defaultSelectedPositions = new HashMap<String,Integer>();
    private HashMap<String,PricePropertyValue> defaultSelectedValues = new HashMap<String,PricePropertyValue>();

    public InquiryParametersAdapter(Context context, ArrayList<PriceProperty> properties, ArrayList<PriceProperty> defaultProperties) {
        this.context = context;
        this.properties = properties;
        this.defaultProperties = defaultProperties;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCell(parent,viewType);
    }

    public RecycleHeaderViewHolder createCell(ViewGroup parent, int viewType) {
        // The same layout and holder serve both view types; bindCell picks the content by
        // position.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_inquiry_price, null);
        return new RecycleHeaderViewHolder(view);
    }


    public void bindCell(RecycleHeaderViewHolder holder, int position) {
        // The footer is the row at index properties.size(); when properties is null, row 0 is the
        // footer.
        if (properties == null || position==properties.size()){
            holder.sectionHeader.setTextValue("还有其它问题吗？");
            InquiryParametersAdapter$DefaultParamsAdapter adapter=new InquiryParametersAdapter$DefaultParamsAdapter(context,defaultProperties,defaultSelectedValues,defaultSelectedPositions);
            adapter.setListener(listener);
            holder.choiceGrid.setAdapter(adapter);
        }else {
            holder.sectionHeader.setTextValue(properties.get(position).getName());
            // Each bind builds a new adapter; the choice is kept because it is read back from
            // selectedPositions under the property id.
            InquiryParametersAdapter$ParaMetersDetailAdapter detailAdapter=new InquiryParametersAdapter$ParaMetersDetailAdapter(context, properties.get(position).getValues()
                    , selectedPositions,String.valueOf(properties.get(position).getId()),selectedValues);
            detailAdapter.setListener(listener);
            holder.choiceGrid.setAdapter(detailAdapter);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((RecycleHeaderViewHolder)holder,position);

    }

    @Override
    public int getItemViewType(int position) {
        if (properties == null || position == properties.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 properties give 4 rows, with rows 0 to 2 for the properties and row 3 for the
        // footer; null gives 1.
        int count = properties == null ? 0 : properties.size();

        // 问题数加上底部的一项
       return ++count;
    }



}
