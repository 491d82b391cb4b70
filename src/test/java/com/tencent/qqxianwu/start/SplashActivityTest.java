package com.tencent.qqxianwu.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.component.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void grantedStorageOpensMainScreenAndFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get().getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = controller.setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedStorageFinishesWithoutMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get().getApplication()).denyPermissions(STORAGE);
        SplashActivity splash = controller.setup().get();
        splash.onRequestPermissionsResult(10001, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        Intent started;
        while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void viewLinkQueryIsHandedToMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("xianbei://open?open=1&url=xb%3A%2F%2Ftab%2Fbuy"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, link);
        shadowOf(controller.get().getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = controller.setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("open=1&url=xb://tab/buy", next.getStringExtra("query"));
    }
}
