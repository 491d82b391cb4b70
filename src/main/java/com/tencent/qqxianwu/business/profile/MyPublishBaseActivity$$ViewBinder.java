/*
 * ButterKnife binder for MyPublishBaseActivity. bind looks up each annotated view by ID in source
 * and casts it to the field's type. unbind clears the same six fields.
 */
package com.tencent.qqxianwu.business.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class MyPublishBaseActivity$$ViewBinder<T extends MyPublishBaseActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails when the ID is absent from the layout. The quoted field name
        // appears in that error message.
        target.toolbarLeftTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'"), R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        target.toolbarTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'"), R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        // bottomLine is a plain View, so it needs no cast.
        target.bottomLine = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.rootRl = finder.castView((View) finder.findRequiredView(source, R.id.root_rl, "field 'rootRl'"), R.id.root_rl, "field 'rootRl'");
        target.myRecycleTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.myRecycleTabLayout, "field 'myRecycleTabLayout'"), R.id.myRecycleTabLayout, "field 'myRecycleTabLayout'");
        target.myPublishVp = finder.castView((View) finder.findRequiredView(source, R.id.my_publish_vp, "field 'myPublishVp'"), R.id.my_publish_vp, "field 'myPublishVp'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the target no longer needs them.
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.bottomLine = null;
        target.rootRl = null;
        target.myRecycleTabLayout = null;
        target.myPublishVp = null;
    }
}
