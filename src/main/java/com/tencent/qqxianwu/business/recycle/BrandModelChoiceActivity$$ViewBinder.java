/*
 * Fills the six view fields of a BrandModelChoiceActivity from the view tree passed as source, and
 * clears them again on unbind. Each view is found by its resource id and cast to the field's
 * declared type. Because every lookup goes through findRequiredView, a missing view stops binding
 * with an error naming the field in the quoted description.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.qqxianwu.R;

public class BrandModelChoiceActivity$$ViewBinder<T extends BrandModelChoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by its cast, in field order. The first missing id or wrong view type
   * stops bind, so any fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarLeftTextView = (TextView) finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = (TextView) finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.main_brand_listView, "field 'mainBrandListView'");
    target.mainBrandListView = (ListView) finder.castView(view, R.id.main_brand_listView, "field 'mainBrandListView'");
    view = finder.findRequiredView(source, R.id.child_brand_listView, "field 'childBrandListView'");
    target.childBrandListView = (PullToRefreshListView) finder.castView(view, R.id.child_brand_listView, "field 'childBrandListView'");
    view = finder.findRequiredView(source, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    target.toolbarBackHomeTextView = (TextView) finder.castView(view, R.id.toolbar_back_home_textView, "field 'toolbarBackHomeTextView'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
    target.searchIv = (ImageView) finder.castView(view, R.id.search_iv, "field 'searchIv'");
  }

  /**
   * Nulls exactly the six fields that bind set, so the target no longer holds the views of its
   * layout.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.mainBrandListView = null;
    target.childBrandListView = null;
    target.toolbarBackHomeTextView = null;
    target.searchIv = null;
  }
}
