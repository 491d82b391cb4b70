package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;

class SkusInquiryParametersAdapter$DefaultParamsAdapter$1
  implements View.OnClickListener
{
  final SkusInquiryParametersAdapter$DefaultParamsAdapter adapter;

  SkusInquiryParametersAdapter$DefaultParamsAdapter$1(SkusInquiryParametersAdapter$DefaultParamsAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The tag holds the row position set in getView, so a recycled box maps to its current row.
    int position = (Integer) view.getTag();
    CheckBox cb = (CheckBox) view;
    boolean isChecked = cb.isChecked();
    // a checked box stores the property's non-preferred value, an unchecked one its preferred value
    if (isChecked)
    {
      // Only the first non-preferred value is used. With none, the previous entry in
      // preferredValues stays.
      for (PricePropertyValue pv : this.adapter.properties.get(position).getValues())
      {
        if (!pv.isPreferred())
        {
          this.adapter.preferredValues.put(String.valueOf(this.adapter.properties.get(position).getId()), pv);
          break;
        }
      }
      // The key is the row position as a string. getView checks it to restore the checked state.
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
    // Only the refresh listener is told. The outer list is not rebound here.
    if (this.adapter.typeProvider != null) {
      this.adapter.typeProvider.onRefresh();
    }
  }
}
