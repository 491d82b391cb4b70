/*
 * Fills the three view fields of an AppointmentListViewAdapter.ViewHolder from a row view. bind
 * looks up each id as required and casts it to the field's type, and unbind clears the same three
 * fields so the holder no longer refers to the row's views.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.R;

public class AppointmentListViewAdapter$ViewHolder$$ViewBinder<T extends AppointmentListViewAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is missing, rather
        // than leaving the field null.
        view = finder.findRequiredView(source, R.id.express_company_textView, "field 'expressCompanyTextView'");
        target.expressCompanyTextView = finder.castView(view, R.id.express_company_textView, "field 'expressCompanyTextView'");
        view = finder.findRequiredView(source, R.id.express_phone_textView, "field 'expressPhoneTextView'");
        target.expressPhoneTextView = finder.castView(view, R.id.express_phone_textView, "field 'expressPhoneTextView'");
        view = finder.findRequiredView(source, R.id.express_icon, "field 'expressIcon'");
        target.expressIcon = finder.castView(view, R.id.express_icon, "field 'expressIcon'");
    }

    @Override
    public void unbind(T target) {
        target.expressCompanyTextView = null;
        target.expressPhoneTextView = null;
        target.expressIcon = null;
    }
}
