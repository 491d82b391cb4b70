/*
 * An activity that only runs the base onCreate and sets no content view.
 */
package com.tencent.qqxianwu.function.qrcode;

import android.app.Activity;
import android.os.Bundle;

public class QRCodeResActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
