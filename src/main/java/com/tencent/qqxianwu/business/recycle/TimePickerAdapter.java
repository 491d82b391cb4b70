/*
 * Shows a list of time strings, one text row each, and highlights at most one row by setting its
 * text view's selected state. setSelectedPosition stores the row and redraws the list.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;

public class TimePickerAdapter
  extends BaseAdapter
{
  private Context context;
  private ArrayList<String> items;
  /**
   * -1 means no row is highlighted; any value outside 0 to count minus 1 has the same effect.
   */
  private int selectedPosition = -1;
  
  public TimePickerAdapter(Context context, ArrayList<String> items)
  {
    this.context = context;
    this.items = items;
  }
  
  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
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
    TimePickerAdapter$ViewHolder holder;
    if (view == null)
    {
      view = LayoutInflater.from(this.context).inflate(R.layout.cell_time_picker_layout, null);
      holder = new TimePickerAdapter$ViewHolder(view);
      view.setTag(holder);
    }
    else
    {
      holder = (TimePickerAdapter$ViewHolder) view.getTag();
    }
    // The selected state is set on every bind because a recycled row would otherwise keep its old
    // highlight.
    if (position == this.selectedPosition) {
      holder.nameTextView.setSelected(true);
    } else {
      holder.nameTextView.setSelected(false);
    }
    holder.nameTextView.setText(this.items.get(position));
    return view;
  }
  
  public void setSelectedPosition(int selectedPosition)
  {
    this.selectedPosition = selectedPosition;
    // Redrawing is needed so the previously highlighted row loses its selected state.
    notifyDataSetChanged();
  }
}
