/*
 * Previews a picture chosen for a chat and hands it back to the caller. The path comes in as the
 * "photo_url" extra, and the send button returns "filePath" plus the "pic_org" flag with
 * RESULT_OK. The checkbox listener keeps picOrg and the size label in step, computing the label
 * from readFileSize each time the box is checked, so the flag sent is whatever the box showed
 * last. formatSize turns the raw byte count into a short string with a unit.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class XWChatPhotoPreviewActivity extends Activity {
    private static final String TAG = XWChatPhotoPreviewActivity.class
            .getSimpleName();

    private CheckBox orgCheckBox;
    TextView sizeText;
    /**
     * Mirrors the checkbox and starts false to match setChecked(false) in initViews.
     */
    boolean picOrg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_photo_preview);
        initViews();
    }

    public void initViews() {
        final String photoPath = getIntent().getStringExtra("photo_url");

        if (photoPath != null) {
            ImageView photoImage = (ImageView) findViewById(R.id.iv_pic);
            Glide.with(getApplicationContext()).load("file://"+photoPath).override(800,800)
            .thumbnail(0.1f).centerCrop().crossFade().into(photoImage);
        }

        orgCheckBox = (CheckBox) findViewById(R.id.cb_pic_org);
        sizeText = (TextView) findViewById(R.id.tv_size);
        sizeText.setVisibility(View.GONE);
        orgCheckBox.setChecked(false);
        Button sendButton = (Button) findViewById(R.id.btn_photo_send);

        orgCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            sizeText.setVisibility(View.VISIBLE);
                            // Recomputed on every check, so a file that changed between toggles
                            // shows its current size.
                            sizeText.setText("("
                                    + readFileSize(photoPath)
                                    + ")");
                            picOrg = true;
                        } else {
                            picOrg = false;
                            sizeText.setVisibility(View.GONE);
                        }
                    }
                });

        sendButton.setOnClickListener(new View.OnClickListener() {
           
            @Override
            public void onClick(View v) {
               Intent intent = new Intent();
               intent.putExtra("pic_org", picOrg);
               intent.putExtra("filePath", photoPath);
               setResult(RESULT_OK, intent);
               finish();
            }
        });
    }
    /**
     * Takes the byte count from available() on a newly opened stream; a missing file, or an
     * IOException while opening, leaves the count at 0 and so gives "0B".
     */
    static String readFileSize(String path) {
        long fileSize = 0;
        FileInputStream ins = null;
        try {
            File file = new File(path);
            if (file.exists() == false) {
                return formatSize(0);
            }
            ins = new FileInputStream(file);
            fileSize = ins.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return formatSize(fileSize);
    }

    private static String formatSize(long fileSize) {
        DecimalFormat fileSizeformat = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Each branch divides by its unit size and prints two decimals: 1536 bytes gives 1536 /
        // 1024 = 1.5, shown as "1.50K", and 500 bytes gives "500.00B".
        if (fileSize != 0) {
            if (fileSize < 1024) {
                fileSizeString = fileSizeformat.format((double) fileSize)
                        + "B";
            } else if (fileSize < 1048576) {
                fileSizeString = fileSizeformat
                        .format((double) fileSize / 1024) + "K";
            } else if (fileSize < 1073741824) {
                fileSizeString = fileSizeformat
                        .format((double) fileSize / 1048576) + "M";
            } else {
                fileSizeString = fileSizeformat
                        .format((double) fileSize / 1073741824) + "G";
            }
        }

        return fileSizeString;

    }
    /**
     * Ends without setResult, so the caller receives RESULT_CANCELED and no path.
     */
    public void onBack(View v){
        finish();
    }
}
