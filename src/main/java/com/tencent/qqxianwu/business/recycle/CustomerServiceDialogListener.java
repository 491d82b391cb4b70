/*
 * Reports a stats event on click and then shows a reusable dialog for calling a fixed service
 * number. showDialog builds the dialog only once. The contact button checks CALL_PHONE through
 * ActivityCompat on every API level, and the cancel button dismisses.
 */
package com.tencent.qqxianwu.business.recycle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.stats.StatsHelper;

/**
 * @ Desc 拨打电话到客服
 */
public class CustomerServiceDialogListener implements View.OnClickListener {

    AlertDialog dialog;
    Activity   activity;

    public CustomerServiceDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsHelper.reportEvent(activity.getApplicationContext(), "P-008-9003");
        showDialog();
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
            // Unlike the other call listener, the contact text is left as the layout defines it.
            View view = LayoutInflater.from(activity).inflate(R.layout.alert_double_choice_vertical, null);
            view.findViewById(R.id.contactTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "95338"));
                    // A missing permission only produces a toast. No request is made and the
                    // dialog stays open, so the call is placed only once permission was granted
                    // elsewhere.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager
                                    .PERMISSION_GRANTED) {
                        Toast.makeText(activity, "没有电话权限", Toast.LENGTH_SHORT).show();
                    } else {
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
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
