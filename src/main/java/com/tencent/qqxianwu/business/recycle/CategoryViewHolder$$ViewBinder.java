/*
 * Wires the four view fields of a CategoryViewHolder to views found under a given source object,
 * and clears them again on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class CategoryViewHolder$$ViewBinder<T extends CategoryViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field name in the error; castView then converts the found view to the field's declared
   * type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.categoryItemImageView = finder.castView((View) finder.findRequiredView(source, R.id.category_item_imageView, "field 'categoryItemImageView'"), R.id.category_item_imageView, "field 'categoryItemImageView'");
    target.categoryItemTextView = finder.castView((View) finder.findRequiredView(source, R.id.category_item_textView, "field 'categoryItemTextView'"), R.id.category_item_textView, "field 'categoryItemTextView'");
    target.containerLayout = finder.castView((View) finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'"), R.id.containerLayout, "field 'containerLayout'");
    target.linearLayout = finder.castView((View) finder.findRequiredView(source, R.id.containerLinearLayout, "field 'linearLayout'"), R.id.containerLinearLayout, "field 'linearLayout'");
  }

  /**
   * Nulls every field that bind set, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.categoryItemImageView = null;
    target.categoryItemTextView = null;
    target.containerLayout = null;
    target.linearLayout = null;
  }
}
