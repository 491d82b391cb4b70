/*
 * Shows the user guide screen. On creation it runs the base activity setup, then inflates the
 * guide layout, and does nothing else.
 */
package com.tencent.qqxianwu.component.guide;

import android.os.Bundle;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;

public class UserGuiderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guider);

    }
}
