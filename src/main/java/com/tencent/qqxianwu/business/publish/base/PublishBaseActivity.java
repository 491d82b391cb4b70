/*
 * Base for publish-flow screens that ties each screen's lifetime to the shared tracker and turns
 * the back key into an abandon-or-continue prompt. Creating any such screen resets the shared
 * success flag to false. A subclass must therefore call setPublishSucceeded(true) after the flow's
 * last screen is created and before finishAllActivities, for PublishActivity to return RESULT_OK.
 */
package com.tencent.qqxianwu.business.publish.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;

public class PublishBaseActivity extends Activity {

    private PublishActivityTracker tracker = PublishActivityTracker.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.register(this);
        tracker.setPublishSucceeded(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tracker.unregister(this);
    }

    public void finishAllActivities(){
        tracker.finishAll();
    }

    public void showSaveDraftDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.w_publish_save_draft));
        confirmDialog.setPositiveButton("继续发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishBaseActivity.this.onPublishResultChanged(false);
            }
        });

        confirmDialog.setNegativeButton("放弃发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the abandon path the subclass hook runs first with true, then every tracked
                // publish screen is finished.
                PublishBaseActivity.this.onPublishResultChanged(true);
                finishAllActivities();
            }
        });
    }



    /**
     * Empty hook that subclasses override to react to the dialog choice, where true means the user
     * gave up publishing.
     */
    protected void onPublishResultChanged(boolean isAbandon) {
    }

    protected void setPublishSucceeded(boolean succeeded){
        tracker.setPublishSucceeded(succeeded);
    }

    @Override
    public void onBackPressed() {
        showSaveDraftDialog();
    }

}
