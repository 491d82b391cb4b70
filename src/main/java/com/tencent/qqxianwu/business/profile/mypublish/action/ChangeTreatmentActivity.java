/*
 * Shows four labels and returns the tapped one to the caller. The first three labels are the
 * treatments other than the one picked by the "index" extra, and the fourth is always "删除". A tap
 * on a label returns its text under the "treatment" extra with RESULT_OK and closes the screen. A
 * touch that no view consumes closes the screen without setting a result.
 */
package com.tencent.qqxianwu.business.profile.mypublish.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

public class ChangeTreatmentActivity extends Activity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_change_treatment);
        setupTreatmentOptions();
    }

    private void setupTreatmentOptions() {
        // A missing extra gives 0, so the labels are "交换", "回收" and "捐赠". For example, index 2
        // gives "买卖", "交换", "捐赠", leaving out "回收". An index outside 0..3 matches no case and
        // leaves the first three labels empty.
        int index = getIntent().getIntExtra("index", 0);

        TextView tv1 = (TextView) findViewById(R.id.my_publish_change_treatment_tv_1);
        TextView tv2 = (TextView) findViewById(R.id.my_publish_change_treatment_tv_2);
        TextView tv3 = (TextView) findViewById(R.id.my_publish_change_treatment_tv_3);
        TextView tv4 = (TextView) findViewById(R.id.my_publish_change_treatment_tv_4);
        String str1 = "";
        String str2 = "";
        String str3 = "";
        final String str4 = "删除";

        switch (index){
            case 0:
                str1 = "交换";
                str2 = "回收";
                str3 = "捐赠";
                break;
            case 1:
                str1 = "买卖";
                str2 = "回收";
                str3 = "捐赠";
                break;
            case 2:
                str1 = "买卖";
                str2 = "交换";
                str3 = "捐赠";
                break;
            case 3:
                str1 = "买卖";
                str2 = "交换";
                str3 = "回收";
                break;
        }

        tv1.setText(str1);
        tv2.setText(str2);
        tv3.setText(str3);
        tv4.setText(str4);

        // All four labels share this activity as their listener.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The label's displayed text is the result, so an empty label returns an empty string;
        // every label takes the same path below whatever its id.
        String str = ((TextView)v).getText().toString();
        int id = v.getId();
        switch (id){
            default:
                break;
        }
        setResult(RESULT_OK, new Intent().putExtra("treatment", str));
        finish();
    }
}
