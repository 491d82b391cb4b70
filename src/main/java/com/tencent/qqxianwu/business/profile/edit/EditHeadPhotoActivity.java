/*
 * Shows the photo at the path passed in as "head_path" inside a crop view. On confirm, it returns
 * the cropped area as JPEG bytes under "clip_image". The back button closes the page without
 * setting a result.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.edit.clip.ClipImageLayout;
import com.tencent.qqxianwu.common.util.ViewUtils;

import java.io.ByteArrayOutputStream;

/**
 * 头像编辑页
 */

public class EditHeadPhotoActivity extends Activity implements View.OnClickListener {

    /**
     * 图片编辑容器
     */
    private ClipImageLayout clipLayout;

    /**
     * 照片路径
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_photo_edit);

        initFilePath();
        initViews();
    }


    private void initFilePath() {
        // 从上一个页面拿到传入的照片路径
        Intent intent = getIntent();
        // May be null, in which case initViews loads no image.
        filePath = intent.getStringExtra("head_path");
    }

    private void initViews() {
        // 图片编辑容器
        clipLayout = (ClipImageLayout) findViewById(R.id.clip_il);

        // 返回按钮
        ImageView cancelBtn = (ImageView) findViewById(R.id.back_iv);
        cancelBtn.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(cancelBtn);

        // 裁剪按钮
        TextView clipBtn = (TextView) findViewById(R.id.clip_tv);
        clipBtn.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(clipBtn);

        // 加载图片
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(getApplicationContext()).load("file://" + filePath)
                    .override(800, 800)
                    .thumbnail(0.1F)
                    .centerCrop().crossFade()
                    .into(clipLayout.getZoomImageView());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.clip_tv:
                // 裁剪头像
                Bitmap photo = clipLayout.getClipBitmap();
                //压缩成byte[]后写入intent传递
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Quality 40 out of 100 keeps the byte array small, since it travels inside the
                // result Intent.
                photo.compress(Bitmap.CompressFormat.JPEG, 40, os);
                byte[] bytes = os.toByteArray();

                // 返回裁剪结果
                Intent intent = new Intent();
                // EditHeadActivity reads this in onActivityResult and uploads it.
                intent.putExtra("clip_image", bytes);
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }
}
