/*
 * Keeps one lazily created, non-cancellable LoadingDialog for an activity. It shows the dialog
 * only while the activity exists and is not finishing, and drops it after dismissal so the next
 * show builds a new one.
 */
package com.tencent.xbwidget.loading;

import android.app.Activity;

public class LoadingDialogController {
    private LoadingDialog dialog;
    private Activity activity;

    public LoadingDialogController(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Skips showing when the activity is missing or finishing, because its window may no
        // longer accept a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 当前的加载指示器是否在显示。
     * @return
     */
    public boolean isShowing() {
        return (dialog != null) && dialog.isShowing();
    }

    public void dismiss() {
        // Without an activity there is no dialog to dismiss or release.
        if (activity == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
