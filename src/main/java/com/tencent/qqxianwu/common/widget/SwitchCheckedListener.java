package com.tencent.qqxianwu.common.widget;

import android.view.View;

/**
 * Told when the user flips an XWSwitchView.
 */
public interface SwitchCheckedListener {
    void onCheckedChanged(View view, boolean isChecked);
}
