/*
 * Shows a screen whose toolbar has a fixed title and a left button. That button and the back key
 * both close the screen. When it was started with the int extra "extra" equal to 10001, it sets
 * RESULT_OK first; otherwise it leaves the result unset.
 */
package com.tencent.qqxianwu.business.publish.skill;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

public class PublishSkillActivity extends Activity implements View.OnClickListener{


    /**
     * Copied from the launching intent's "extra" int, or 0 when it is absent, so only an explicit
     * 10001 produces RESULT_OK.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_skill);

        mode = getIntent().getIntExtra("extra", 0);

        initViews();
    }

    private void initViews(){
        TextView toolbarTitle = (TextView)findViewById(R.id.toolbar_title_textView);
        TextView toolbarLeftButton =(TextView)findViewById(R.id.toolbar_left_textView);
        toolbarLeftButton.setOnClickListener(this);
        toolbarTitle.setText("发布技巧");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
                if(mode == 10001) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(mode == 10001) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }


}
