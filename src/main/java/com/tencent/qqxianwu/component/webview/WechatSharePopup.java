/*
 * Shows a bottom popup that lets the user share a ShareContentModel to a WeChat friend chat or to
 * Moments, or cancel. show() builds the popup view once and wires the three buttons to onClick, so
 * clicks only arrive after show() has run; onClick then routes the chosen target to share().
 * share() loads the content's image with Picasso and sends the web page from the load callbacks:
 * it uses the loaded bitmap on success and a bundled default icon on failure. The popup is
 * dismissed straight away, without waiting for the load.
 */
package com.tencent.qqxianwu.component.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.component.share.wechat.WeChatShare;
import com.tencent.qqxianwu.function.manager.data.jsmodel.ShareContentModel;

public class WechatSharePopup implements View.OnClickListener {

    private CommonPopupWindow shareDialog;
    private Activity activity;

    private TextView cancelTv;
    private TextView wechatTv;
    private TextView momentTv;

    WeChatShare shareSender;
    ShareContentModel shareContent;

    // Strong reference so the pending image load's callback is not garbage collected.
    private Target shareTarget;

    public WechatSharePopup(Activity activity, ShareContentModel shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }


    /**
     * Builds the popup on the first call only. Later calls reuse the same view and listeners and
     * just show it again, anchored to the bottom of the activity's window.
     */
    public void show() {
        if (shareDialog == null) {
            shareDialog = new CommonPopupWindow(activity);
            View share = LayoutInflater.from(activity).inflate(R.layout.popup_wechat_share, null);
            initView(share);
            shareDialog.setContent(share);
        }
        shareDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initView(View view) {
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        wechatTv = (TextView) view.findViewById(R.id.wechat_ll);
        momentTv = (TextView) view.findViewById(R.id.moment_ll);
        cancelTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        momentTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                shareDialog.dismiss();
                break;
            case R.id.wechat_ll:
                // 分享到微信好友
                share(true);
                break;
            case R.id.moment_ll:
                // 分享到微信朋友圈
                share(false);
                break;
            default:
                break;

        }
    }

    /**
     * isWechat true sends to a friend chat and false sends to Moments. The sender is created
     * lazily and reused for later shares. Sending happens only inside the Picasso callbacks, so a
     * null model or an empty image URL sends nothing and only closes the popup.
     */
    private void share(final boolean isWechat) {
        if (shareSender == null) {
            shareSender = new WeChatShare(activity);
        }
        if (shareContent != null && !TextUtils.isEmpty(shareContent.getImage())) {
            Picasso.with(activity).load(shareContent.getImage()).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    shareSender.shareWebpageWithBitmap(shareContent.getLink(), shareContent.getTitle()
                            , shareContent.getDescription(), bitmap, isWechat);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    shareSender.shareWebpageWithResId(shareContent.getLink(), shareContent.getTitle()
                            , shareContent.getDescription(), R.drawable.default_share_icon, isWechat);
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }
            });
        }
        // Runs right after the load is queued, so the popup closes before the image arrives.
        // shareDialog is already set here because share is reached only through buttons that
        // show() wired.
        shareDialog.dismiss();
    }

}
