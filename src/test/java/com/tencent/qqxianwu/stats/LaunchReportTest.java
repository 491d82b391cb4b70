/*
 * Robolectric test of the launch reporter against the backend. With no secure Android id, a report
 * must add nothing to the launches collection. Once an id is set, the stored record must carry the
 * version, the platform and that id as guid.
 */
package com.tencent.qqxianwu.stats;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.function.stats.LaunchReporter;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Launch telemetry.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchReportTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void launchIsReportedWithVersionAndDeviceIdOnlyWhenTheIdIsKnown() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        new LaunchReporter(RuntimeEnvironment.getApplication()).reportLaunch();
        // Nothing can be awaited when a record must stay absent, so the test sleeps 300 ms and
        // idles the looper once before checking the store is empty.
        Thread.sleep(300);
        BackendRule.await(() -> true);
        assertTrue(server.backend.store.all("launches").isEmpty());

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        new LaunchReporter(RuntimeEnvironment.getApplication()).reportLaunch();
        // A second reporter is used after setting the id; its record is awaited and then read as
        // the first entry.
        BackendRule.await(() -> !server.backend.store.all("launches").isEmpty());
        JsonObject launch = server.backend.store.all("launches").get(0);
        assertEquals("1.0.0", launch.get("version").getAsString());
        assertEquals("android", launch.get("platform").getAsString());
        assertEquals("a1b2c3", launch.get("guid").getAsString());
    }
}
