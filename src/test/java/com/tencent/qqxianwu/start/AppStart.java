/*
 * Robolectric walkthrough of app start with native graphics, so real pixels get drawn. Storage
 * permission is granted before the splash is set up, and the Intent it starts is used to build the
 * main screen, which is made visible. The tab indicators that the shadow left inside the TabHost
 * are then moved into the tab bar. After that, each tag is selected in turn, the looper is
 * settled, and the decor view's texts are read and drawn into a fixed-size bitmap.
 */
package com.tencent.qqxianwu.start;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.component.splash.SplashActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start in the app's host (Robolectric), run by `mvn test -Pstart`: starts the backend stand-in, launches the
 * launcher activity, follows it to the main screen, and for each main tab prints the visible texts and writes a
 * screenshot to target/start/TAG.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN));
        // Granted before setup so the splash already holds the permission when its creation runs
        // and goes straight on to the main screen.
        shadowOf(splash.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = shadowOf(splash.setup().get()).getNextStartedActivity();
        // visible() attaches the window, which the later measure, layout and draw of the decor
        // view depend on.
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class, next).setup().visible().get();
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost shadow puts tab indicators into the TabHost itself; move them into the tab bar
        while (tabHost.getChildCount() > 1) {
            View indicator = tabHost.getChildAt(1);
            tabHost.removeViewAt(1);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabHost.getTabWidget().addView(indicator);
        }
        tabHost.getTabWidget().setStripEnabled(false);
        File dir = new File("target/start");
        dir.mkdirs();
        for (String tag : new String[]{"RECOMMEND", "TRADE", "RECOVER", "DONATE", "PROFILE"}) {
            tabHost.setCurrentTabByTag(tag);
            // Points the TabWidget at the same index as the TabHost so the highlighted indicator
            // matches the tab shown.
            tabHost.getTabWidget().setCurrentTab(tabHost.getCurrentTab());
            // Lets fragment loading and backend replies land before the texts are read and the
            // screen is drawn.
            settle();
            View root = main.getWindow().getDecorView();
            System.out.println("== tab " + tag + ": " + visibleTexts(root));
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // Exact 480x800 measure specs and layout give the view tree the same size as the
            // bitmap, whatever size the window had.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            root.draw(new Canvas(bitmap));
            // Each tag writes its own file, e.g. TRADE goes to target/start/TRADE.png, replacing
            // it on the next run.
            try (FileOutputStream out = new FileOutputStream(new File(dir, tag + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Alternates 100 ms of real sleep, so background threads can finish, with draining the main
     * looper, 20 times, about 2 s in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first walk that collects the non-empty text of each TextView; a view that is not
     * VISIBLE returns before its children are visited, so a GONE layout hides every text below it.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
