/*
 * Fills the check box field of a default-properties row holder by looking it up under its view id
 * in the row, and clears the field again on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class SkusInquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder$$ViewBinder<T extends SkusInquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the given field description if the row has no checkBox6 view.
    target.choiceCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.checkBox6, "field 'choiceCheckBox'"), R.id.checkBox6, "field 'choiceCheckBox'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.choiceCheckBox = null;
  }
}
