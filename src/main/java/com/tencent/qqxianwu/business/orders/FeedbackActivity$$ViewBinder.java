/*
 * Connects the ten views of FeedbackActivity to their fields: bind looks up each id in the source
 * in a fixed order, throwing if one is missing, and casts it to the field's declared type, from
 * plain text views to the rating bar and the tag grid. unbind sets every one of those fields back
 * to null; FeedbackActivity runs it from onDestroy through ButterKnife.unbind.
 */
package com.tencent.qqxianwu.business.orders;

import android.view.View;

import com.tencent.qqxianwu.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        target.toolbarLeftTextView = finder.castView(view, R.id.toolbar_left_textView, "field 'toolbarLeftTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title_textView, "field 'toolbarTitleTextView'");
        view = finder.findRequiredView(source, R.id.avatar_imageView, "field 'avatarImageView'");
        target.avatarImageView = finder.castView(view, R.id.avatar_imageView, "field 'avatarImageView'");
        view = finder.findRequiredView(source, R.id.name_textView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_textView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.goods_imageView, "field 'goodsImageView'");
        target.goodsImageView = finder.castView(view, R.id.goods_imageView, "field 'goodsImageView'");
        view = finder.findRequiredView(source, R.id.goods_title_textView, "field 'goodsTitleTextView'");
        target.goodsTitleTextView = finder.castView(view, R.id.goods_title_textView, "field 'goodsTitleTextView'");
        // The cast targets CustomRatingBar, so the view with this id must be of that class or a
        // subclass.
        view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
        // The id addition_tag_gv is bound to the field mTagGv; the message string names the field,
        // so an error points to the Java field rather than the id.
        view = finder.findRequiredView(source, R.id.addition_tag_gv, "field 'mTagGv'");
        target.mTagGv = finder.castView(view, R.id.addition_tag_gv, "field 'mTagGv'");
        view = finder.findRequiredView(source, R.id.judge_editText, "field 'judgeEditText'");
        target.judgeEditText = finder.castView(view, R.id.judge_editText, "field 'judgeEditText'");
        view = finder.findRequiredView(source, R.id.confirm_textView, "field 'confirmTextView'");
        target.confirmTextView = finder.castView(view, R.id.confirm_textView, "field 'confirmTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same ten fields bind set; FeedbackActivity's avatar callback checks
        // avatarImageView for null to detect that this has run.
        target.toolbarLeftTextView = null;
        target.toolbarTitleTextView = null;
        target.avatarImageView = null;
        target.nameTextView = null;
        target.goodsImageView = null;
        target.goodsTitleTextView = null;
        target.ratingBar = null;
        target.mTagGv = null;
        target.judgeEditText = null;
        target.confirmTextView = null;
    }
}
