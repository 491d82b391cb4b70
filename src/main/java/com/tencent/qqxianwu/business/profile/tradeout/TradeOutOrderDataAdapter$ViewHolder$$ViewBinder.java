package com.tencent.qqxianwu.business.profile.tradeout;

import android.view.View;

import com.tencent.qqxianwu.R;

public class TradeOutOrderDataAdapter$ViewHolder$$ViewBinder<T extends TradeOutOrderDataAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cell_trade_io_pic_iv, "field 'cellTradeIoPicIv'");
        target.cellTradeIoPicIv = finder.castView(view, R.id.cell_trade_io_pic_iv, "field 'cellTradeIoPicIv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_title_tv, "field 'cellTradeIoTitleTv'");
        target.cellTradeIoTitleTv = finder.castView(view, R.id.cell_trade_io_title_tv, "field 'cellTradeIoTitleTv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_price_tv, "field 'cellTradeIoPriceTv'");
        target.cellTradeIoPriceTv = finder.castView(view, R.id.cell_trade_io_price_tv, "field 'cellTradeIoPriceTv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_state_tv, "field 'cellTradeIoStateTv'");
        target.cellTradeIoStateTv = finder.castView(view, R.id.cell_trade_io_state_tv, "field 'cellTradeIoStateTv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_contact_tv, "field 'cellTradeIoContactTv'");
        target.cellTradeIoContactTv = finder.castView(view, R.id.cell_trade_io_contact_tv, "field 'cellTradeIoContactTv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_action_right_tv, "field 'cellTradeIoActionRightTv'");
        target.cellTradeIoActionRightTv = finder.castView(view, R.id.cell_trade_io_action_right_tv, "field 'cellTradeIoActionRightTv'");
        view = finder.findRequiredView(source, R.id.cell_trade_io_action_separate_v, "field 'cellTradeIoActionSeparateV'");
        target.cellTradeIoActionSeparateV = view;
        view = finder.findRequiredView(source, R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'");
        target.cellTradeIoActionLeftTv = finder.castView(view, R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'");
        view = finder.findRequiredView(source, R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'");
        target.tradeOutRelativeLayout = finder.castView(view, R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'");
        view = finder.findRequiredView(source, R.id.postageTextView, "field 'postageTextView'");
        target.postageTextView = finder.castView(view, R.id.postageTextView, "field 'postageTextView'");
    }

    @Override
    public void unbind(T target) {
        target.cellTradeIoPicIv = null;
        target.cellTradeIoTitleTv = null;
        target.cellTradeIoPriceTv = null;
        target.cellTradeIoStateTv = null;
        target.cellTradeIoContactTv = null;
        target.cellTradeIoActionRightTv = null;
        target.cellTradeIoActionSeparateV = null;
        target.cellTradeIoActionLeftTv = null;
        target.tradeOutRelativeLayout = null;
        target.postageTextView = null;
    }
}
