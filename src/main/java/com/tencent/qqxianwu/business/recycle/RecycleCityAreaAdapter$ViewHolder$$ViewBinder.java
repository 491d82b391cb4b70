/*
 * Fills the area cell holder's single text field from the row view by id, failing if that view is
 * missing or cannot be cast. Clears the field again on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class RecycleCityAreaAdapter$ViewHolder$$ViewBinder<T extends com.tencent.qqxianwu.business.recycle.RecycleCityAreaAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cityNameTextView, "field 'cityNameTextView'");
    target.cityNameTextView = finder.castView(view, R.id.cityNameTextView, "field 'cityNameTextView'");
  }

  @Override public void unbind(T target) {
    target.cityNameTextView = null;
  }
}
