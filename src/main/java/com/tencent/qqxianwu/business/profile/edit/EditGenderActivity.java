/*
 * Shows a two-row gender picker and returns the row the user taps. The backdrop fades in first,
 * then the content slides up, and the caller's gender is marked. A tap on a row marks it, puts the
 * chosen value under "ret_gender" with RESULT_OK, and finishes. A touch that reaches the activity
 * itself finishes it without a result.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqxianwu.R;

/**
 * 性别选择
 */

public class EditGenderActivity extends Activity implements View.OnClickListener {

    /**
     * The two check marks. updateGenderMark keeps at most one of them visible.
     */
    private ImageView femaleMarkIv, maleMarkIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_edit);

        initViews();
        // This must run after initViews, because updateGenderMark uses the mark views that
        // initViews looks up.
        initGenderFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Swaps the exit transition for a fade-out each time the activity pauses, including when
        // it finishes.
        overridePendingTransition(0, R.anim.xb_fade_out);
    }


    private void initGenderFromIntent() {
        // 从上一个页面拿到传入的性别
        Intent intent = getIntent();
        // The default 2 matches neither case in updateGenderMark, so with no extra both marks stay
        // hidden.
        int gender = intent.getIntExtra("extra_gender", 2);

        // 设置性别标记
        updateGenderMark(gender);
    }

    private void initViews() {
        // 女生性别栏，加点击事件
        RelativeLayout femaleRl = (RelativeLayout) findViewById(R.id.female_rl);
        femaleRl.setOnClickListener(this);
        // 男生性别栏，加点击事件
        RelativeLayout maleRl = (RelativeLayout) findViewById(R.id.male_rl);
        maleRl.setOnClickListener(this);

        // 性别选中标记
        femaleMarkIv = (ImageView) findViewById(R.id.female_mark_iv);
        maleMarkIv = (ImageView) findViewById(R.id.male_mark_iv);

        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.main_ll);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_rl);

        // 透明度渐变动画
        Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.xb_fade_in);
        // The content stays hidden while the backdrop fades in. It is made visible only in
        // onAnimationEnd, right before the slide-up starts, so it never appears before its own
        // animation.
        contentLayout.setVisibility(View.GONE);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.VISIBLE);

                // 上滑动画
                Animation slideUpAnim = AnimationUtils.loadAnimation(EditGenderActivity.this,
                        R.anim.xb_slide_up);
                contentLayout.startAnimation(slideUpAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mainLayout.startAnimation(fadeInAnim);
    }

    /**
     * 根据性别更新选中标记
     *
     * @param gender 1 为女，0 为男，其他值不显示标记
     */
    private void updateGenderMark(int gender) {
        // Both marks are cleared first. A value such as 2 then leaves nothing selected, and moving
        // from 1 to 0 never leaves two marks showing.
        femaleMarkIv.setVisibility(View.GONE);
        maleMarkIv.setVisibility(View.GONE);

        switch (gender) {
            case 1:
                femaleMarkIv.setVisibility(View.VISIBLE);
                break;
            case 0:
                maleMarkIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸页面外时，退出当前Activity
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.female_rl:
                // The mark is updated before finishing, so the choice shows during the fade-out.
                updateGenderMark(1);

                // 返回选中的性别
                Intent intent = new Intent();
                intent.putExtra("ret_gender", 1);
                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.male_rl:
                updateGenderMark(0);

                // 返回选中的性别
                Intent intent1 = new Intent();
                intent1.putExtra("ret_gender", 0);
                setResult(RESULT_OK, intent1);

                finish();
                break;
        }
    }
}
