/*
 * Shows a read-only view of a courier name and tracking number, taken from the "name" and "number"
 * intent extras, under a fixed toolbar title, and the toolbar's left text closes the screen.
 */
package com.tencent.qqxianwu.business.recycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;

/**
 *  功能： 查看快递信息
 */
public class ReviewExpressNoInfoActivity extends BaseActivity {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.expressValueTextView)
    TextView expressValueTextView;
    @Bind(R.id.expressNumberValueTextView)
    TextView expressNumberValueTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_express_info);
        // Binding has to happen before getData and setListener, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        getData();
        setListener();
    }

    private void getData()
    {
        String name = getIntent().getStringExtra("name");
        String number = getIntent().getStringExtra("number");
        // If an extra is absent, setText receives null, and TextView shows that as empty text.
        expressNumberValueTextView.setText(number);
        expressValueTextView.setText(name);
        toolbarTitleTextView.setText("查看快递");
    }

    private void setListener() {
        toolbarLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing just returns to the previous screen without setting a result.
                ReviewExpressNoInfoActivity.this.finish();
            }
        });
    }
}
