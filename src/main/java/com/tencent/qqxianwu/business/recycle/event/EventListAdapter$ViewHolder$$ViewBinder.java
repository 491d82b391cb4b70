/*
 * Looks up the four views of one event list row by resource id and stores them on the row's
 * holder. Unbinding nulls those same fields.
 */
package com.tencent.qqxianwu.business.recycle.event;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class EventListAdapter$ViewHolder$$ViewBinder<T extends EventListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row layout lacks the id, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.joinTextView, "field 'joinTextView'");
    target.joinTextView = finder.castView(view, R.id.joinTextView, "field 'joinTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.contentTextView = null;
    target.bottomLine = null;
    target.joinTextView = null;
  }
}
