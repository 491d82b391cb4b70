/*
 * Binds and releases the single check box of a default-parameter row holder: bind looks it up in
 * the row view and casts it, and unbind clears the field again.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder$$ViewBinder<T extends InquiryParametersAdapter$DefaultParamsAdapter$DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the row view has no
        // checkBox6 view, so the row layout must contain it.
        target.choiceCheckBox = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.checkBox6, "field 'choiceCheckBox'"), R.id.checkBox6, "field 'choiceCheckBox'");
    }

    @Override
    public void unbind(T target) {
        target.choiceCheckBox = null;
    }
}
