/*
 * Lets the user pick one of three image quality levels and turn automatic compression for uploads
 * on or off, and saves both in the shared SimpleDataStore. onCreate reads the stored level
 * (default 1) and the switch state (default true), shows them, and only then attaches listeners.
 * Clicks on the three rows go through updateQualitySelection, which moves the single visible check
 * mark and writes the new level. Switch changes are written directly in onCheckedChanged.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.widget.SwitchCheckedListener;
import com.tencent.qqxianwu.common.widget.XWSwitchView;

/**
 * 图片质量设置界面
 * 
 */
public class PhotoQualityActivity extends Activity implements
		View.OnClickListener, SwitchCheckedListener {
	private ImageView autoIv;
	private ImageView highIv;
	private ImageView normalIv;
	private XWSwitchView autoCompressSwitch;

	private SimpleDataStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_quality_setting);
		initToolbar();

		RelativeLayout autoRl = (RelativeLayout) findViewById(R.id.auto_rl);
		RelativeLayout highRl = (RelativeLayout) findViewById(R.id.high_rl);
		RelativeLayout normalRl = (RelativeLayout) findViewById(R.id.normal_rl);
		autoRl.setOnClickListener(this);
		highRl.setOnClickListener(this);
		normalRl.setOnClickListener(this);

		autoIv = (ImageView) findViewById(R.id.auto_iv);
		highIv = (ImageView) findViewById(R.id.high_iv);
		normalIv = (ImageView) findViewById(R.id.normal_iv);

		autoCompressSwitch = (XWSwitchView) findViewById(R.id.auto_compress_sw);

		prefs = SimpleDataStore.getInstance();

		// 1: 自动, 2: 高, 3: 普通
		int currentQuality = (Integer) prefs.get("sp_setting_downloaded_pic_quality", 1);
		// The stored level must be an Integer, or the cast above fails. This call writes the same
		// level back to storage. A stored level outside 1 to 3 leaves the indicators as the layout
		// set them.
		updateQualitySelection(currentQuality);

		boolean autoCompress = (Boolean) prefs.get("sp_setting_auto_compress_upload", true);
		// The switch is restored before the listener is attached, so loading the saved state
		// cannot reach onCheckedChanged and cause an extra write.
		autoCompressSwitch.setChecked(autoCompress);
		autoCompressSwitch.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		TextView leftTextView = (TextView) findViewById(R.id.toolbar_left_textView);
		leftTextView.setOnClickListener(this);

		TextView centerTextView = (TextView) findViewById(R.id.toolbar_title_textView);
		centerTextView.setText("图片质量设置");
	}

	/**
	 * Maps levels 1, 2 and 3 to the auto, high and normal indicators. For example, level 2 picks
	 * highIv, so highIv becomes VISIBLE, the other two become GONE, and 2 is stored. Any other
	 * level leaves v null and changes neither the views nor storage.
	 */
	private void updateQualitySelection(int qualityLevel) {
		ImageView v = null;
		switch (qualityLevel) {
		case 1:
			v = autoIv;
			break;
		case 2:
			v = highIv;
			break;
		case 3:
			v = normalIv;
			break;
		}

		if (v != null) {
			autoIv.setVisibility(autoIv == v ? View.VISIBLE : View.GONE);
			highIv.setVisibility(highIv == v ? View.VISIBLE : View.GONE);
			normalIv.setVisibility(normalIv == v ? View.VISIBLE : View.GONE);
			prefs.put("sp_setting_downloaded_pic_quality", qualityLevel);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_textView:
			// 点击左侧的按钮响应的事件
			finish();
			break;
		case R.id.auto_rl:
			updateQualitySelection(1);
			break;
		case R.id.high_rl:
			updateQualitySelection(2);
			break;
		case R.id.normal_rl:
			updateQualitySelection(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(View view, boolean isChecked) {
		// The identity check means only the compression switch writes its key; any other view
		// routed here is ignored.
		if (view == autoCompressSwitch) {
			prefs.put("sp_setting_auto_compress_upload", isChecked);
		}
	}
}
