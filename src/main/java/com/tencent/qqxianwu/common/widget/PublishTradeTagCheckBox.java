/*
 * A CheckBox that restyles itself every time its checked state is set: the selected tag background
 * with white text when checked, otherwise the unselected background with the tab-bar selected text
 * colour.
 */
package com.tencent.qqxianwu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.tencent.qqxianwu.R;

public class PublishTradeTagCheckBox extends CheckBox{

	public PublishTradeTagCheckBox(Context context) {
		super(context);
	}
	public PublishTradeTagCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	
	public PublishTradeTagCheckBox(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle); 
	}
	@Override
    public void setChecked(boolean isChecked) {
        // The base state changes first. Clicks also reach this method, because CheckBox's toggle
        // calls setChecked.
        super.setChecked(isChecked);
        if (isChecked)
        {
            this.setBackgroundResource(R.drawable.tag_sellected);
            this.setTextColor(getResources().getColor(R.color.white));
        }
        else
        {
            this.setBackgroundResource(R.drawable.tag_unsellect);
            this.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
        }
    }

}
