/*
 * Robolectric tests of the banner carousel and the voice player, both timed by advancing the main
 * looper's clock. The carousel test builds the header view from three banners, checks that the dot
 * row follows the current page as the pager advances, and that updating to a single banner leaves
 * one hidden dot. The player test registers a 2-second clip with ShadowMediaPlayer and records the
 * callbacks of a full play and of a play stopped by a second tap.
 */
package com.tencent.qqxianwu.component;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.component.banner.BannerController;
import com.tencent.qqxianwu.component.banner.BannerPagerAdapter;
import com.tencent.qqxianwu.component.player.AudioPlayer;
import com.tencent.qqxianwu.component.player.PlaybackCallback;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Banner carousel and the voice player.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerPlayerTest {

    /**
     * Builds n banners from JSON, each with its own image and link, numbered from 0.
     */
    private static ArrayList<XWBannerData> banners(int n) {
        ArrayList<XWBannerData> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new Gson().fromJson("{\"image\":\"http://static.example/b" + i + ".jpg\",\"link\":\"xb://gid/g" + i + "\"}", XWBannerData.class));
        }
        return list;
    }

    @Test
    public void bannerAdvancesEveryThreeSecondsWithItsDotAndHidesDotsForOnePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerController controller = new BannerController(activity);
        View header = controller.createHeaderView(new BannerPagerAdapter(activity, banners(3), null));
        ViewPager pager = (ViewPager) header.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) header.findViewById(R.id.ll);
        assertEquals(3, dots.getChildCount());
        // The dot of the current page is the disabled one; the other dots stay enabled.
        assertFalse(dots.getChildAt(0).isEnabled());

        // 3000 ms of main-looper time is one auto-advance step, moving the pager from page 0 to
        // page 1 and the disabled dot with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        // With one banner the row keeps a single dot and is made invisible rather than gone.
        controller.updateBanners(banners(1));
        assertEquals(1, dots.getChildCount());
        assertEquals(View.INVISIBLE, dots.getVisibility());
    }

    @Test
    public void voiceReportsReadyAndFinishAndSecondTapStops() {
        String voice = "http://file.goods-app.example/voice/1.amr";
        // Media info with a 2000 ms duration and a 0 ms preparation delay for this source, so the
        // shadow player can prepare and play it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(2000, 0));
        final List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(voice, new PlaybackCallback() {
            public void onReady() {
                events.add("ready");
            }

            public void onFinished() {
                events.add("finished");
            }
        });
        player.play();
        // 2500 ms passes the clip's 2000 ms length, so both ready and finished arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Arrays.asList("ready", "finished"), events);

        events.clear();
        player.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A second play while the clip is at 500 ms stops it, and the stop is also reported as
        // finished, giving the same two events as a full play.
        player.play();
        assertEquals(Arrays.asList("ready", "finished"), events);
    }
}
