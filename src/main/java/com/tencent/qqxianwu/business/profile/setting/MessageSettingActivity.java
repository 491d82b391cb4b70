/*
 * Shows the message reminder settings screen. Its code only loads the layout, sets the toolbar
 * title and closes the screen when the left toolbar text is tapped, so any other controls in the
 * layout get no handlers here.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

/**
 * 消息提醒设置界面
 * 
 */
public class MessageSettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_setting);
		initToolbar();
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		TextView leftTextView = (TextView) findViewById(R.id.toolbar_left_textView);
		leftTextView.setOnClickListener(this);

		TextView centerTextView = (TextView) findViewById(R.id.toolbar_title_textView);
		centerTextView.setText("消息提醒设置");
	}

	@Override
	public void onClick(View v) {
		// Only the left toolbar view is registered with this listener here, so other ids fall
		// through with no action.
		switch (v.getId()) {
		case R.id.toolbar_left_textView:
			// 点击左侧的按钮响应的事件
			finish();
			break;
		default:
			break;
		}
	}

}
