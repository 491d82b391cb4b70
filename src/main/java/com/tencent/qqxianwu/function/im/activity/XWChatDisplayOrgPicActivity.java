package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.im.adapter.ChatMessageAdapter;

/**
 * Shows the original of a chat picture full screen, read from the file named by the "filePath"
 * extra. A tap closes it.
 */
public class XWChatDisplayOrgPicActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_display_org_pic);

        ImageView picture = (ImageView) findViewById(R.id.org_pic_iv);
        String path = getIntent().getStringExtra("filePath");
        if (path != null) {
            picture.setImageBitmap(ChatMessageAdapter.loadRotatedBitmap(path));
        }
        picture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
