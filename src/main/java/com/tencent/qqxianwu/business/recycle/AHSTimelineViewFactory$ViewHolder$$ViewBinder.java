/*
 * Copies eight views of a timeline row into the matching fields of
 * AHSTimelineViewFactory$ViewHolder, and clears them again. bind runs once per root view. For each
 * field it looks the view up by id in source through the Finder, then castView converts it to the
 * field's declared type. The quoted field name only labels the error raised when a view is absent
 * or has the wrong type. unbind nulls the same eight fields, so the holder stops referencing the
 * views.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class AHSTimelineViewFactory$ViewHolder$$ViewBinder<T extends AHSTimelineViewFactory$ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout lacking any of the eight fails here
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_imageView, "field 'buyImageView'");
    target.buyImageView = finder.castView(view, R.id.buy_imageView, "field 'buyImageView'");
    view = finder.findRequiredView(source, R.id.buy_textView, "field 'buyTextView'");
    target.buyTextView = finder.castView(view, R.id.buy_textView, "field 'buyTextView'");
    view = finder.findRequiredView(source, R.id.pay_imageView, "field 'payImageView'");
    target.payImageView = finder.castView(view, R.id.pay_imageView, "field 'payImageView'");
    view = finder.findRequiredView(source, R.id.pay_textView, "field 'payTextView'");
    target.payTextView = finder.castView(view, R.id.pay_textView, "field 'payTextView'");
    view = finder.findRequiredView(source, R.id.dispatch_imageView, "field 'dispatchImageView'");
    target.dispatchImageView = finder.castView(view, R.id.dispatch_imageView, "field 'dispatchImageView'");
    view = finder.findRequiredView(source, R.id.dispatch_textView, "field 'dispatchTextView'");
    target.dispatchTextView = finder.castView(view, R.id.dispatch_textView, "field 'dispatchTextView'");
    view = finder.findRequiredView(source, R.id.receive_imageView, "field 'receiveImageView'");
    target.receiveImageView = finder.castView(view, R.id.receive_imageView, "field 'receiveImageView'");
    view = finder.findRequiredView(source, R.id.receive_textView, "field 'receiveTextView'");
    target.receiveTextView = finder.castView(view, R.id.receive_textView, "field 'receiveTextView'");
  }

  /**
   * Must mirror the fields set in bind: a field added there but not here keeps its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.buyImageView = null;
    target.buyTextView = null;
    target.payImageView = null;
    target.payTextView = null;
    target.dispatchImageView = null;
    target.dispatchTextView = null;
    target.receiveImageView = null;
    target.receiveTextView = null;
  }
}
