/*
 * Fills the single company-name text view of a logistics list row.
 * AddExpressNoActivity$LogisticsAdapter$ViewHolder's constructor reaches this through
 * ButterKnife.bind, and unbind nulls the field again. The row layout must contain
 * express_company_textView.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class AddExpressNoActivity$LogisticsAdapter$ViewHolder$$ViewBinder<T extends AddExpressNoActivity$LogisticsAdapter$ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_company_textView, "field 'expressCompanyTextView'");
    target.expressCompanyTextView = finder.castView(view, R.id.express_company_textView, "field 'expressCompanyTextView'");
  }

  @Override public void unbind(T target) {
    target.expressCompanyTextView = null;
  }
}
