/*
 * Activity that only inflates the activity_category_item layout on top of BaseActivity's setup; it
 * holds no state.
 */
package com.tencent.qqxianwu.business.trade;

import android.os.Bundle;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;

public class CategoryItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_item);
    }
}
