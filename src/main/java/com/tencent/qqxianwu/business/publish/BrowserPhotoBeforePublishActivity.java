package com.tencent.qqxianwu.business.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;

/**
 * The photo browser PublishActivity opens on a photo of the item being published: the pager with
 * delete, plus, when "show_select_main" is set, a button that moves the shown photo to the front
 * to make it the main photo. The result is the pager's.
 */
public class BrowserPhotoBeforePublishActivity extends PhotoPagerActivity {

    private TextView selectMainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMainText = (TextView) findViewById(R.id.photo_pager_select_main_tv);
        selectMainText.setOnClickListener(this);
        if (getIntent().getBooleanExtra("show_select_main", false)) {
            selectMainText.setVisibility(View.VISIBLE);
        }
        updateTitle();
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
        if (selectMainText != null) {
            boolean isMain = viewPager.getCurrentItem() == 0;
            selectMainText.setEnabled(!isMain);
            selectMainText.setText(isMain ? R.string.h8_photo_is_main : R.string.h8_photo_set_main);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_pager_select_main_tv) {
            int index = viewPager.getCurrentItem();
            if (index > 0 && index < photos.size()) {
                photos.add(0, photos.remove(index));
                refreshPages(0);
            }
            return;
        }
        super.onClick(v);
    }
}
