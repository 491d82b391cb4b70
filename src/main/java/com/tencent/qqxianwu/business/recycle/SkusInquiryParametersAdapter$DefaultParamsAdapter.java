/*
 * Shows each optional default property as one check box in a grid and records the answers in two
 * maps owned by the parent adapter. getView marks a box checked when checkedPositions holds its
 * row position as a string key, and labels it with the property's first non-preferred value. The
 * click listener reads the row position back from the box's tag and writes a value for that
 * property id into preferredValues. It then updates checkedPositions and calls the refresh
 * listener if one was set.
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

class SkusInquiryParametersAdapter$DefaultParamsAdapter
  extends BaseAdapter
{
  ArrayList<PriceProperty> properties;
  /**
   * Keys are row positions as strings; only the presence of a key matters, and its Integer value
   * equals the position.
   */
  HashMap<String, Integer> checkedPositions;
  /**
   * Keyed by property id as a string; the constructor keeps the caller's map objects, so writes
   * here are visible to the parent adapter.
   */
  HashMap<String, PricePropertyValue> preferredValues;
  RecycleRefreshListener typeProvider;
  private Context context;
  
  public SkusInquiryParametersAdapter$DefaultParamsAdapter(Context context, ArrayList<PriceProperty> properties, HashMap<String, PricePropertyValue> preferredValues, HashMap<String, Integer> checkedPositions)
  {
    this.context = context;
    this.properties = properties;
    this.preferredValues = preferredValues;
    this.checkedPositions = checkedPositions;
  }
  
  public void setTypeProvider(RecycleRefreshListener typeProvider)
  {
    this.typeProvider = typeProvider;
  }
  
  @Override
  public int getCount()
  {
    // A null property list gives an empty grid instead of a failure.
    return this.properties == null ? 0 : this.properties.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    SkusInquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder holder;
    if (view == null)
    {
      view = LayoutInflater.from(this.context).inflate(R.layout.cell_inquiry_detail_parameters, null);
      holder = new SkusInquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder(view);
      view.setTag(holder);
    }
    else
    {
      holder = (SkusInquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder) view.getTag();
    }
    // The checked state is set on every bind because rows are recycled, and a reused box would
    // otherwise keep the previous row's state.
    if (this.checkedPositions.containsKey(String.valueOf(position))) {
      holder.choiceCheckBox.setChecked(true);
    } else {
      holder.choiceCheckBox.setChecked(false);
    }
    // The label comes from the first value whose isPreferred is false; if there is none, the box
    // keeps the text it already had.
    for (PricePropertyValue v : this.properties.get(position).getValues())
    {
      if (!v.isPreferred())
      {
        holder.choiceCheckBox.setText(BracketUtils.stripBracketContent(v.getName()));
        break;
      }
    }
    // The tag carries the row position to the click listener, which is shared by no other path to
    // the row index.
    holder.choiceCheckBox.setTag(position);
    holder.choiceCheckBox.setOnClickListener(new ChoiceClickListener(this));
    return view;
  }

  static class ChoiceClickListener
    implements View.OnClickListener
  {
    final SkusInquiryParametersAdapter$DefaultParamsAdapter adapter;

    ChoiceClickListener(SkusInquiryParametersAdapter$DefaultParamsAdapter adapter)
    {
      this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view)
    {
      // A check box toggles before its click listener runs, so isChecked already gives the new
      // state.
      int position = (Integer) view.getTag();
      CheckBox cb = (CheckBox) view;
      boolean isChecked = cb.isChecked();
      // a checked box stores the property's non-preferred value, an unchecked one its preferred value
      if (isChecked)
      {
        for (PricePropertyValue pv : this.adapter.properties.get(position).getValues())
        {
          if (!pv.isPreferred())
          {
            this.adapter.preferredValues.put(String.valueOf(this.adapter.properties.get(position).getId()), pv);
            break;
          }
        }
        this.adapter.checkedPositions.put(String.valueOf(position), position);
      }
      else
      {
        for (PricePropertyValue pv : this.adapter.properties.get(position).getValues())
        {
          if (pv.isPreferred())
          {
            this.adapter.preferredValues.put(String.valueOf(this.adapter.properties.get(position).getId()), pv);
            break;
          }
        }
        this.adapter.checkedPositions.remove(String.valueOf(position));
      }
      // The refresh runs only if setTypeProvider was called before the click.
      if (this.adapter.typeProvider != null) {
        this.adapter.typeProvider.onRefresh();
      }
    }
  }
}
