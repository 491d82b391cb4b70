/*
 * Shows a share sheet over the given activity and carries out the share the user taps. show2
 * inflates the sheet once, sends every option to onClick and animates the sheet in. onClick starts
 * the fade-out that dismisses the window, builds shareUrl from groupId and dispatches on the view
 * id. WECHAT, MOMENT and SINA go through prepareAndShare, which fetches a thumbnail with Glide,
 * stores it in ShareImageCache under groupId and shares with or without that image; QQ and QZONE
 * hand imageUrl straight to QQShare. Call setGroupId and setImageUrl before the user taps an
 * option.
 */
package com.tencent.qqxianwu.component.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.component.share.qq.QQShare;
import com.tencent.qqxianwu.component.share.sina.WBShareActivity;
import com.tencent.qqxianwu.component.share.wechat.WeChatShare;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

public class SharePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context context;
    private View anchorView;
    private LinearLayout wechatLayout;
    private LinearLayout momentLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout qqLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;
    private LinearLayout favLayout;
    private ImageView favIcon;
    private TextView favText;
    private RelativeLayout contentLayout;
    private View rootView;
    /**
     * Null until the first show2, which creates the window once and reuses it on later calls.
     */
    PopupWindow popupWindow;

    private WeChatShare wechatShareHelper;
    private QQShare qqShareHelper;
    private SharePlatformChecker platformChecker;

    private ShareListener shareListener;
    /**
     * Assigned in onClick before any share helper runs; shareWithImage and shareWithoutImage
     * switch on it.
     */
    private XBSharePlatform platform;

    private String imageUrl;
    /**
     * Used both as the gid parameter of shareUrl and as the ShareImageCache key for the thumbnail.
     */
    String groupId;
    private String shareUrl;
    /**
     * Fixed to Gravity.BOTTOM in the constructor; setImageUrl reads it to build thumbUrl.
     */
    private int gravity;

    LoadingDialogController loadingDialog;
    /**
     * shareUrl is this plus groupId: groupId "42" gives the release base URL +
     * "/share.html?gid=42".
     */
    public static final String shareBaseUrl = ServerUrls.getReleaseBaseUrl() +
            "/share.html?gid=";
    /**
     * When true, show2 hides the QZONE, QQ, SINA and copy options.
     */
    private boolean limitedShare;
    private String thumbUrl;

    private com.tencent.tauth.b qqShareCallback;

    public SharePopup(Context context, View anchor, ShareListener listener, com.tencent.tauth
            .b callback) {
        this.context = context;
        this.anchorView = anchor;
        this.shareListener = listener;
        this.qqShareCallback = callback;

        qqShareHelper = new QQShare(this.context);
        wechatShareHelper = new WeChatShare(this.context);
        platformChecker = new SharePlatformChecker(this.context);
        this.gravity = Gravity.BOTTOM;
        // The context must be an Activity, because this cast and the casts in the QQ and QZONE
        // branches throw otherwise.
        loadingDialog = new LoadingDialogController((Activity) context);
    }

    public void setGroupId(String groupId) {
        // Empty ids are ignored. If no id was ever set, the string concatenation in onClick
        // appends "null" to shareUrl.
        if (!TextUtils.isEmpty(groupId)) {
            this.groupId = groupId;
        }
    }

    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.imageUrl = url;
            // With gravity at Gravity.BOTTOM (80) this gives url + "?imageView2/1/w/80". A
            // non-empty thumbUrl is what makes prepareAndShare fetch an image.
            this.thumbUrl = url + "?imageView2/1/w/" + gravity;
        }
    }

    public void show2() {
        // Does nothing without an anchor, since showAtLocation needs the anchor's window.
        if (this.anchorView != null) {
            // Inflates and wires the views only on the first call. Later calls reuse the same
            // views, so changes made to them, such as a hidden button, persist.
            if (this.popupWindow == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_xb_share, null);

                this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Lets the window take focus and be dismissed by touches outside it, which leads
                // to onDismiss.
                this.popupWindow.setFocusable(true);
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.setClippingEnabled(false);
                this.popupWindow.update();
                BitmapDrawable bg = new BitmapDrawable();
                this.popupWindow.setBackgroundDrawable(bg);

                this.wechatLayout = (LinearLayout) popupView.findViewById(R.id.wechat_ll);
                this.momentLayout = (LinearLayout) popupView.findViewById(R.id.moment_ll);
                this.qzoneLayout = (LinearLayout) popupView.findViewById(R.id.qzone_ll);
                this.qqLayout = (LinearLayout) popupView.findViewById(R.id.qq_ll);
                this.sinaLayout = (LinearLayout) popupView.findViewById(R.id.sina_ll);
                this.copyLayout = (LinearLayout) popupView.findViewById(R.id.copy_ll);
                this.favLayout = (LinearLayout) popupView.findViewById(R.id.fav_ll);
                favIcon = (ImageView) popupView.findViewById(R.id.share_fav_iv);
                favText = (TextView) popupView.findViewById(R.id.share_fav_tv);

                this.contentLayout = (RelativeLayout) popupView.findViewById(R.id.content_rl);
                this.rootView = popupView.findViewById(R.id.root_rl);

                ViewUtils.setPressAlphaEffect(this.wechatLayout);
                ViewUtils.setPressAlphaEffect(this.momentLayout);
                ViewUtils.setPressAlphaEffect(this.qzoneLayout);
                ViewUtils.setPressAlphaEffect(this.qqLayout);
                ViewUtils.setPressAlphaEffect(this.sinaLayout);
                ViewUtils.setPressAlphaEffect(this.copyLayout);
                ViewUtils.setPressAlphaEffect(this.favLayout);

                // Every option, the root view and the sheet body report to onClick. The body's own
                // listener keeps taps on it from counting as taps on the area around it.
                popupView.setOnClickListener(this);
                this.wechatLayout.setOnClickListener(this);
                this.momentLayout.setOnClickListener(this);
                this.qzoneLayout.setOnClickListener(this);
                this.qqLayout.setOnClickListener(this);
                this.sinaLayout.setOnClickListener(this);
                this.copyLayout.setOnClickListener(this);
                this.favLayout.setOnClickListener(this);
                this.contentLayout.setOnClickListener(this);
                popupView.findViewById(R.id.cancel_tv).setOnClickListener(this);
                this.popupWindow.setOnDismissListener(this);
            }

            // INVISIBLE rather than GONE keeps the space these options occupy.
            if (limitedShare) {
                qzoneLayout.setVisibility(View.INVISIBLE);
                qqLayout.setVisibility(View.INVISIBLE);
                sinaLayout.setVisibility(View.INVISIBLE);
                copyLayout.setVisibility(View.INVISIBLE);
            }

            // Skipped while the window is already showing, so repeated calls do not restart the
            // animations.
            if (!this.popupWindow.isShowing()) {
                this.rootView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);

                // Placed at offset 0,0 from the top-left of the anchor's window.
                this.popupWindow.showAtLocation(this.anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);

                //Execute anim
                this.rootView.setVisibility(View.VISIBLE);
                Animation fadeInAnim = AnimationUtils.loadAnimation(this.context, R.anim.xb_fade_in);
                rootView.startAnimation(fadeInAnim);

                this.contentLayout.setVisibility(View.VISIBLE);
                Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.xb_slide_up);
                this.contentLayout.startAnimation(showAnim);
            }

        }
    }

    @Override
    public void onClick(View v) {
        Toast toast;
        // Taps on the sheet body are ignored entirely; any other tap closes a showing popup.
        if (v.getId() != R.id.content_rl) {
            // Rebuilt on each tap from the current groupId, so a later setGroupId takes effect on
            // the next tap.
            shareUrl = shareBaseUrl + groupId;
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                rootView.setVisibility(View.VISIBLE);
                Animation fadeOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.xb_fade_out);
                // The window is dismissed only when the fade-out ends, so onPopupDismissed arrives
                // after the animation, while the share below starts at once.
                fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rootView.startAnimation(fadeOutAnim);
            }

            switch (v.getId()) {
                // Returns before the listener is notified, so a cancel produces only
                // onPopupDismissed.
                case R.id.root_rl:
                case R.id.cancel_tv:
                    return;
                case R.id.wechat_ll:
                    StatsHelper.reportEvent(context, "P-013-001");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_WECHAT;
                    // When the app is missing, a toast naming it is shown instead of sharing; the
                    // listener is still told the platform below.
                    if (platformChecker.isInstalled(platform)) {
                        prepareAndShare();
                    } else {
                        toast = Toast.makeText(context, context.getString(R.string.w_share_not_install, "微信"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case R.id.moment_ll:
                    StatsHelper.reportEvent(context, "P-013-002");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_MOMENT;
                    if (platformChecker.isInstalled(platform)) {
                        prepareAndShare();
                    } else {
                        toast = Toast.makeText(context, context.getString(R.string.w_share_not_install, "微信"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case R.id.qzone_ll:
                    StatsHelper.reportEvent(context, "P-013-004");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_QZONE;
                    if (platformChecker.isInstalled(platform)) {
                        // QZONE and QQ pass imageUrl directly and skip both prepareAndShare and
                        // the thumbnail cache.
                        qqShareHelper.shareToQzone(shareUrl,imageUrl, qqShareCallback, (Activity) context, "闲贝","我有一个好东西和你分享，快来闲贝看看吧～");
                    } else {
                        toast = Toast.makeText(context, context.getString(R.string.w_share_not_install, "QQ"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case R.id.qq_ll:
                    StatsHelper.reportEvent(context, "P-013-003");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_QQ;
                    if (platformChecker.isInstalled(platform)) {
                        qqShareHelper.shareToQQ(shareUrl,imageUrl, "闲贝",qqShareCallback, (Activity) context, "闲贝","我有一个好东西和你分享，快来闲贝看看吧～");
                    } else {
                        toast = Toast.makeText(context, context.getString(R.string.w_share_not_install, "QQ"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case R.id.sina_ll:
                    StatsHelper.reportEvent(context, "P-013-005");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_SINA;
                    if (platformChecker.isInstalled(platform)) {
                        prepareAndShare();
                    } else {
                        toast = Toast.makeText(context, context.getString(R.string.w_share_not_install, "新浪微博"), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case R.id.copy_ll:
                    // Copies the link for the current groupId; no app check is needed.
                    toast = Toast.makeText(context, context.getString(R.string.w_share_clipboard), Toast.LENGTH_SHORT);
                    toast.show();
                    StatsHelper.reportEvent(context, "P-013-006");
                    platform = XBSharePlatform.XB_SHARE_PLATFORM_SINA;
                    copyToClipboard(shareUrl);
                    break;
                case R.id.fav_ll:
                    // The listener handles favoriting, and setFavoriteState is how the button's
                    // label and icon get updated.
                    if (this.shareListener != null) {
                        this.shareListener.onFavoriteClicked();
                    }
                    break;
            }

            // Reached after every option tap except cancel and the root view. platform holds the
            // value last assigned here, so for the favorite button it is whatever an earlier tap
            // left, or null before any.
            if (this.shareListener != null) {
                this.shareListener.onPlatformSelected(platform);
            }
        }
    }

    /**
     * Three cases: an empty thumbUrl shares without an image, a cached file for groupId shares at
     * once, and otherwise the thumbnail is downloaded first.
     */
    private void prepareAndShare() {
        if (TextUtils.isEmpty(thumbUrl)) {
            shareWithoutImage();
        } else {
            final ShareImageCache cache = ShareImageCache.getInstance();
            // The lookup is by groupId, not by image URL, so a thumbnail already saved for this
            // group is reused.
            if (cache.isThumbCached(groupId)) {
                shareWithImage();
            } else {
                // Shown while Glide loads; both callbacks dismiss it before sharing.
                loadingDialog.show();
                Glide.with(context)
                        .load(thumbUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                loadingDialog.dismiss();
                                // Saving clears earlier thumbnails and writes this one, so the
                                // SINA branch of shareWithImage finds it through
                                // getThumbPath(groupId).
                                cache.saveThumb(resource, groupId);
                                shareWithImage();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                loadingDialog.dismiss();
                                // Falls back to sharing without an image rather than dropping the
                                // share.
                                super.onLoadFailed(e, errorDrawable);
                                shareWithoutImage();
                            }
                        });
            }
        }
    }

    /**
     * platform must be non-null here. COPY, QQ and QZONE are handled in onClick, so their cases do
     * nothing.
     */
    final void shareWithoutImage() {
        switch (platform) {
            case XB_SHARE_PLATFORM_WECHAT:
                // Uses the logo_100 drawable as the picture. The last argument is true for WECHAT
                // and false for MOMENT, the only difference between the two calls.
                wechatShareHelper.shareWebpageWithResId(shareUrl, "闲贝", "我有一个好东西和你分享，快来闲贝看看吧～", R.drawable.logo_100, true);
                break;
            case XB_SHARE_PLATFORM_MOMENT:
                wechatShareHelper.shareWebpageWithResId(shareUrl, "闲贝", "我有一个好东西和你分享，快来闲贝看看吧～", R.drawable.logo_100, false);
                break;
            case XB_SHARE_PLATFORM_SINA: {
                // SINA sharing runs in WBShareActivity, which receives the link as extra_url.
                Intent in = new Intent(context, WBShareActivity.class);
                in.putExtra("extra_url", shareUrl);
                context.startActivity(in);
                break;
            }
            case XB_SHARE_PLATFORM_COPY:
                break;
            case XB_SHARE_PLATFORM_QQ:
                break;
            case XB_SHARE_PLATFORM_QZONE:
                break;
        }
    }

    final void shareWithImage () {
        switch (platform) {
            case XB_SHARE_PLATFORM_WECHAT:
                // Passes groupId, the same key under which prepareAndShare cached the thumbnail.
                wechatShareHelper.shareWebpage(shareUrl, "闲贝", "我有一个好东西和你分享，快来闲贝看看吧～", true, groupId);
                break;
            case XB_SHARE_PLATFORM_MOMENT:
                wechatShareHelper.shareWebpage(shareUrl, "闲贝", "我有一个好东西和你分享，快来闲贝看看吧～", false, groupId);
                break;
            case XB_SHARE_PLATFORM_SINA: {
                Intent in = new Intent(context, WBShareActivity.class);
                in.putExtra("extra_url", shareUrl);
                final ShareImageCache cache = ShareImageCache.getInstance();
                // extra_pic carries the cached thumbnail's file path, built from groupId.
                in.putExtra("extra_pic", cache.getThumbPath(groupId));
                context.startActivity(in);
                break;
            }
            case XB_SHARE_PLATFORM_COPY:
                break;
            case XB_SHARE_PLATFORM_QQ:
                break;
            case XB_SHARE_PLATFORM_QZONE:
                break;
        }
    }

    private void copyToClipboard(String text) {
        // Before HONEYCOMB only the android.text clipboard exists; later versions use ClipData
        // with a label.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            cmb.setText(text);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("闲贝", text);
            cmb.setPrimaryClip(clip);
        }
    }

    @Override
    public void onDismiss() {
        // Runs for any dismissal, whether from the fade-out in onClick or a touch outside.
        if (this.shareListener != null) {
            this.shareListener.onPopupDismissed();
        }
    }

    /**
     * Acts only while the popup is showing; calls made before show2 or after dismissal are
     * dropped.
     */
    public void setFavoriteState(boolean isFavorated) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            if (isFavorated) {
                favText.setText("已收藏");
                favIcon.setImageResource(R.drawable.recover_faved);
            } else {
                favIcon.setImageResource(R.drawable.recover_fav);
                favText.setText("收藏宝贝");
            }
        }
    }

    /**
     * Follows the same showing-only rule. GONE also removes the button's space, and the button
     * stays hidden on later show2 calls because the views are reused.
     */
    public void hideFavButton() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            favLayout.setVisibility(View.GONE);
        }
    }

}
