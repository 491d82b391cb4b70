/*
 * Binds the eleven view fields of CollectActivity from its layout, then clears them again. bind
 * runs one step per field: it finds the view under the field's id in source, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null. The fields
 * are package-private in CollectActivity, which lets this class in the same package assign them
 * directly.
 */
package com.tencent.qqxianwu.business.profile.collect;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so a
        // layout without one of these ids stops the bind here.
        view = finder.findRequiredView(source, R.id.pullToRefreshHeaderGridView, "field 'mMainGv'");
        target.mMainGv = finder.castView(view, R.id.pullToRefreshHeaderGridView, "field 'mMainGv'");
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'mBackTv'");
        target.mBackTv = finder.castView(view, R.id.toolbar_left_textView, "field 'mBackTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_textView, "field 'mEditTv'");
        target.mEditTv = finder.castView(view, R.id.toolbar_right_textView, "field 'mEditTv'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.toolbar_title_textView, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.collect_edit_bottom_rl, "field 'mEditRl'");
        target.mEditRl = finder.castView(view, R.id.collect_edit_bottom_rl, "field 'mEditRl'");
        view = finder.findRequiredView(source, R.id.collect_edit_choose_all_tv, "field 'mChooseAllTv'");
        target.mChooseAllTv = finder.castView(view, R.id.collect_edit_choose_all_tv, "field 'mChooseAllTv'");
        view = finder.findRequiredView(source, R.id.collect_edit_choose_undercarriage_tv, "field 'mChooseUndercarriageTv'");
        target.mChooseUndercarriageTv = finder.castView(view, R.id.collect_edit_choose_undercarriage_tv, "field 'mChooseUndercarriageTv'");
        view = finder.findRequiredView(source, R.id.collect_edit_choose_num_tv, "field 'mChooseNumTv'");
        target.mChooseNumTv = finder.castView(view, R.id.collect_edit_choose_num_tv, "field 'mChooseNumTv'");
        view = finder.findRequiredView(source, R.id.collect_edit_del_tv, "field 'mEditDelTv'");
        target.mEditDelTv = finder.castView(view, R.id.collect_edit_del_tv, "field 'mEditDelTv'");
        view = finder.findRequiredView(source, R.id.bottom_shadow, "field 'mBottomShadowV'");
        // No cast is needed because mBottomShadowV is declared as a plain View.
        target.mBottomShadowV = view;
        view = finder.findRequiredView(source, R.id.no_result_iv, "field 'mNoResultIv'");
        target.mNoResultIv = finder.castView(view, R.id.no_result_iv, "field 'mNoResultIv'");
    }

    /**
     * Runs from ButterKnife.unbind in onDestroy; once it returns, any code that touches these
     * fields hits null.
     */
    @Override public void unbind(T target) {
        target.mMainGv = null;
        target.mBackTv = null;
        target.mEditTv = null;
        target.mTitleTv = null;
        target.mEditRl = null;
        target.mChooseAllTv = null;
        target.mChooseUndercarriageTv = null;
        target.mChooseNumTv = null;
        target.mEditDelTv = null;
        target.mBottomShadowV = null;
        target.mNoResultIv = null;
    }
}
