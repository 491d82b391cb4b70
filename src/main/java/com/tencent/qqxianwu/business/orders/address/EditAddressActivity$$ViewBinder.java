/*
 * Connects EditAddressActivity's seven view fields to its layout for ButterKnife. bind finds each
 * id in the source, casts it to the field's type and assigns it, and unbind resets the same seven
 * fields to null. The field names here must match the activity's @Bind fields.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with the quoted field name when an id is missing or its view cannot be
     * cast. The assignments do not depend on one another, so their order carries no meaning.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        view = finder.findRequiredView(source, R.id.name_editText, "field 'nameEditText'");
        target.nameEditText = finder.castView(view, R.id.name_editText, "field 'nameEditText'");
        view = finder.findRequiredView(source, R.id.contact_editText, "field 'contactEditText'");
        target.contactEditText = finder.castView(view, R.id.contact_editText, "field 'contactEditText'");
        view = finder.findRequiredView(source, R.id.address_editText, "field 'addressEditText'");
        target.addressEditText = finder.castView(view, R.id.address_editText, "field 'addressEditText'");
        view = finder.findRequiredView(source, R.id.confirm_add_address, "field 'confirmAddAddress'");
        target.confirmAddAddress = finder.castView(view, R.id.confirm_add_address, "field 'confirmAddAddress'");
        // area_editText is stored into a TextView field, so any view assignable to TextView passes
        // the cast.
        view = finder.findRequiredView(source, R.id.area_editText, "field 'areaEditText'");
        target.areaEditText = finder.castView(view, R.id.area_editText, "field 'areaEditText'");
    }

    @Override public void unbind(T target) {
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.nameEditText = null;
        target.contactEditText = null;
        target.addressEditText = null;
        target.confirmAddAddress = null;
        target.areaEditText = null;
    }
}
