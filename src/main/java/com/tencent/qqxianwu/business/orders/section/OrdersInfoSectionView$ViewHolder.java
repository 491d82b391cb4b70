/*
 * Caches the six order info text views so OrdersInfoSectionView can fill them directly.
 */
package com.tencent.qqxianwu.business.orders.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class OrdersInfoSectionView$ViewHolder {
    @Bind(R.id.name_value_textView)
    TextView nameValueTextView;

    @Bind(R.id.contact_number_value_textView)
    TextView contactNumberValueTextView;

    @Bind(R.id.address_value_textView)
    TextView addressValueTextView;

    @Bind(R.id.order_number_value_textView)
    TextView orderNumberValueTextView;

    @Bind(R.id.pay_type_value_TextView)
    TextView payTypeValueTextView;

    @Bind(R.id.buyTimeValueTextView)
    TextView buyTimeValueTextView;

    OrdersInfoSectionView$ViewHolder(View view) {
        // Binds all @Bind fields from view in the constructor; the fields stay package-private so
        // the binder in this package can assign them.
        ButterKnife.bind(this, view);
    }
}
