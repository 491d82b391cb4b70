/*
 * Fills the toolbar text views and the bridge web view of a WebViewCommonActivity from the given
 * source by resource id, casting each view to its field type. A missing id fails with the quoted
 * field description. unbind clears the same three fields so the activity stops holding the views.
 */
package com.tencent.qqxianwu.component.webview;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class WebViewCommonActivity$$ViewBinder<T extends WebViewCommonActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.toolbarLeftTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
    target.toolbarTitleTextView = finder.castView(finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarLeftTextView = null;
    target.toolbarTitleTextView = null;
    target.webView = null;
  }
}
