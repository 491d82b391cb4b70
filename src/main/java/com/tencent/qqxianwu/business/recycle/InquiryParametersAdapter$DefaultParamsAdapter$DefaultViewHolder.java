/*
 * Holds the check box of one default-parameter row; the constructor fills it through ButterKnife
 * from an already inflated row view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder {
    @Bind({R.id.checkBox6})
    CheckBox choiceCheckBox;

    InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
