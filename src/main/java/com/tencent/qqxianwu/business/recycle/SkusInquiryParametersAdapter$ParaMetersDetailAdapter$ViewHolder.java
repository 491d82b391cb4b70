/*
 * Holds the single check box of a property value row; the constructor fills it from the row view
 * through the matching view binder.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class SkusInquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder
{
  @Bind(R.id.checkBox6)
  CheckBox choiceCheckBox;
  
  SkusInquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
