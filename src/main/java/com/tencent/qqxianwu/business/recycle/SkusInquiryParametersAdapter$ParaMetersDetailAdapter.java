/*
 * Lists the values of one required property as a single-choice grid of check boxes and keeps the
 * choice in maps and an id set owned by the parent adapter. getView reads the chosen position for
 * propertyKey from selectedPositions. For problem-type properties it also disables any value that,
 * together with the ids already in excludedValueIds, matches no SKU's value ids. The click
 * listener updates selectedPositions, selectedValues and excludedValueIds together, then calls the
 * reload listener and the refresh listener. The parent hands the same maps and set to every
 * property's grid, so a choice in one grid changes which values are enabled in the others once
 * they rebind.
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
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PricePropertyTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PriceProperty;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertyValue;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.SkusModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

class SkusInquiryParametersAdapter$ParaMetersDetailAdapter
  extends BaseAdapter
{
  ArrayList<PricePropertyValue> values;
  HashMap<String, PricePropertyValue> selectedValues;
  /**
   * Maps propertyKey to the chosen row position; an absent key means no value is chosen for that
   * property.
   */
  HashMap<String, Integer> selectedPositions;
  String propertyKey;
  /**
   * -1 means no choice; getView reloads it from selectedPositions on every call, so the shared
   * map, not this field, is the lasting record.
   */
  int selectedPosition = -1;
  PriceProperty property;
  /**
   * Ids of the chosen problem-type values across all properties; a value stays enabled only if
   * some SKU's value ids contain every id here plus that value.
   */
  Collection<Integer> excludedValueIds;
  RecycleReloadListener listener;
  RecycleRefreshListener typeProvider;
  private Context context;
  private Collection<Integer> occupiedValueIds;
  private Collection<Integer> selectedValueIds;
  private ArrayList<SkusModel> skuModels;
  
  public SkusInquiryParametersAdapter$ParaMetersDetailAdapter(Context context, ArrayList<PricePropertyValue> values, HashMap<String, Integer> selectedPositions, String propertyKey, HashMap<String, PricePropertyValue> selectedValues, PriceProperty property, Collection<Integer> occupiedValueIds, Collection<Integer> selectedValueIds, Collection<Integer> excludedValueIds, RecycleReloadListener listener, ArrayList<SkusModel> skuModels)
  {
    this.context = context;
    this.values = values;
    this.selectedPositions = selectedPositions;
    this.propertyKey = propertyKey;
    this.selectedValues = selectedValues;
    this.property = property;
    this.occupiedValueIds = occupiedValueIds;
    this.selectedValueIds = selectedValueIds;
    this.excludedValueIds = excludedValueIds;
    this.listener = listener;
    this.skuModels = skuModels;
  }
  
  public void setTypeProvider(RecycleRefreshListener typeProvider)
  {
    this.typeProvider = typeProvider;
  }
  
  @Override
  public int getCount()
  {
    return this.values == null ? 0 : this.values.size();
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
    SkusInquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder holder;
    if (view == null)
    {
      view = LayoutInflater.from(this.context).inflate(R.layout.cell_inquiry_detail_parameters, null);
      holder = new SkusInquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder(view);
      view.setTag(holder);
    }
    else
    {
      holder = (SkusInquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder) view.getTag();
    }
    // Reading the shared map on each bind keeps a new adapter for the same property in step with
    // earlier choices.
    if (this.selectedPositions.get(this.propertyKey) == null) {
      this.selectedPosition = -1;
    } else {
      this.selectedPosition = this.selectedPositions.get(this.propertyKey);
    }
    if (position == this.selectedPosition) {
      holder.choiceCheckBox.setChecked(true);
    } else {
      holder.choiceCheckBox.setChecked(false);
    }
    // Re-enabled first because a recycled box may have been disabled while showing another value.
    holder.choiceCheckBox.setEnabled(true);
    // for problem type properties, a value is disabled when no SKU offers it together with the other chosen values
    if (this.property.getType() == PricePropertyTypeEnum.AHSProblemTypeComman.getType())
    {
      if (this.selectedValues.containsKey(this.propertyKey))
      {
        // try this value in place of the current choice, then restore
        this.excludedValueIds.remove(this.selectedValues.get(this.propertyKey).getId());
        // Example: the set is {3, 7}, this property's choice has id 7 and this row's value has id
        // 9, so the test set is {3, 9}. A SKU with ids {3, 9, 12} enables the row, and the set is
        // restored to {3, 7}.
        this.excludedValueIds.add(this.values.get(position).getId());
        boolean isIdLegal = false;
        // The search stops at the first SKU whose ids cover the whole set and skips null entries;
        // an empty SKU list leaves every value of this property disabled.
        for (SkusModel m : this.skuModels)
        {
          if (m != null && m.getSkuValueIds().containsAll(this.excludedValueIds))
          {
            isIdLegal = true;
            break;
          }
        }
        this.excludedValueIds.remove(this.values.get(position).getId());
        this.excludedValueIds.add(this.selectedValues.get(this.propertyKey).getId());
        if (!isIdLegal) {
          holder.choiceCheckBox.setEnabled(false);
        }
      }
      else
      {
        // With no choice yet for this property, the row's id is added only for the test and
        // removed right after.
        this.excludedValueIds.add(this.values.get(position).getId());
        boolean isIdLegal = false;
        for (SkusModel m : this.skuModels)
        {
          if (m != null && m.getSkuValueIds().containsAll(this.excludedValueIds))
          {
            isIdLegal = true;
            break;
          }
        }
        this.excludedValueIds.remove(this.values.get(position).getId());
        if (!isIdLegal) {
          holder.choiceCheckBox.setEnabled(false);
        }
      }
    }
    holder.choiceCheckBox.setText(BracketUtils.stripBracketContent(this.values.get(position).getName()));
    // The tag holds the position so the click listener can compare it with selectedPosition.
    holder.choiceCheckBox.setTag(position);
    holder.choiceCheckBox.setOnClickListener(new ChoiceClickListener(this, position));
    return view;
  }

  static class ChoiceClickListener
    implements View.OnClickListener
  {
    final SkusInquiryParametersAdapter$ParaMetersDetailAdapter adapter;
    final int position;

    ChoiceClickListener(SkusInquiryParametersAdapter$ParaMetersDetailAdapter adapter, int position)
    {
      this.adapter = adapter;
      this.position = position;
    }
    
    @Override
    public void onClick(View view)
    {
      CheckBox cb = (CheckBox) view;
      // Same row as the stored choice: if the box is still checked the choice is written again,
      // and if it was unchecked the choice is cleared from both maps and its id leaves
      // excludedValueIds.
      if (this.adapter.selectedPosition == (Integer) view.getTag())
      {
        if (cb.isChecked())
        {
          this.adapter.selectedPositions.put(this.adapter.propertyKey, this.adapter.selectedPosition);
          this.adapter.selectedValues.put(this.adapter.propertyKey, this.adapter.values.get(this.position));
          this.adapter.selectedPosition = (Integer) view.getTag();
          this.adapter.notifyDataSetChanged();
          // Only problem-type values enter excludedValueIds, so other property types never narrow
          // the SKU test in getView.
          if (!this.adapter.excludedValueIds.contains(this.adapter.values.get(this.position).getId()) && this.adapter.property.getType() == PricePropertyTypeEnum.AHSProblemTypeComman.getType()) {
            this.adapter.excludedValueIds.add(this.adapter.values.get(this.position).getId());
          }
        }
        else
        {
          this.adapter.selectedPositions.remove(this.adapter.propertyKey);
          this.adapter.selectedValues.remove(this.adapter.propertyKey);
          this.adapter.selectedPosition = -1;
          if (this.adapter.excludedValueIds.contains(this.adapter.values.get(this.position).getId())) {
            this.adapter.excludedValueIds.remove(this.adapter.values.get(this.position).getId());
          }
        }
      }
      else
      {
        // Switching rows drops the old choice's id before adding the new one, so each property
        // adds only its current choice. Example: choice at row 2 with id 7, click on row 4 with id
        // 9: the set {3, 7} becomes {3, 9} and the key maps to 4.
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
      // Redraws this grid so the box of the previous choice is shown unchecked; the click itself
      // never unchecks it.
      this.adapter.notifyDataSetChanged();
      // The reload listener makes the parent rebind every section, so the other grids recompute
      // their enabled values against the new excludedValueIds.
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
}
