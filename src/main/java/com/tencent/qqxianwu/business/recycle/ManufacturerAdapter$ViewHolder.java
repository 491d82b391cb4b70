/*
 * Holds the logo, name and background views of one manufacturer cell; the constructor fills them
 * through ButterKnife from the inflated cell view.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class ManufacturerAdapter$ViewHolder {
    @Bind({R.id.logoImageView})
    ImageView logoImageView;
    @Bind({R.id.nameTextView})
    TextView nameTextView;
    @Bind({R.id.brandLayout})
    RelativeLayout brandLayout;

    ManufacturerAdapter$ViewHolder(View view){
        ButterKnife.bind(this, view);
    }
}
