/*
 * Binds and clears the tag check box on a grid row's view holder for ButterKnife.
 */
package com.tencent.qqxianwu.common.widget.dropmenu;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class MoreFilterSectionTab$TagsGridViewAdapter$ViewHolder$$ViewBinder<T extends MoreFilterSectionTab.TagsGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the row, so a layout without
        // tagCheckBox fails here.
        view = (View) finder.findRequiredView(source, R.id.tagCheckBox, "field 'tagCheckBox'");
        target.tagCheckBox = (CheckBox) finder.castView(view, R.id.tagCheckBox, "field 'tagCheckBox'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the holder's reference to the view.
        target.tagCheckBox = null;
    }
}
