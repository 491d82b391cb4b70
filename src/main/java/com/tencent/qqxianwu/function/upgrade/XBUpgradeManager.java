/*
 * Runs an app upgrade flow. A check manager reports its result through the two callback methods,
 * which forward it to the caller's callback and may then show an upgrade prompt. Choosing to
 * upgrade opens a progress dialog and downloads the package on a worker thread to one fixed
 * external-storage path. The worker reports to a Handler, which updates the bar, then launches the
 * system installer or shows a failure toast. Checks made at start are limited by a stored version
 * and reminder count, while other checks skip that limit. The UI thread and the worker share
 * mApkUrl, progress and interceptFlag.
 */
package com.tencent.qqxianwu.function.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.function.im.utils.AppForegroundMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Serves as the check manager's callback itself, so every check result passes through here before
 * reaching mCallback.
 */
public class XBUpgradeManager implements IXBUpgradeCheckCallback{

    private IXBUpgradeCheckCallback mCallback;
    private Activity mActivity;
    private XBUpgradeCheckManager mCheckManager;

    /**
     * Every download is written to the single file under this folder, so a new download replaces
     * the previous package.
     */
    static final String APK_FOLDER_PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/apk/";

    public static final String APK_FILE_PATH = APK_FOLDER_PATH + "xianbei.apk";

    /**
     * Set by checkUpgrade and read later in the async result callback and in the dialog's
     * outside-tap handler; prompts from a start-time check cannot be closed by tapping outside.
     */
    boolean mAtStart;

    public XBUpgradeManager(Activity activity, IXBUpgradeCheckCallback callback) {
        mCallback = callback;
        mActivity = activity;
        mCheckManager = new XBUpgradeCheckManager(activity, this);
    }

    public void checkUpgrade(boolean atStart) {
        // Stored before the check starts because onUpgradeCheckSuccess reads it when the result
        // arrives.
        mAtStart = atStart;
        if (mCheckManager != null) {
            mCheckManager.checkVersion();
        }
    }

    public void cancel() {
        // Only the version check is cancelled; a download already running keeps going, because it
        // is stopped only through interceptFlag.
        if (mCheckManager != null) {
            mCheckManager.cancel();
        }
    }
    /**
     * 新版本检测回调
     *
     * @param latestVersion 是否有新版本
     * @param upgradeData   bean对象
     */
    @Override
    public void onUpgradeCheckSuccess(boolean latestVersion, XBUpgradeData upgradeData) {
        // The caller is told first, whatever the outcome, before any dialog logic runs.
        if (mCallback != null) {
            mCallback.onUpgradeCheckSuccess(latestVersion, upgradeData);
        }
        if (latestVersion && upgradeData != null) {
            // Example: with stored version "2.1.0" and count 1, a latest "2.1.0" bumps the count
            // and prompts; a latest "2.2.0" compares greater, so the count resets to 1 and "2.2.0"
            // is stored; a latest "2.0.9" compares lower and nothing is shown.
            if (mAtStart) {
                SimpleDataStore dataStore = SimpleDataStore.getInstance();
                // 先获取提醒过的版本号
                String remindedVersion = (String) dataStore.get("sp_new_version_key", "");
                // 最新版本号
                String version = upgradeData.version;
                if (!TextUtils.isEmpty(version)) {
                    if (version.equals(remindedVersion)) {
                        // 之前已弹过对话框, 累加提醒次数
                        int remainRemindTime = (Integer) dataStore.get("sp_upgrade_remind_key", 0);
                        // The first prompt stores 1, so the same version is prompted at start at
                        // most three times: counts 1, 2, 3, then 3 < 3 fails. The count is saved
                        // before showUpgradeDialog, so a prompt skipped while in background still
                        // counts.
                        if (remainRemindTime < REMIND_TIME) {
                            remainRemindTime++;
                            dataStore.put("sp_upgrade_remind_key", remainRemindTime);
                            showUpgradeDialog(upgradeData);
                        }
                    } else {
                        // 对比已提醒的版本号与最新版本号
                        if (TextUtils.isEmpty(remindedVersion) || compareVersion(version, remindedVersion) > 0) {
                            // 不是一个版本, 则弹对话框
                            dataStore.put("sp_upgrade_remind_key", 1);
                            dataStore.put("sp_new_version_key", version);
                            showUpgradeDialog(upgradeData);
                        }
                    }
                }
            }
            else {
                // Checks not made at start bypass the stored reminder state entirely.
                showUpgradeDialog(upgradeData);
            }
        }
    }

    /**
     * 新版本检测失败回调
     */
    @Override
    public void onUpgradeCheckFailed() {
        if (mCallback != null) {
            mCallback.onUpgradeCheckFailed();
        }
    }

    private boolean isBackground() {
        // The app counts as background unless the monitor reports a recent resume; prompts are not
        // shown then.
        return !AppForegroundMonitor.getInstance().hasRecentlyResumed();
    }

