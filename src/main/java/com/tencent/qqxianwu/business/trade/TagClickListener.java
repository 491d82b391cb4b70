/*
 * Handles a tap on a detail tag: it gives the tapped tag the solid selected style, resets the
 * others in the shared detail layout, and reports the parent category's code with the tag text.
 */
package com.tencent.qqxianwu.business.trade;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.manager.data.trade.TradeTagsItem;

class TagClickListener implements View.OnClickListener {

    final TradeTagsItem tagItem;
    final CategoryClickListener parentListener;

    TagClickListener(CategoryClickListener parent, TradeTagsItem tn) {
        this.parentListener = parent;
        this.tagItem = tn;
    }
    
    @Override
    public void onClick(View v) {
        String tag = (String)v.getTag();
        // Detail tags carry their text as tag; a tag with empty text is ignored.
        if (!TextUtils.isEmpty(tag)) {
            int count = parentListener.detailLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView iTv = (TextView)parentListener.detailLayout.getChildAt(i);
                String itemTag = (String)iTv.getTag();
                // Matching is by text, so two detail entries with the same text are both styled as
                // selected.
                if (tag.equals(itemTag)) {
                    iTv.setBackgroundResource(R.drawable.tag_trade_solid_bg);
                    iTv.setTextColor(parentListener.owner.activity.getResources().getColor(R.color.text_color_white));
                } else {
                    iTv.setBackgroundResource(R.drawable.inquiry_display_tag_round_corner);
                    iTv.setTextColor(parentListener.owner.activity.getResources().getColor(R.color.text_color_red));
                }
            }
            if (parentListener.owner.listener != null) {
                // The code comes from the category that built this tag, not from the tapped view.
                parentListener.owner.listener.onCategoryChanged(tagItem.getCode(), tag);
            }
        }
    }

}
