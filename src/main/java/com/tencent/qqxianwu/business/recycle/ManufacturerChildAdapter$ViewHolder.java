/*
 * Holds the name view of one product-result cell, filled through ButterKnife from the inflated
 * cell view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class ManufacturerChildAdapter$ViewHolder {
    @Bind({R.id.nameTextView})
    TextView nameTextView;

    ManufacturerChildAdapter$ViewHolder(View view){
        ButterKnife.bind(this, view);
    }
}
