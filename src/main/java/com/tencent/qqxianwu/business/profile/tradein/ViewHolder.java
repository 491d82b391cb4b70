/*
 * Holds the views of one order cell, looked up once by ButterKnife from the ids in each @Bind so
 * getView can reuse them through the view tag.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class ViewHolder {
    @Bind(R.id.cell_trade_io_pic_iv)
    ImageView cellTradeIoPicIv;
    @Bind(R.id.cell_trade_io_title_tv)
    TextView cellTradeIoTitleTv;
    @Bind(R.id.cell_trade_io_price_tv)
    TextView cellTradeIoPriceTv;
    @Bind(R.id.cell_trade_io_state_tv)
    TextView cellTradeIoStateTv;
    @Bind(R.id.cell_trade_io_contact_tv)
    TextView cellTradeIoContactTv;
    @Bind(R.id.cell_trade_io_action_right_tv)
    TextView cellTradeIoActionRightTv;
    @Bind(R.id.cell_trade_io_action_separate_v)
    View cellTradeIoActionSeparateV;
    @Bind(R.id.cell_trade_io_action_left_tv)
    TextView cellTradeIoActionLeftTv;
    @Bind(R.id.postageTextView)
    TextView postageTextView;

    /**
     * Binding must run before any field is read, and the given view must contain every bound id.
     */
    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
