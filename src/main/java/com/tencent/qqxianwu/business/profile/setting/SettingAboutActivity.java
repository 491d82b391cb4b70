/*
 * Shows the about screen, with a version label, a link to the app market, a manual upgrade check
 * and a cache clear action. initViews wires the buttons and creates the shared loading dialog,
 * which both the upgrade check and the cache clear show and later dismiss. initUpgradeManager runs
 * after it and registers this activity as the upgrade callback, so onUpgradeCheckSuccess and
 * onUpgradeCheckFailed close that dialog. The destroyed flag, set in onDestroy, lets the
 * cache-clear completion step skip UI work once the screen is gone.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.MessageDialog;
import com.tencent.qqxianwu.function.upgrade.IXBUpgradeCheckCallback;
import com.tencent.qqxianwu.function.upgrade.XBUpgradeData;
import com.tencent.qqxianwu.function.upgrade.XBUpgradeManager;
import com.tencent.xbwidget.loading.LoadingDialogController;

public class SettingAboutActivity extends Activity implements View.OnClickListener,
        IXBUpgradeCheckCallback {

    private XBUpgradeManager upgradeManager;
    com.a.a.a.a handler;
    LoadingDialogController loadingDialog;
    /**
     * Set only in onDestroy and read by the cache-clear runnable on the UI thread, so that
     * runnable can skip the toast and dismissal once the activity is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        handler = new com.a.a.a.a();
        initViews();
        initUpgradeManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // upgradeManager is null only if onCreate never reached initUpgradeManager, hence the
        // check.
        if (upgradeManager != null) {
            upgradeManager.cancel();
        }
    }

    private void initUpgradeManager() {
        upgradeManager = new XBUpgradeManager(this, this);
    }

    private void initViews() {
        loadingDialog = new LoadingDialogController(this);

        ImageButton leftImageButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView centerText = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        centerText.setText("关于闲贝");
        leftImageButton.setOnClickListener(this);

        // 按钮
        TextView goodRate = (TextView) findViewById(R.id.give_score_tv);
        TextView checkUpdate = (TextView) findViewById(R.id.check_new_version_tv);
        TextView clearCache = (TextView) findViewById(R.id.clear_cache_tv);

        goodRate.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        clearCache.setOnClickListener(this);

        TextView versionTv = (TextView) findViewById(R.id.version_tv);
        String curVerName = AppInfoUtil.getVersionName(this);
        // Test environments get a test prefix instead of the version prefix. Either way the label
        // is the prefix, one space, then the version name.
        if (AppInfoUtil.isTestEnvironment(this)) {
            versionTv.setText("测试环境" + " " + curVerName);
        } else {
            versionTv.setText("版本" + " " + curVerName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_score_tv:
                openMarket();
                break;
            case R.id.check_new_version_tv:
                checkUpgrade();
                break;
            case R.id.clear_cache_tv:
                confirmClearCache();
                break;
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至应用市场
     */
    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the market app open in its own task instead of this activity's.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpgrade() {
        // The loader is shown before the check starts, so either callback can dismiss it.
        loadingDialog.show();
        upgradeManager.checkUpgrade(false);
    }

    /**
     * 清空缓存
     */
    private void confirmClearCache() {
        // Builds the confirmation dialog. Clearing starts only from its positive button; the
        // negative button has no listener.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("确定要清除缓存吗？");
        confirmDialog.setPositiveButton("清除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until the inner runnable dismisses it. That runnable
                // is wrapped in runOnUiThread so the toast and the dismissal happen on the main
                // thread.
                loadingDialog.show();
                new ClearCacheTask(SettingAboutActivity.this).execute();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stop here if the activity was destroyed in the meantime, because
                                // the toast and the dialog need a live activity.
                                if (destroyed) {
                                    return;
                                }
                                Toast.makeText(SettingAboutActivity.this, "清除完毕",
                                        Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }, 1500);
            }
        });
        confirmDialog.setNegativeButton("取消", null);
    }

    @Override
    public void onUpgradeCheckSuccess(boolean update, XBUpgradeData upgradeData) {
        // Dismissed first for every outcome. When update is true, this method does nothing more;
        // when it is false, a message dialog says the app is already up to date.
        loadingDialog.dismiss();

        if (!update) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle("闲贝更新");
            dialog.setMessage("已经是最新版本了");
            dialog.setButton("好的", null);
        }
    }

    @Override
    public void onUpgradeCheckFailed() {
        loadingDialog.dismiss();
        // Failure only dismisses the loader and shows a toast; the user can retry by tapping the
        // check button again.
        Toast.makeText(this, "检查版本失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
