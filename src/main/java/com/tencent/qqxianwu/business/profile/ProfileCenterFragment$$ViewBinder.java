/*
 * Wires a ProfileCenterFragment's view fields to the views in its inflated layout, and clears them
 * again. bind looks up each view by resource id with findRequiredView, which throws with a message
 * naming the field when the id is absent. castView then converts the view to the field's declared
 * type before it is assigned. unbind sets every field that bind assigned back to null, so once it
 * has run, fragment code touching those views must check for null.
 */
package com.tencent.qqxianwu.business.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.qqxianwu.R;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it, writing directly to
 * the fragment's package-visible fields.
 */
public class ProfileCenterFragment$$ViewBinder<T extends ProfileCenterFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and stores it before
    // the next lookup overwrites the local.
    View view;
    // The quoted string is only the description used in the error message when the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.profile_user_iv, "field 'mUserIv'");
    target.mUserIv = finder.castView(view, R.id.profile_user_iv, "field 'mUserIv'");
    view = finder.findRequiredView(source, R.id.profile_user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.profile_user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.edit_rl, "field 'mEditRl'");
    target.mEditRl = finder.castView(view, R.id.edit_rl, "field 'mEditRl'");
    view = finder.findRequiredView(source, R.id.publish_rl, "field 'mPublishRl'");
    target.mPublishRl = finder.castView(view, R.id.publish_rl, "field 'mPublishRl'");
    view = finder.findRequiredView(source, R.id.trade_in_rl, "field 'mTradeInRl'");
    target.mTradeInRl = finder.castView(view, R.id.trade_in_rl, "field 'mTradeInRl'");
    view = finder.findRequiredView(source, R.id.fav_rl, "field 'mFavRl'");
    target.mFavRl = finder.castView(view, R.id.fav_rl, "field 'mFavRl'");
    view = finder.findRequiredView(source, R.id.setting_rl, "field 'mSettingRl'");
    target.mSettingRl = finder.castView(view, R.id.setting_rl, "field 'mSettingRl'");
    view = finder.findRequiredView(source, R.id.trade_in_addition_tv, "field 'mTradeInAdditionTv'");
    target.mTradeInAdditionTv = finder.castView(view, R.id.trade_in_addition_tv, "field 'mTradeInAdditionTv'");
    view = finder.findRequiredView(source, R.id.publish_addition_tv, "field 'mPublishAdditionTv'");
    target.mPublishAdditionTv = finder.castView(view, R.id.publish_addition_tv, "field 'mPublishAdditionTv'");
    view = finder.findRequiredView(source, R.id.profile_login_tv, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.profile_login_tv, "field 'mLoginTv'");
    view = finder.findRequiredView(source, R.id.edit_ib, "field 'mEditIb'");
    target.mEditIb = finder.castView(view, R.id.edit_ib, "field 'mEditIb'");
    view = finder.findRequiredView(source, R.id.discountValueTextView, "field 'discountValueTextView'");
    target.discountValueTextView = finder.castView(view, R.id.discountValueTextView, "field 'discountValueTextView'");
    view = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountLayout = finder.castView(view, R.id.discountLayout, "field 'discountLayout'");
    // The fragment writes availableCouponTextView from an asynchronous coupon callback, which
    // checks it for null because that callback can arrive after unbind.
    view = finder.findRequiredView(source, R.id.availableCouponTextView, "field 'availableCouponTextView'");
    target.availableCouponTextView = finder.castView(view, R.id.availableCouponTextView, "field 'availableCouponTextView'");
    view = finder.findRequiredView(source, R.id.recycleNumberTextView, "field 'recycleNumberTextView'");
    target.recycleNumberTextView = finder.castView(view, R.id.recycleNumberTextView, "field 'recycleNumberTextView'");
    view = finder.findRequiredView(source, R.id.recycle_rl, "field 'recycleRl'");
    target.recycleRl = finder.castView(view, R.id.recycle_rl, "field 'recycleRl'");
    view = finder.findRequiredView(source, R.id.chat_ib, "field 'mChatIb'");
    target.mChatIb = finder.castView(view, R.id.chat_ib, "field 'mChatIb'");
    view = finder.findRequiredView(source, R.id.profile_info_ll, "field 'mInfoLl'");
    target.mInfoLl = finder.castView(view, R.id.profile_info_ll, "field 'mInfoLl'");
    view = finder.findRequiredView(source, R.id.profile_rating_tv, "field 'mRatingTv'");
    target.mRatingTv = finder.castView(view, R.id.profile_rating_tv, "field 'mRatingTv'");
    view = finder.findRequiredView(source, R.id.profile_top_bg, "field 'mTopBgIv'");
    target.mTopBgIv = finder.castView(view, R.id.profile_top_bg, "field 'mTopBgIv'");
    // The mask is stored as a plain View, so no cast is needed; the fragment only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.profile_top_mask, "field 'mTopMaskV'");
    target.mTopMaskV = view;
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView; hideAdditionCounts and
   * the coupon callback there guard against the nulls left here.
   */
  @Override
  public void unbind(T target) {
    target.mUserIv = null;
    target.mUserNameTv = null;
    target.mEditRl = null;
    target.mPublishRl = null;
    target.mTradeInRl = null;
    target.mFavRl = null;
    target.mSettingRl = null;
    target.mTradeInAdditionTv = null;
    target.mPublishAdditionTv = null;
    target.mLoginTv = null;
    target.mEditIb = null;
    target.discountValueTextView = null;
    target.discountLayout = null;
    target.availableCouponTextView = null;
    target.recycleNumberTextView = null;
    target.recycleRl = null;
    target.mChatIb = null;
    target.mInfoLl = null;
    target.mRatingTv = null;
    target.mTopBgIv = null;
    target.mTopMaskV = null;
  }
}
