/*
 * Connects a TopicDetailGridViewAdapter.ViewHolder to the image and price views, found by id in
 * the source view, and clears both fields on unbind.
 */
package com.tencent.qqxianwu.business.recommend;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class TopicDetailGridViewAdapter$ViewHolder$$ViewBinder<T extends TopicDetailGridViewAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, naming the field in its message, so the
        // cell layout must contain both views.
        target.topicItemImg = finder.castView(finder.findRequiredView(source, R.id.topicItemImg, "field 'topicItemImg'"), R.id.topicItemImg, "field 'topicItemImg'");
        target.topicItemPrice = (TextView) finder.castView(finder.findRequiredView(source, R.id.topicItemPrice, "field 'topicItemPrice'"), R.id.topicItemPrice, "field 'topicItemPrice'");
    }

    @Override
    public void unbind(T target) {
        target.topicItemImg = null;
        target.topicItemPrice = null;
    }
}
