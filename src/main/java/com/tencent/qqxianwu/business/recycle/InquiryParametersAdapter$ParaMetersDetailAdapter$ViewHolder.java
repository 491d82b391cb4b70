/*
 * Holds the check box of one property-value row; the constructor fills it through ButterKnife from
 * the inflated row view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class InquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder {
    @Bind({R.id.checkBox6})
    CheckBox choiceCheckBox;

    InquiryParametersAdapter$ParaMetersDetailAdapter$ViewHolder(View view){
        ButterKnife.bind(this, view);
    }
}
