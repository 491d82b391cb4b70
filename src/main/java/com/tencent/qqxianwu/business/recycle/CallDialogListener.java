/*
 * Handles a click by reporting a stats event and then showing a two-button call dialog. The dialog
 * is built and wired on the first click only, and later clicks show the same instance again. The
 * contact button starts an ACTION_CALL intent once CALL_PHONE is granted, and the cancel button
 * only dismisses the dialog.
 */
package com.tencent.qqxianwu.business.recycle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.stats.StatsHelper;

/**
 * @ Desc 拨打电话监听器
 */
public class CallDialogListener implements View.OnClickListener {

    Activity activity;
    AlertDialog dialog;

    public CallDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsHelper.reportEvent(activity.getApplicationContext(), "P-008-10002");
        // The dialog is created lazily, so the layout is inflated and its listeners are attached
        // once per listener instance.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
            View view = LayoutInflater.from(activity).inflate(R.layout.alert_double_choice_vertical, null);
            ((TextView) view.findViewById(R.id.contactTextView)).setText("拨打 4000000000");
            view.findViewById(R.id.contactTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From API 23 on, CALL_PHONE has to be granted at runtime. Older versions
                    // grant it at install, so the else branch dials directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean checkPermission = activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager
                                .PERMISSION_GRANTED;
                        if (!checkPermission) {
                            // When permission is missing, the request goes out with code 1001, no
                            // call is placed on this tap, and the dialog stays showing.
                            activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                                        1001);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.cancelTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(view);
        }
        // This runs on every click, including reuse, so tapping outside always closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
