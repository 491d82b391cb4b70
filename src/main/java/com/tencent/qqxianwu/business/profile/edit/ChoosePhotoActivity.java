/*
 * Shows three choices, reports which one was picked to the activity that started it, and closes on
 * any click.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.qqxianwu.R;

/**
 * 选择头像来源：返回 ret_choose，1 为拍照，2 为从相册选择；取消则不返回结果
 */
public class ChoosePhotoActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo);
        // All three rows share onClick, which tells them apart by view id.
        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.choose_album_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_tv:
                setResult(RESULT_OK, new Intent().putExtra("ret_choose", 1));
                break;
            case R.id.choose_album_tv:
                setResult(RESULT_OK, new Intent().putExtra("ret_choose", 2));
                break;
        }
        // Reached for every click; after cancel no result was set, so the caller receives
        // Activity's default RESULT_CANCELED with no data.
        finish();
    }
}
