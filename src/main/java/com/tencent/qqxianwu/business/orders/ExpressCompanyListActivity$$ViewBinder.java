/*
 * Wires the four views of ExpressCompanyListActivity to its fields: bind looks up each id in the
 * source and casts it to the field's type, and unbind sets the same fields back to null so the
 * activity no longer holds the views.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.R;

public class ExpressCompanyListActivity$$ViewBinder<T extends ExpressCompanyListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids makes ButterKnife throw
        // here instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.toolbar_back_textview, "field 'toolbarBackTextview'");
        target.toolbarBackTextview = finder.castView(view, R.id.toolbar_back_textview, "field 'toolbarBackTextview'");
        view = finder.findRequiredView(source, R.id.express_editText, "field 'expressEditText'");
        target.expressEditText = finder.castView(view, R.id.express_editText, "field 'expressEditText'");
        view = finder.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton'");
        target.clearTextButton = finder.castView(view, R.id.clear_text_button, "field 'clearTextButton'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarBackTextview = null;
        target.expressEditText = null;
        target.clearTextButton = null;
        target.listView = null;
    }
}
