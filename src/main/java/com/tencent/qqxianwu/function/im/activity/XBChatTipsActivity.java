/*
 * Shows a fixed screen of three numbered safety tips drawn from ChatTipsEnum, with a back control
 * that closes it.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.im.data.ChatTipsEnum;

/**
 * The chat safety tips, opened from the chat options: the warnings the chat shows about leaving
 * the app's guaranteed trade.
 */
public class XBChatTipsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat_tips);

        findViewById(R.id.toolbar_back_tv).setOnClickListener(this);
        // Tips are numbered 1 to 3 with a blank line between, in this order; their text comes from
        // the enum constants.
        String tips = "1. " + ChatTipsEnum.SAFE_TIPS_FIRST_OPEN_IM.getContent()
                + "\n\n2. " + ChatTipsEnum.SAFE_TIPS_OTHER_CHAT_TOOLS_TIPS.getContent()
                + "\n\n3. " + ChatTipsEnum.SAFE_TIPS_MONEY_TIPS.getContent();
        ((TextView) findViewById(R.id.chat_tips_tv)).setText(tips);
    }

    @Override
    public void onClick(View v) {
        // Other views that might send clicks here are ignored.
        if (v.getId() == R.id.toolbar_back_tv) {
            finish();
        }
    }
}
