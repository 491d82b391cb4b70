/*
 * Binds the three row views of a search-result ViewHolder to their layout IDs and clears them
 * again. ButterKnife.bind in the ViewHolder's constructor drives this.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tencent.qqxianwu.R;

public class RecycleSearchAdapter$ViewHolder$$ViewBinder<T extends RecycleSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails the bind if the row layout lacks the ID, so each of the three views
    // must exist in it.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'");
    target.categoryTextView = finder.castView(view, R.id.categoryTextView, "field 'categoryTextView'");
  }

  /**
   * Nulls each bound field so the holder stops referencing the row views once unbinding is
   * requested.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.nameTextView = null;
    target.categoryTextView = null;
  }
}
