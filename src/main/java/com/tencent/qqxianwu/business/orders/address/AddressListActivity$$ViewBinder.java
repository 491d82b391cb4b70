/*
 * Connects AddressListActivity's view fields to its layout for ButterKnife. bind looks up each of
 * five ids in the given source, casts the view to the field's type and stores it on the target.
 * unbind sets the same five fields back to null, and the field names here must match the
 * activity's @Bind fields.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when an id is absent, and castView fails
     * when the view has the wrong type; in both cases the quoted text names the field in the
     * error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        view = finder.findRequiredView(source, R.id.add_new_address_textView, "field 'addNewAddressTextView'");
        target.addNewAddressTextView = finder.castView(view, R.id.add_new_address_textView, "field 'addNewAddressTextView'");
        view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.addressLayout, "field 'addressLayout'");
        view = finder.findRequiredView(source, R.id.confirm_address_textView, "field 'confirmAddressTextView'");
        target.confirmAddressTextView = finder.castView(view, R.id.confirm_address_textView, "field 'confirmAddressTextView'");
    }

    @Override public void unbind(T target) {
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.addNewAddressTextView = null;
        target.addressLayout = null;
        target.confirmAddressTextView = null;
    }
}
