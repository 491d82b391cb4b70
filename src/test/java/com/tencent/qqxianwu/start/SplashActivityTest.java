/*
 * Robolectric tests of how the splash screen branches on storage permission and on a launch link.
 * Each test builds the splash through a controller so the permission is granted or denied on the
 * application before setup runs its creation. Granted permission hands off to the main screen on
 * the RECOMMEND tab. Denial finishes without starting any named component. A VIEW link's query is
 * forwarded so that the main screen opens the tab it names.
 */
package com.tencent.qqxianwu.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TabHost;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.recommend.RecommendFragment;
import com.tencent.qqxianwu.component.splash.SplashActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void grantedStorageOpensMainScreenAndFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get().getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = controller.setup().get();

        // The splash must start the main screen and finish itself during setup.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from that Intent, the main screen must open on RECOMMEND with a RecommendFragment
        // in the content container.
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class, next).setup().get();
        assertEquals("RECOMMEND", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof RecommendFragment);
    }

    @Test
    public void deniedStorageFinishesWithoutMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get().getApplication()).denyPermissions(STORAGE);
        SplashActivity splash = controller.setup().get();
        // Delivers the denied answer directly, as the system would after the permission dialog;
        // 10001 is the request code handed back to the activity.
        splash.onRequestPermissionsResult(10001, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // Drains every started Intent; implicit ones are allowed, but any Intent naming a
        // component fails, so the main screen is never opened.
        Intent started;
        while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void viewLinkToATabOpensThatTabOnTheMainScreen() {
        // The url parameter is percent-encoded in the link, and the forwarded query extra is
        // expected to hold it decoded.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("xianbei://open?open=1&url=xb%3A%2F%2Ftab%2Fbuy"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, link);
        shadowOf(controller.get().getApplication()).grantPermissions(STORAGE);
        Intent next = shadowOf(controller.setup().get()).getNextStartedActivity();
        assertEquals("open=1&url=xb://tab/buy", next.getStringExtra("query"));

        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class, next).setup().get();
        // Advances the main looper by 200 ms so work the main screen posted with up to that delay
        // runs before the tab is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("TRADE", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertFalse(main.isFinishing());
    }
}
