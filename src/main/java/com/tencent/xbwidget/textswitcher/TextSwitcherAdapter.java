/*
 * Supplies the strings a text switcher cycles through and fills inflated row views with them. Each
 * string is coloured with a resource colour from its sixth character onward.
 */
package com.tencent.xbwidget.textswitcher;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.xbwidget.Colors;
import com.tencent.xb_camera.ViewIds;
import com.tencent.xbwidget.Layouts;

import java.util.List;

/**
 * XBTextSwitcherView的 logic层（数据装载器）
 *
 */
public class TextSwitcherAdapter {

    //滚动的文字集合
	 private List<String> texts;
	 private Context context;
	 //通过list构造adapter
	 public TextSwitcherAdapter(List<String> texts, Context context){
		 this.texts = texts;
		 this.context = context;
	 }
	 
	 /**
	  * 得到长度
	  * @return
	  */
	 public int getCount() {
		// A null list counts as empty, so the switcher treats it as having nothing to show.
		return texts == null ? 0 : texts.size();
	}
	 
	 /**
	  * 得到位置
	  * @param position
	  * @return
	  */
	public String getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return position >= getCount() ? null : texts.get(position);
	}
	
	public View createView(final XBTextSwitcherView parent) {
		// The row is inflated with no parent, so it gets its layout params when the switcher adds
		// it.
		return LayoutInflater.from(parent.getContext()).inflate(Layouts.item, null);
	}
	/**
	 * 实际存入数据
	 * @param view
	 * @param text
	 */
	public void bindView(View view, String text) {
        TextView textView = ((TextView) view.findViewById(ViewIds.title));

        //若没字串，则设置就字串，无颜色改变
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
        }else{
            SpannableString spannableString = new SpannableString(text);
            int color = context.getResources().getColor(Colors.pay_result_text_color);
            //从第5个字符起着色，不足时不着色
            if (text.length() > 5) {
                // The span covers index 5 to the end. For "Paid: 12.00" (11 chars), characters
                // 5–10 (" 12.00") are coloured and the first five keep the default colour.
                spannableString.setSpan(new ForegroundColorSpan(color), 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }
	}

	 
}
