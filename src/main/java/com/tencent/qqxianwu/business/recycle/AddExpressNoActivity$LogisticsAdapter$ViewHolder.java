/*
 * Caches the company-name text view of one list row, so the adapter can reuse it without another
 * lookup.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class AddExpressNoActivity$LogisticsAdapter$ViewHolder {
    @Bind(R.id.express_company_textView)
    TextView expressCompanyTextView;

    /**
     * Binds at once, so the field is set before the adapter stores this holder as the row's tag.
     */
    AddExpressNoActivity$LogisticsAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
