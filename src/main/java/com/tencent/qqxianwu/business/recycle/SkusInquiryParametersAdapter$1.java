package com.tencent.qqxianwu.business.recycle;

class SkusInquiryParametersAdapter$1
  implements RecycleReloadListener
{
  final SkusInquiryParametersAdapter adapter;

  SkusInquiryParametersAdapter$1(SkusInquiryParametersAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onSelectionChanged()
  {
    // Removes chosen problem-type ids from the SKU id union before every row is rebound.
    this.adapter.selectedValueIds.removeAll(this.adapter.excludedValueIds);
    this.adapter.notifyDataSetChanged();
  }
}
