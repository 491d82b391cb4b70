/*
 * Shows four item-condition choices and returns the chosen one to the caller. onCreate inflates
 * the layout, bindViews labels each TextView from XWServiceLifeEnum and routes its clicks to
 * onClick, and onClick turns the tapped label back into an index and finishes with RESULT_OK.
 */
package com.tencent.qqxianwu.business.publish.condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.goods.XWServiceLifeEnum;

public class PublishConditionActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_condition_choose);
        bindViews();
    }

    /**
     * The labels come from the enum so that onClick can map the text back with getIndex; changing
     * these texts changes the index that is returned.
     */
    private void bindViews() {
        TextView conditionOne = (TextView) findViewById(R.id.publish_condition_tv_1);
        TextView conditionTwo = (TextView) findViewById(R.id.publish_condition_tv_2);
        TextView conditionThree = (TextView) findViewById(R.id.publish_condition_tv_3);
        TextView conditionFour = (TextView) findViewById(R.id.publish_condition_tv_4);

        conditionOne.setText(XWServiceLifeEnum.BrandNew.getName());
        conditionTwo.setText(XWServiceLifeEnum.AlmostNew.getName());
        conditionThree.setText(XWServiceLifeEnum.HalfNew.getName());
        conditionFour.setText(XWServiceLifeEnum.Used.getName());

        conditionOne.setOnClickListener(this);
        conditionTwo.setOnClickListener(this);
        conditionThree.setOnClickListener(this);
        conditionFour.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.publish_condition_tv_1:
            case R.id.publish_condition_tv_2:
            case R.id.publish_condition_tv_3:
            case R.id.publish_condition_tv_4: {
                // The index is derived from the label text, not the view id, so it is whatever
                // getIndex returns for the name set in bindViews.
                int index = XWServiceLifeEnum.getIndex(((TextView) v).getText().toString());
                Intent intent = new Intent();
                intent.putExtra("kServicelifeKey", index);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }
}
