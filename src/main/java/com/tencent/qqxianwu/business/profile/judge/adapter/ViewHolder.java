/*
 * Holds the four child views of one review row, so a recycled row is bound without looking them up
 * again, plus a reference to its adapter.
 */
package com.tencent.qqxianwu.business.profile.judge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter的ViewHolder
 */
class ViewHolder {

    public ImageView avatarView;

    public TextView dateView;

    public TextView nameView;

    public TextView contentView;

    final JudgeAdapter adapter;

    ViewHolder(JudgeAdapter adapter) {
        this.adapter = adapter;
    }
}
