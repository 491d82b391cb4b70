package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PricePropertyTypeEnum;

/**
 * Click handler for one value cell. position is the value index captured when the cell was bound.
 */
class SkusInquiryParametersAdapter$ParaMetersDetailAdapter$1
  implements View.OnClickListener
{
  final SkusInquiryParametersAdapter$ParaMetersDetailAdapter adapter;
  final int position;

  SkusInquiryParametersAdapter$ParaMetersDetailAdapter$1(SkusInquiryParametersAdapter$ParaMetersDetailAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    CheckBox cb = (CheckBox) view;
    // The already selected value was clicked. A checked box records it again, and an unchecked box
    // clears this property's choice.
    if (this.adapter.selectedPosition == (Integer) view.getTag())
    {
      if (cb.isChecked())
      {
        this.adapter.selectedPositions.put(this.adapter.propertyKey, this.adapter.selectedPosition);
        this.adapter.selectedValues.put(this.adapter.propertyKey, this.adapter.values.get(this.position));
        this.adapter.selectedPosition = (Integer) view.getTag();
        this.adapter.notifyDataSetChanged();
        // Only problem-type properties put their value id in excludedValueIds. The contains check
        // avoids adding it twice.
        if (!this.adapter.excludedValueIds.contains(this.adapter.values.get(this.position).getId()) && this.adapter.property.getType() == PricePropertyTypeEnum.AHSProblemTypeComman.getType()) {
          this.adapter.excludedValueIds.add(this.adapter.values.get(this.position).getId());
        }
      }
      else
      {
        this.adapter.selectedPositions.remove(this.adapter.propertyKey);
        this.adapter.selectedValues.remove(this.adapter.propertyKey);
        this.adapter.selectedPosition = -1;
        // Unchecking releases the id, so other rows stop requiring it.
        if (this.adapter.excludedValueIds.contains(this.adapter.values.get(this.position).getId())) {
          this.adapter.excludedValueIds.remove(this.adapter.values.get(this.position).getId());
        }
      }
    }
    else
    {
      // Switching values first releases the previous value's id, so at most one id per property
      // stays excluded.
      if (this.adapter.selectedValues.containsKey(this.adapter.propertyKey)) {
        this.adapter.excludedValueIds.remove(this.adapter.selectedValues.get(this.adapter.propertyKey).getId());
      }
      this.adapter.selectedPosition = (Integer) view.getTag();
      this.adapter.notifyDataSetChanged();
      this.adapter.selectedPositions.put(this.adapter.propertyKey, this.adapter.selectedPosition);
      this.adapter.selectedValues.put(this.adapter.propertyKey, this.adapter.values.get(this.position));
      if (!this.adapter.excludedValueIds.contains(this.adapter.values.get(this.position).getId()) && this.adapter.property.getType() == PricePropertyTypeEnum.AHSProblemTypeComman.getType()) {
        this.adapter.excludedValueIds.add(this.adapter.values.get(this.position).getId());
      }
    }
    // Order matters here: this grid is rebound first, then the listener rebinds all rows, and the
    // refresh listener is told last.
    this.adapter.notifyDataSetChanged();
    if (this.adapter.listener != null) {
      this.adapter.listener.onSelectionChanged();
    }
    for (Integer y : this.adapter.excludedValueIds) {
    }
    if (this.adapter.typeProvider != null) {
      this.adapter.typeProvider.onRefresh();
    }
  }
}
