/*
 * Splash screen that starts MainContentActivity and passes along a query string from a deep link.
 * When started by a VIEW intent whose URI scheme is "xianbei", onCreate keeps the URI query, and
 * each launch of the main screen adds it as the "query" extra. On every resume it checks write
 * access to external storage on API 23 and later. If access is granted, or the platform is older,
 * it launches at once; otherwise it requests the permission and finishes if the user denies it.
 * handleMessage performs the same launch when a message is delivered to it.
 */
package com.tencent.qqxianwu.component.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.common.util.application.BaseActivity;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements Handler.Callback {

    private final static int PERMISSION_REQUEST_CODE = 10001;

    private String queryString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only VIEW intents are inspected, so a normal launcher start leaves queryString null and
        // no extra is added.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null && !TextUtils.isEmpty(data.getScheme()) && data.getScheme().equals("xianbei")) {
                queryString = data.getQuery();
            }
        }
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                // The activity stays open until onRequestPermissionsResult delivers the answer for
                // this request code.
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE);
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored and the activity
        // stays on screen.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    // Only one permission is requested, so the first entry is the whole answer.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                    } else {
                        startMainActivity();
                    }
                    break;
            }
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainContentActivity.class);
        if (!TextUtils.isEmpty(queryString)) {
            intent.putExtra("query", queryString);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the check runs in onResume, it repeats each time the activity returns to the
        // foreground, not just once on creation.
        checkStoragePermission();

    }

    @Override
    public boolean handleMessage(Message message) {
        Intent intent = new Intent(this, MainContentActivity.class);
        if (!TextUtils.isEmpty(queryString)) {
            intent.putExtra("query", queryString);
        }
        startActivity(intent);
        this.finish();
        return true;
    }
}