    /**
     * Compares dot-separated versions segment by segment, treating a missing segment as "0", so
     * "1.0" equals "1". Only the sign of the result matters: positive means a is newer.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            if (sa.matches("\\d+") && sb.matches("\\d+")) {
                // Strips leading zeros but keeps one if the segment is all zeros: "007" becomes
                // "7" and "000" becomes "0".
                sa = sa.replaceFirst("^0+(?!$)", "");
                sb = sb.replaceFirst("^0+(?!$)", "");
                // Comparing digit strings by length first, then lexically, orders numbers of any
                // size without parsing: "10" vs "9" has lengths 2 vs 1, so "1.10" is newer than
                // "1.9".
                c = sa.length() != sb.length() ? sa.length() - sb.length() : sa.compareTo(sb);
            } else {
                // A segment that is not all digits falls back to plain string order, e.g. "2a" vs
                // "10" is positive because '2' > '1'.
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void showUpgradeDialog(XBUpgradeData upgradeData) {
        if (isBackground()) {
            return;
        }
        if (upgradeData != null && !TextUtils.isEmpty(upgradeData.link) && mActivity != null
            && !mActivity.isFinishing()) {
            // The link is kept in a field because the download thread reads it later.
            mApkUrl = upgradeData.link;
            final Dialog dialog = new Dialog(mActivity, R.style.custom_dialog);
            dialog.setContentView(R.layout.xb_simple_dialog);
            WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
            lay.copyFrom(dialog.getWindow().getAttributes());
            // The dialog fills the screen; the copied params are applied right after show().
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            lay.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.show();
            dialog.getWindow().setAttributes(lay);
            TextView title = (TextView) dialog.getWindow().findViewById(R.id.title_tv);
            TextView positive = (TextView) dialog.getWindow().findViewById(R.id.positive_tv);
            TextView negative = (TextView) dialog.getWindow().findViewById(R.id.negative_tv);
            TextView content = (TextView) dialog.getWindow().findViewById(R.id.content_tv);
            RelativeLayout root = (RelativeLayout) dialog.getWindow().findViewById(R.id.rootRl);
            RelativeLayout main = (RelativeLayout) dialog.getWindow().findViewById(R.id.mainRl);

            // The outer area closes the dialog only for checks not made at start.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View dh) {
                    if (!mAtStart) {
                        dialog.dismiss();
                    }
                }
            });
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击, 避免传到外层关闭对话框
                }
            });
            content.setText(!TextUtils.isEmpty(upgradeData.content) ? upgradeData.content : "闲贝有新版本啦，快去更新吧!");
            title.setText("闲贝更新");
            // positive_tv works as the postpone button and negative_tv as the upgrade button.
            positive.setText("下次再说");
            negative.setText("立即升级");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View dh) {
                    dialog.dismiss();
                }
            });

            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is opened before the prompt is dismissed.
                    showDownloadDialog();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示软件下载对话框
     */
    final void showDownloadDialog() {
        // Opens the progress dialog, keeps the bar in mProgress for the Handler, and starts the
        // download.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mDownloadDialog = new Dialog(mActivity, R.style.custom_dialog);
        mDownloadDialog.setContentView(R.layout.xb_simple_progress);
        WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
        lay.copyFrom(mDownloadDialog.getWindow().getAttributes());
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDownloadDialog.show();
        mDownloadDialog.getWindow().setAttributes(lay);
        TextView title = (TextView) mDownloadDialog.getWindow().findViewById(R.id.title_tv);
        TextView positive = (TextView) mDownloadDialog.getWindow().findViewById(R.id.positive_tv);
        TextView negative = (TextView) mDownloadDialog.getWindow().findViewById(R.id.negative_tv);
        mProgress = (ProgressBar) mDownloadDialog.getWindow().findViewById(R.id.progress_pb);
        title.setText("软件版本更新");
        positive.setText("取消");
        negative.setVisibility(View.GONE);

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View dh) {
                // The worker checks this flag after each written chunk and on I/O errors, so
                // cancelling stops the loop without install and suppresses the failure toast.
                interceptFlag = true;
                mDownloadDialog.dismiss();

            }
        });
        downloadApk();
    }

    String mApkUrl;
    boolean interceptFlag = false;
    ProgressBar mProgress;
    Dialog mDownloadDialog;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAILED = 3;

    int progress;

    private static final int REMIND_TIME = 3; // 提醒次数

    private void downloadApk() {

        // Deleting the old package first means installApk never finds a stale file from an earlier
        // download.
        File apkFile = new File(APK_FILE_PATH);
        if (apkFile.exists()) {
            // 删除之前的apk
            apkFile.delete();
        }

        // 重置取消标记, 并中断之前的下载线程
        interceptFlag = false;
        if (downLoadThread != null) {
            downLoadThread.interrupt();
            downLoadThread = null;
        }

        downLoadThread = new Thread(downApkRunnable);
        downLoadThread.start();
    }

    private Thread downLoadThread;

    private Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                URL url = new URL(mApkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // This byte count is the divisor of the percentage: 51200 of 102400 bytes gives
                // 50.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(APK_FOLDER_PATH);
                if (!file.exists()) {
                    // mkdir creates only the last folder level, under the external storage root.
                    file.mkdir();
                }
                String apkFile = APK_FILE_PATH;
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte buf[] = new byte[1024];
                // Each pass reads up to 1024 bytes and posts a progress update; read returns -1 at
                // end of stream, which ends the loop with DOWN_OVER. A cancel exits after the
                // write without sending DOWN_OVER.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // An error after the user cancelled is expected from the abort and shows no toast.
                if (!interceptFlag) {
                    mHandler.sendEmptyMessage(DOWN_FAILED);
                }
            } finally {
                // The streams are closed in separate try blocks so a failure closing one does not
                // skip the other.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built with the no-argument constructor, this Handler processes messages on the Looper of the
     * thread that constructed the manager, so worker updates reach the views from that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWN_UPDATE:
                // The shared field is read when the message is handled, so the bar shows the
                // latest percentage, not the one at posting time.
                mProgress.setProgress(progress);
                break;
            case DOWN_OVER:
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
                // 安装文件
                installApk();
                break;
            case DOWN_FAILED:
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
                Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 安装APK文件
     */
    final void installApk() {
        // Returns quietly if the package is missing; otherwise hands a file URI with the
        // package-archive MIME type to the system viewer in a new task.
        File apkFile = new File(APK_FILE_PATH);
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mActivity.startActivity(intent);
    }
}
