/*
 * Connects RecycleSearchActivity's five view fields, including the pull-to-refresh grid, to the
 * views in its content. bind finds each one by id as a required view, casts it to the field's type
 * and stores it. unbind sets all five back to null.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.qqxianwu.R;

public class RecycleSearchActivity$$ViewBinder<T extends com.tencent.qqxianwu.business.recycle.RecycleSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is declared as a TextView, so the cast fails if the view found under this id is
    // not a TextView.
    view = finder.findRequiredView(source, R.id.return_imageView, "field 'returnImageView'");
    target.returnImageView = finder.castView(view, R.id.return_imageView, "field 'returnImageView'");
    view = finder.findRequiredView(source, R.id.search_editText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_editText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton'");
    target.clearTextButton = finder.castView(view, R.id.clear_text_button, "field 'clearTextButton'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.no_filter_ImageView, "field 'noFilterImageView'");
    target.noFilterImageView = finder.castView(view, R.id.no_filter_ImageView, "field 'noFilterImageView'");
  }

  @Override public void unbind(T target) {
    target.returnImageView = null;
    target.searchEditText = null;
    target.clearTextButton = null;
    target.gridView = null;
    target.noFilterImageView = null;
  }
}
