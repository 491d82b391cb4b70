/*
 * Shows the photo-taking tips screen: onCreate sets the layout and makes the activity the close
 * text view's click listener, and onClick finishes the activity when that view is tapped.
 */
package com.tencent.xb_camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class TakePhotoTipsActivity extends Activity implements View.OnClickListener {
    private TextView closeTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_take_photo_tips);

        closeTipsView = (TextView) findViewById(ViewIds.closeTipsTextView);
        closeTipsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.closeTipsTextView) {
            finish();
        }
    }
}
