/*
 * Sets the nine view fields of a RecycleOrderAdapter.ViewHolder to views found by id under a
 * source view, and clears them again on unbind. ButterKnife.bind(holder, view), which ViewHolder's
 * constructor calls, reaches bind. Each lookup goes through findRequiredView, so a row layout
 * missing any of these ids fails during binding instead of leaving a null field. The quoted field
 * text is only used to name the field in that failure message.
 */
package com.tencent.qqxianwu.business.profile.mypublish.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class RecycleOrderAdapter$ViewHolder$$ViewBinder<T extends RecycleOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared field type and reports the id and field
    // name if the type does not match.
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
    // The separator field is declared as a plain View, so the found view is assigned without a
    // cast.
    target.cellTradeIoActionSeparateV = view;
    view = finder.findRequiredView(source, R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'");
    target.cellTradeIoActionLeftTv = finder.castView(view, R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'");
    view = finder.findRequiredView(source, R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'");
    target.tradeOutRelativeLayout = finder.castView(view, R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'");
  }

  /**
   * Nulls each field set in bind, so the holder stops pointing at the row's views until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.cellTradeIoPicIv = null;
    target.cellTradeIoTitleTv = null;
    target.cellTradeIoPriceTv = null;
    target.cellTradeIoStateTv = null;
    target.cellTradeIoContactTv = null;
    target.cellTradeIoActionRightTv = null;
    target.cellTradeIoActionSeparateV = null;
    target.cellTradeIoActionLeftTv = null;
    target.tradeOutRelativeLayout = null;
  }
}
