/*
 * Builds the inquiry form as a recycler list with one section per required property, followed by a
 * section of optional default properties. Each bind gives a section's grid a fresh child adapter
 * that writes into the maps and id sets held here, so answers survive rebinding and recycling. A
 * choice in a required grid reaches SelectionReloadListener, which prunes selectedValueIds and
 * rebinds every section. Callers read the answers through getSelectedValues and
 * getPreferredValues.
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
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.SkusModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class SkusInquiryParametersAdapter extends RecyclerView.Adapter {

	private ArrayList<PriceProperty> properties;
	private Context context;
	// the key is the property id and the value is the POSITION of value
	private HashMap<String, Integer> selectedPositions = new HashMap<String, Integer>();
	private RecycleRefreshListener typeProvider;
	/**
	 * Starts as the union of all SKUs' value ids; the reload listener removes the chosen
	 * problem-type ids from it.
	 */
	Collection<Integer> selectedValueIds = new HashSet<Integer>();
	/**
	 * Shared by every required-property grid; holds the chosen problem-type value ids that each
	 * SKU must contain for a value to stay enabled.
	 */
	Collection<Integer> excludedValueIds = new HashSet<Integer>();
	// the key is the property id and the value is the SELECTED PricePropertyValue
	private HashMap<String, PricePropertyValue> selectedValues = new LinkedHashMap<String, PricePropertyValue>();
	private ArrayList<PriceProperty> defaultProperties;
	/**
	 * Checked rows of the default section, keyed by row position as a string.
	 */
	private HashMap<String, Integer> defaultPositions = new HashMap<String, Integer>();
	/**
	 * Seeded with each default property's preferred value and overwritten by the default grid's
	 * clicks, so a property the user never touched still reports its preferred value.
	 */
	private HashMap<String, PricePropertyValue> preferredValues = new LinkedHashMap<String, PricePropertyValue>();
	private Collection<Integer> occupiedValueIds = new HashSet<Integer>();
	private ArrayList<SkusModel> skuModels;

	public SkusInquiryParametersAdapter(Context context,
			ArrayList<PriceProperty> properties,
			ArrayList<PriceProperty> defaultProperties,
			ArrayList<SkusModel> skuModels) {
		super();
		this.context = context;
		this.properties = properties;
		this.defaultProperties = defaultProperties;
		this.skuModels = skuModels;
		// If a property has several preferred values the last one is kept, since put replaces the
		// earlier entry.
		for (PriceProperty p : defaultProperties) {
			for (PricePropertyValue v : p.getValues()) {
				if (v.isPreferred()) {
					preferredValues.put(String.valueOf(p.getId()), v);
				}
			}
		}
		if (skuModels != null) {
			for (SkusModel m : skuModels) {
				if (m != null) {
					selectedValueIds.addAll(m.getSkuValueIds());
				}
			}
		}
	}

	public void setTypeProvider(RecycleRefreshListener typeProvider) {
		this.typeProvider = typeProvider;
	}

	@Override
	public int getItemViewType(int position) {
		// The position equal to properties.size() is the trailing default section. Example: with 3
		// properties, positions 0 to 2 get type 1 and position 3 gets type 0.
		if (position == properties.size()) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getItemCount() {
		// Counts one row per property plus the default section, which is present even when there
		// are no default properties.
		int count = properties == null ? 0 : properties.size();
		// one extra row for the optional default properties
		count++;
		return count;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindInquiryHolder((RecycleSectionViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createInquiryHolder(parent, viewType);
	}

	public RecycleSectionViewHolder createInquiryHolder(ViewGroup parent, int viewType) {
		// The view type is ignored; every section uses the same layout and holder.
		View view = LayoutInflater.from(context).inflate(
				R.layout.cell_inquiry_price, null);
		return new RecycleSectionViewHolder(view);
	}

	public void bindInquiryHolder(RecycleSectionViewHolder holder, final int position) {
		if (position == properties.size()) {
			holder.sectionHeader.setTextValue("(非必选) 还有其它问题吗？");
			// Only the header is hidden; the grid still gets an adapter, which shows no rows for a
			// null or empty list.
			if (defaultProperties == null || defaultProperties.size() == 0) {
				holder.sectionHeader.setVisibility(View.INVISIBLE);
			}
			SkusInquiryParametersAdapter$DefaultParamsAdapter adapter = new SkusInquiryParametersAdapter$DefaultParamsAdapter(this.context,
					defaultProperties, preferredValues, defaultPositions);
			adapter.setTypeProvider(typeProvider);
			holder.choiceGrid.setAdapter(adapter);
		} else {
			holder.sectionHeader.setTextValue(properties.get(position).getName());
			// A new child adapter is made on every bind, so all lasting state has to sit in this
			// adapter's shared collections.
			SkusInquiryParametersAdapter$ParaMetersDetailAdapter adapter = new SkusInquiryParametersAdapter$ParaMetersDetailAdapter(context,
					properties.get(position).getValues(), selectedPositions,
					String.valueOf(properties.get(position).getId()), selectedValues, properties.get(position), occupiedValueIds, selectedValueIds, excludedValueIds,
					new SelectionReloadListener(this), skuModels);
			adapter.setTypeProvider(typeProvider);
			holder.choiceGrid.setAdapter(adapter);
		}
	}

	/**
	 * Returns the live map rather than a copy; as a LinkedHashMap it lists properties in the order
	 * their keys were first put.
	 */
	public HashMap<String, PricePropertyValue> getSelectedValues() {
		return selectedValues;
	}

	public HashMap<String, PricePropertyValue> getPreferredValues() {
		return preferredValues;
	}

	static class SelectionReloadListener
		implements RecycleReloadListener
	{
		final SkusInquiryParametersAdapter adapter;

		SelectionReloadListener(SkusInquiryParametersAdapter adapter)
		{
			this.adapter = adapter;
		}
		
		@Override
		public void onSelectionChanged()
		{
			// Example: selectedValueIds {3, 7, 9, 12} with excludedValueIds {7} becomes {3, 9,
			// 12}, and then every section rebinds.
			this.adapter.selectedValueIds.removeAll(this.adapter.excludedValueIds);
			this.adapter.notifyDataSetChanged();
		}
	}
}
