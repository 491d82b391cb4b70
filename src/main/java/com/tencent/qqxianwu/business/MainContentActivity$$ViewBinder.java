/*
 * Binds the activity's views for ButterKnife: bind finds the required R.id.top_line view in source
 * and stores it in mTopLineV, and unbind sets that field back to null.
 */
package com.tencent.qqxianwu.business;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class MainContentActivity$$ViewBinder<T extends MainContentActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTopLineV = (View) finder.findRequiredView(source, R.id.top_line, "field 'mTopLineV'");

    }

    @Override
    public void unbind(final T target) {
        target.mTopLineV = null;

    }
}
