/*
 * Reads a goods id and picture URL from the launching intent, then shows share buttons; each click
 * in onClick records the chosen platform and builds shareUrl, and later steps read these fields,
 * so onClick must run before any share method. WeChat, Moments and Sina go through startShare,
 * which loads a thumbnail with Glide when needed and then calls shareWithPicture or
 * shareWithoutPicture. QQ and Qzone go straight to QQShare with this activity as listener, and
 * their results come back through onActivityResult into onComplete, onError or onCancel. Most
 * other exits open the goods detail screen and finish this one.
 */
package com.tencent.qqxianwu.business.publish.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.component.share.SharePlatformChecker;
import com.tencent.qqxianwu.component.share.SharePopup;
import com.tencent.qqxianwu.component.share.XBSharePlatform;
import com.tencent.qqxianwu.component.share.qq.QQShare;
import com.tencent.qqxianwu.component.share.sina.WBShareActivity;
import com.tencent.qqxianwu.component.share.wechat.WeChatShare;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.xbwidget.loading.LoadingDialogController;

public class PublishShareActivity extends Activity implements View.OnClickListener, IUiListener {

    /**
     * Left null or empty when the intent has no "gid" extra; openGoodsDetail then does nothing.
     */
    String goodsId;
    private WeChatShare weChatShareHelper;
    private QQShare qqShareHelper;
    private String picUrl;
    /**
     * Stays null unless picUrl starts with "http", which makes startShare take the no-picture
     * path.
     */
    private String thumbUrl;
    /**
     * Set on every share click and read later by shareWithPicture and shareWithoutPicture,
     * possibly after an asynchronous image load.
     */
    private XBSharePlatform platform;
    /**
     * Rebuilt on every click as SharePopup.shareBaseUrl followed by goodsId.
     */
    private String shareUrl;
    LoadingDialogController loadingDialog;
    private SharePlatformChecker installChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_share);
        installChecker = new SharePlatformChecker(
                getApplicationContext());
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("gid");
        picUrl = intent.getStringExtra("pic");
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
            thumbUrl = picUrl + "?imageView2/1/w/80";
        }
        initViews();
        // Only startShare's Glide branch shows this dialog, and that branch runs only after a
        // click, so creating it after initViews works.
        loadingDialog = new LoadingDialogController(this);
    }

    private void initViews() {
        TextView cancelTV = (TextView) findViewById(R.id.cancel_tv);
        TextView wechatLL = (TextView) findViewById(R.id.wechat_ll);
        TextView momentLL = (TextView) findViewById(R.id.moment_ll);
        TextView qzoneLL = (TextView) findViewById(R.id.qzone_ll);
        TextView qqLL = (TextView) findViewById(R.id.qq_ll);
        TextView sinaLL = (TextView) findViewById(R.id.sina_ll);
        TextView copyLL = (TextView) findViewById(R.id.copy_ll);
        ImageButton closeIB = (ImageButton) findViewById(R.id.close_ib);
        ViewUtils.setPressAlphaEffect(wechatLL);
        ViewUtils.setPressAlphaEffect(momentLL);
        ViewUtils.setPressAlphaEffect(qzoneLL);
        ViewUtils.setPressAlphaEffect(qqLL);
        ViewUtils.setPressAlphaEffect(sinaLL);
        ViewUtils.setPressAlphaEffect(copyLL);
        cancelTV.setOnClickListener(this);
        wechatLL.setOnClickListener(this);
        momentLL.setOnClickListener(this);
        qzoneLL.setOnClickListener(this);
        qqLL.setOnClickListener(this);
        sinaLL.setOnClickListener(this);
        copyLL.setOnClickListener(this);
        closeIB.setOnClickListener(this);

        // Both helpers hold the application context, not this activity.
        qqShareHelper = new QQShare(getApplicationContext());
        weChatShareHelper = new WeChatShare(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        shareUrl = SharePopup.shareBaseUrl + goodsId;
        // Each share case sets platform, reports its own event code, then checks that the target
        // app is installed. If it is missing, a toast names the app and the user goes to the goods
        // detail screen.
        switch (v.getId()) {
            case R.id.close_ib:
            case R.id.cancel_tv:
                openGoodsDetail();
                break;
            case R.id.wechat_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_WECHAT;
                StatsHelper.reportEvent(getApplicationContext(), "P-013-001");
                if (installChecker.isInstalled(platform)) {
                    startShare();
                } else {
                    Toast.makeText(this,
                            getString(R.string.w_share_not_install, "微信"), Toast.LENGTH_SHORT).show();
                    openGoodsDetail();
                }
                break;
            case R.id.moment_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_MOMENT;
                StatsHelper.reportEvent(getApplicationContext(), "P-013-002");
                if (installChecker.isInstalled(platform)) {
                    startShare();
                } else {
                    Toast.makeText(this,
                            getString(R.string.w_share_not_install, "微信"), Toast.LENGTH_SHORT).show();
                    openGoodsDetail();
                }
                break;
            case R.id.qzone_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_QZONE;
                StatsHelper.reportEvent(getApplicationContext(), "P-013-004");
                if (installChecker.isInstalled(platform)) {
                    // Qzone and QQ skip startShare and pass the full picUrl rather than the
                    // thumbnail. This activity is both the calling Activity and the IUiListener.
                    qqShareHelper.shareToQzone(shareUrl,
                            picUrl,
                            this, this,
                            "闲贝",
                            "我有一个好东西和你分享，快来闲贝看看吧～");
                } else {
                    Toast.makeText(this,
                            getString(R.string.w_share_not_install, "QQ"), Toast.LENGTH_SHORT).show();
                    openGoodsDetail();
                }
                break;
            case R.id.qq_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_QQ;
                StatsHelper.reportEvent(getApplicationContext(), "P-013-003");
                if (installChecker.isInstalled(platform)) {
                    qqShareHelper.shareToQQ(
                            shareUrl,
                            picUrl,
                            "闲贝", this, this,
                            "闲贝",
                            "我有一个好东西和你分享，快来闲贝看看吧～");
                } else {
                    Toast.makeText(this,
                            getString(R.string.w_share_not_install, "QQ"), Toast.LENGTH_SHORT).show();
                    openGoodsDetail();
                }
                break;
            case R.id.sina_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_SINA;
                StatsHelper.reportEvent(getApplicationContext(), "P-013-005");
                if (installChecker.isInstalled(platform)) {
                    startShare();
                } else {
                    Toast.makeText(this,
                            getString(R.string.w_share_not_install, "新浪微博"), Toast.LENGTH_SHORT).show();
                    openGoodsDetail();
                }
                break;
            case R.id.copy_ll:
                platform = XBSharePlatform.XB_SHARE_PLATFORM_COPY;
                // Copy needs no installed app. The toast appears before the copy, and the screen
                // then moves to the goods detail.
                Toast.makeText(this,
                        getString(R.string.w_share_clipboard), Toast.LENGTH_SHORT).show();
                StatsHelper.reportEvent(getApplicationContext(), "P-013-006");
                copyToClipboard(shareUrl);
                openGoodsDetail();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void copyToClipboard(String content) {
        int sdk = Build.VERSION.SDK_INT;
        // Devices below API 11 only have the text-only clipboard
        if (sdk < 11) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(content);
        } else {
            android.content.ClipboardManager clip;
            clip = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData;
            // "Copied Text" is only the clip's label; content is the copied text.
            clipData = ClipData.newPlainText("Copied Text", content);
            clip.setPrimaryClip(clipData);
        }
    }

    /**
     * Takes one of three paths: no thumbnail URL shares without a picture, a thumbnail already
     * cached for goodsId shares at once, and otherwise Glide downloads the bitmap first while the
     * loading dialog is shown.
     */
    private void startShare() {
        if (TextUtils.isEmpty(thumbUrl)) {
            shareWithoutPicture();
        } else {
            if (ShareImageCache.getInstance().isThumbCached(goodsId)) {
                shareWithPicture();
            } else {
                loadingDialog.show();
                // The callbacks run later, so platform and shareUrl must not change before they
                // fire; the loading dialog covers the screen while the load runs.
                Glide.with(getApplicationContext())
                        .load(thumbUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            final PublishShareActivity activity
                                    = PublishShareActivity.this;

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The dialog is dismissed before sharing because both share
                                // methods may finish this activity.
                                activity.loadingDialog.dismiss();
                                // Saving under goodsId lets a later attempt for the same goods
                                // skip the download, and lets shareWithPicture find the file
                                // through getThumbPath.
                                ShareImageCache.getInstance()
                                        .saveThumb(resource, goodsId);
                                shareWithPicture();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                activity.loadingDialog.dismiss();
                                // On failure the share still goes ahead, using the bundled logo,
                                // or for Sina no picture.
                                super.onLoadFailed(e, errorDrawable);
                                shareWithoutPicture();
                            }

                        });
            }
        }
    }

    /**
     * The WeChat and Moments cases differ only in the boolean passed to the helper. Any platform
     * value other than the three listed matches no case, so no share starts and the activity stays
     * open.
     */
    final void shareWithoutPicture() {
        Intent intent;
        switch (platform) {
            case XB_SHARE_PLATFORM_WECHAT:
                weChatShareHelper.shareWebpageWithResId(
                        shareUrl,
                        "闲贝",
                        "我有一个好东西和你分享，快来闲贝看看吧～",
                        R.drawable.logo_100, true);
                finish();
                break;
            case XB_SHARE_PLATFORM_MOMENT:
                weChatShareHelper.shareWebpageWithResId(
                        shareUrl,
                        "闲贝",
                        "我有一个好东西和你分享，快来闲贝看看吧～",
                        R.drawable.logo_100, false);
                finish();
                break;
            // Hands off to WBShareActivity with the goods id and URL, then finishes so this screen
            // leaves the back stack.
            case XB_SHARE_PLATFORM_SINA:
                intent = new Intent(this, WBShareActivity.class);
                intent.putExtra("extra_gid", goodsId);
                intent.putExtra("extra_url", shareUrl);
                startActivity(intent);
                finish();
                break;
        }
    }

    final void shareWithPicture() {
        Intent intent;
        // Records source value 4 on the shared cache singleton before any platform is dispatched.
        ShareImageCache.getInstance().setShareSource(4);
        switch (platform) {
            case XB_SHARE_PLATFORM_WECHAT:
                weChatShareHelper.shareWebpage(
                        shareUrl,
                        "闲贝",
                        "我有一个好东西和你分享，快来闲贝看看吧～",
                        true,
                        goodsId);
                finish();
                break;
            case XB_SHARE_PLATFORM_MOMENT:
                weChatShareHelper.shareWebpage(
                        shareUrl,
                        "闲贝",
                        "我有一个好东西和你分享，快来闲贝看看吧～",
                        false,
                        goodsId);
                finish();
                break;
            case XB_SHARE_PLATFORM_SINA:
                intent = new Intent(this, WBShareActivity.class);
                intent.putExtra("extra_url", shareUrl);
                intent.putExtra("extra_gid", goodsId);
                // Only this path adds "extra_pic", the path of the thumbnail that startShare
                // cached for goodsId.
                intent.putExtra("extra_pic",
                        ShareImageCache.getInstance().getThumbPath(goodsId));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Called by the Tencent SDK after a QQ or Qzone share succeeds; it shows a success toast, then
     * opens the goods detail.
     */
    @Override
    public void onComplete(Object o) {
        Toast.makeText(this,
                getString(R.string.w_share_success), Toast.LENGTH_SHORT).show();
        openGoodsDetail();
    }

    /**
     * Error and cancel report the same event code and show no toast.
     */
    @Override
    public void onError(UiError uiError) {
        StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
        openGoodsDetail();
    }

    @Override
    public void onCancel() {
        StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
        openGoodsDetail();
    }

    /**
     * With an empty goodsId this neither starts an activity nor finishes, so callers that rely on
     * it to close the screen leave it open.
     */
    private void openGoodsDetail() {
        if (!TextUtils.isEmpty(goodsId)) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("gid", goodsId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the SDK result to the Tencent library with this activity as listener; QQ and
        // Qzone outcomes reach onComplete, onError or onCancel only through this call.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; openGoodsDetail then starts the detail screen when
        // goodsId is set.
        super.onBackPressed();
        openGoodsDetail();
    }

}
