/*
 * Fills the six text fields of OrdersInfoSectionView$ViewHolder from the order info layout and
 * clears them again. The holder's constructor triggers bind through ButterKnife.bind, with the
 * holder as target and the root view as source.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class OrdersInfoSectionView$ViewHolder$$ViewBinder<T extends OrdersInfoSectionView$ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each lookup is required: a missing id, or a view that is not a TextView, makes bind fail
        // with a message naming the field. So the layout must contain all six ids.
        target.nameValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_value_textView, "field 'nameValueTextView'"), R.id.name_value_textView, "field 'nameValueTextView'");
        target.contactNumberValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_number_value_textView, "field 'contactNumberValueTextView'"), R.id.contact_number_value_textView, "field 'contactNumberValueTextView'");
        target.addressValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address_value_textView, "field 'addressValueTextView'"), R.id.address_value_textView, "field 'addressValueTextView'");
        target.orderNumberValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_number_value_textView, "field 'orderNumberValueTextView'"), R.id.order_number_value_textView, "field 'orderNumberValueTextView'");
        target.payTypeValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_type_value_TextView, "field 'payTypeValueTextView'"), R.id.pay_type_value_TextView, "field 'payTypeValueTextView'");
        target.buyTimeValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buyTimeValueTextView, "field 'buyTimeValueTextView'"), R.id.buyTimeValueTextView, "field 'buyTimeValueTextView'");
    }

    @Override
    public void unbind(T target) {
        // Drops the holder's references to the six views; the holder cannot fill them again until
        // bound anew.
        target.nameValueTextView = null;
        target.contactNumberValueTextView = null;
        target.addressValueTextView = null;
        target.orderNumberValueTextView = null;
        target.payTypeValueTextView = null;
        target.buyTimeValueTextView = null;
    }
}
