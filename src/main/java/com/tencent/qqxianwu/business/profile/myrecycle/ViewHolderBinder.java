/*
 * Implements ButterKnife's ViewBinder for the adapter's ViewHolder, or any subclass of it. bind
 * looks up each of the ten holder fields by id in the source through the Finder, requires each
 * view to exist, and casts it to the field's type. unbind sets every one of those fields back to
 * null. bind must run before the holder's fields are used, and after unbind they must be bound
 * again.
 */
package com.tencent.qqxianwu.business.profile.myrecycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class ViewHolderBinder<T extends RecycleOrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the source. castView fails when the
        // view has the wrong type. In both cases the field description given here is what the
        // error names.
        target.cellTradeIoPicIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_pic_iv, "field 'cellTradeIoPicIv'"), R.id.cell_trade_io_pic_iv, "field 'cellTradeIoPicIv'");
        target.cellTradeIoTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_title_tv, "field 'cellTradeIoTitleTv'"), R.id.cell_trade_io_title_tv, "field 'cellTradeIoTitleTv'");
        target.cellTradeIoPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_price_tv, "field 'cellTradeIoPriceTv'"), R.id.cell_trade_io_price_tv, "field 'cellTradeIoPriceTv'");
        target.cellTradeIoStateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_state_tv, "field 'cellTradeIoStateTv'"), R.id.cell_trade_io_state_tv, "field 'cellTradeIoStateTv'");
        target.cellTradeIoContactTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_contact_tv, "field 'cellTradeIoContactTv'"), R.id.cell_trade_io_contact_tv, "field 'cellTradeIoContactTv'");
        target.cellTradeIoActionRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_action_right_tv, "field 'cellTradeIoActionRightTv'"), R.id.cell_trade_io_action_right_tv, "field 'cellTradeIoActionRightTv'");
        // The separator field is a plain View, so no cast check is needed.
        target.cellTradeIoActionSeparateV = (View) finder.findRequiredView(source, R.id.cell_trade_io_action_separate_v, "field 'cellTradeIoActionSeparateV'");
        target.cellTradeIoActionLeftTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'"), R.id.cell_trade_io_action_left_tv, "field 'cellTradeIoActionLeftTv'");
        target.tradeOutRelativeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'"), R.id.tradeOutRelativeLayout, "field 'tradeOutRelativeLayout'");
        target.couponTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.couponTextView, "field 'couponTextView'"), R.id.couponTextView, "field 'couponTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the holder no longer holds the row's views once it is unbound.
        target.cellTradeIoPicIv = null;
        target.cellTradeIoTitleTv = null;
        target.cellTradeIoPriceTv = null;
        target.cellTradeIoStateTv = null;
        target.cellTradeIoContactTv = null;
        target.cellTradeIoActionRightTv = null;
        target.cellTradeIoActionSeparateV = null;
        target.cellTradeIoActionLeftTv = null;
        target.tradeOutRelativeLayout = null;
        target.couponTextView = null;
    }
}
