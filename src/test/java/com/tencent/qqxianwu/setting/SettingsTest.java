/*
 * Exercises the settings screens and the upgrade check against the BackendRule store and files in
 * the Robolectric file system. Two helpers create empty files and press the positive button of the
 * newest dialog; the cache-clearing and logout flows use them in order, click first and then
 * confirm. The upgrade tests insert an app_versions row and wait for the offer dialog, once from
 * the About screen's button and once from XBUpgradeManager at start. In the start case, the stored
 * version is compared with the server's by number.
 */
package com.tencent.qqxianwu.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.setting.PhotoQualityActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingAboutActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingFeedbackActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingWebActivity;
import com.tencent.qqxianwu.function.im.utils.AppForegroundMonitor;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.upgrade.XBUpgradeManager;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and the upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Creates the directory if needed and an empty file in it; closing the new stream leaves a
     * zero-length file on disk.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        new FileOutputStream(f).close();
        return f;
    }

    /**
     * Presses the positive button of the most recently shown dialog. Call it only after the click
     * that opens one, or getLatestDialog returns an older dialog or null.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
    }

    @Test
    public void clearCacheEmptiesCachedImagesAndFiles() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Files in two app-cache folders and one on external storage, so clearing is checked in
        // both kinds of location.
        final File thumb = file(new File(cache, "th_img"), "a.jpg");
        final File picasso = file(new File(cache, "picasso-cache"), "b");
        final File image = file(new File(Environment.getExternalStorageDirectory(), "tencent/QQXianbei/img"), "c.jpg");

        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(R.id.clear_cache_tv).performClick();
        confirm();

        BackendRule.await(() -> !thumb.exists() && !picasso.exists() && !image.exists());
        // The thumbnail folder itself is removed, not just the file inside it.
        assertFalse(thumb.getParentFile().exists());
    }

    @Test
    public void webPageWithoutUrlClosesOnToolbarBack() {
        SettingWebActivity web = Robolectric.buildActivity(SettingWebActivity.class).setup().get();
        // Opened with no url extra; the toolbar back button must still close the screen.
        web.findViewById(R.id.xb_toolbar_left_ib).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void feedbackIsStoredForTheUser() {
        String xid = server.login("用户");
        SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_ev)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit_tv).performClick();

        // Submission is asynchronous, so the test waits until the first feedback row lands.
        BackendRule.await(() -> !server.backend.store.all("feedback").isEmpty());
        JsonObject row = server.backend.store.all("feedback").get(0);
        assertEquals("希望增加夜间模式", row.get("content").getAsString());
        // The row carries the xid of the logged-in user.
        assertEquals(xid, row.get("xid").getAsString());
    }

    @Test
    public void logoutClearsLoginAndShowsLoginRow() {
        server.login("用户");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The username row shows the name given at login.
        assertEquals("用户", ((TextView) settings.findViewById(R.id.setting_username_tv)).getText().toString());
        settings.findViewById(R.id.setting_logout_btn).performClick();
        confirm();

        // Logout completes on confirm without any waiting, so the checks run straight away.
        assertFalse(new LoginManager().isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_login_tv).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.logout_ll).getVisibility());
    }

    @Test
    public void photoQualityChoiceIsKeptForTheNextVisit() {
        PhotoQualityActivity quality = Robolectric.buildActivity(PhotoQualityActivity.class).setup().get();
        // Selecting high hides the auto tick at once.
        quality.findViewById(R.id.high_rl).performClick();
        assertEquals(View.GONE, quality.findViewById(R.id.auto_iv).getVisibility());

        // A fresh activity must read the saved choice, showing it persists beyond the first
        // instance's views.
        quality = Robolectric.buildActivity(PhotoQualityActivity.class).setup().get();
        assertEquals(View.VISIBLE, quality.findViewById(R.id.high_iv).getVisibility());
        assertEquals(View.GONE, quality.findViewById(R.id.auto_iv).getVisibility());
    }

    @Test
    public void upgradeCheckOffersNewerVersion() {
        JsonObject version = new JsonObject();
        // 99.0.0 is the version offered; the test expects it to rank above the app's own.
        version.addProperty("version", "99.0.0");
        version.addProperty("link", "http://cdn.example/app.apk");
        version.addProperty("content", "修复了一些问题");
        server.backend.store.insert("app_versions", "id", version);

        // The monitor registers with the first application of the process only; each test has a new one.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(R.id.check_new_version_tv).performClick();

        // The dialog appears after the check completes, and its content view may not exist yet, so
        // all three conditions are waited on.
        BackendRule.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.content_tv) != null;
        });
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv);
        assertEquals("修复了一些问题", content.getText().toString());

        // The download route is registered just before the click that fetches the file, and serves
        // a three-byte body.
        server.backend.get("/app.apk", c -> new Backend.Raw(200, "apk"));
        // Here negative_tv starts the download, as the install intent that follows shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_tv).performClick();
        BackendRule.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file holds exactly the 3 bytes of "apk".
        assertEquals(3, new File(install.getData().getPath()).length());
    }

    @Test
    public void upgradeAtStartComparesVersionsByNumber() {
        JsonObject version = new JsonObject();
        version.addProperty("version", "99.10.0");
        version.addProperty("link", "http://cdn.example/app.apk");
        server.backend.store.insert("app_versions", "id", version);
        // Stored 99.9.0 against server 99.10.0. Compared as text, "99.9" sorts after "99.10", but
        // by number 10 beats 9, so the server version must count as newer.
        SimpleDataStore.getInstance().put("sp_new_version_key", "99.9.0");

        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        SettingAboutActivity host = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // The check is started directly, with true as its flag and the About screen as host.
        new XBUpgradeManager(host, null).checkUpgrade(true);

        // The stored key moving to 99.10.0 marks that the newer version was taken, and the offer
        // dialog must then be showing.
        BackendRule.await(() -> "99.10.0".equals(SimpleDataStore.getInstance().get("sp_new_version_key", "")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
