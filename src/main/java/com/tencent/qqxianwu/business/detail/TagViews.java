/*
 * Builds the small label views shown in a goods tag row. createTagView styles a base TextView with
 * a rounded-corner background and text color, and createTagLayoutParams supplies the spacing used
 * when each tag is added to an EllipsisLayout.
 */
package com.tencent.qqxianwu.business.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.widget.EllipsisLayout;

public class TagViews {
    public static TextView createTagView(String text, Context context) {

        TextView textView = createBaseTagView(context);
        textView.setBackgroundResource(R.drawable.detail_tag_round_corner);
        textView.setTextColor(context.getResources().getColor(R.color.pay_result_text_color));
        textView.setText(text);
        return textView;
    }

    public static EllipsisLayout.LayoutParams createTagLayoutParams(Context context) {
        // Both dimensions are wrap content (-2), so each tag sizes to its text; the 8dp top and
        // right margins space tags apart within a row and between rows.
        EllipsisLayout.LayoutParams layoutParams = new EllipsisLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, DisplayUtil.dpToPx(context, 8.0F), DisplayUtil.dpToPx(context, 8.0F), 0);
        return layoutParams;
    }

    private static TextView createBaseTagView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DisplayUtil.dpToPx(context, 8.0F), 0, DisplayUtil.dpToPx(context, 8.0F), 0);
        // A fixed 16dp height with 10sp text, 8dp side padding and no vertical padding gives every
        // tag the same pill height.
        textView.setTextSize(10.0F);
        textView.setHeight(DisplayUtil.dpToPx(context, 16.0F));


        return textView;
    }

}
