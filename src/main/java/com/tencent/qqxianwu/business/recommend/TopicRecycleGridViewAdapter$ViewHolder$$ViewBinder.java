/*
 * Connects a TopicRecycleGridViewAdapter.ViewHolder to the image, title and price views, found by
 * id in the source view, and sets all three fields back to null on unbind.
 */
package com.tencent.qqxianwu.business.recommend;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

public class TopicRecycleGridViewAdapter$ViewHolder$$ViewBinder<T extends TopicRecycleGridViewAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Each findRequiredView call fails when the cell layout lacks that id, with the field name
        // in the message. The three lookups therefore act as a check on the layout.
        target.recycleImageView = finder.castView(finder.findRequiredView(source, R.id.recycleImageView, "field 'recycleImageView'"), R.id.recycleImageView, "field 'recycleImageView'");
        target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.price = (TextView) finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    }

    @Override
    public void unbind(T target) {
        target.recycleImageView = null;
        target.title = null;
        target.price = null;
    }
}
