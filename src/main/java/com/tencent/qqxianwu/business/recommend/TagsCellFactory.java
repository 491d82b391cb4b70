/*
 * Turns a tag list into a flow of centered, rounded red text chips, one per item. Tapping a chip
 * routes its item's link through DeepLinkRouter and shows a toast with that link. After all chips
 * are added, the flow is measured. If it is taller than two rows of the configured row height, it
 * is clipped to exactly two rows.
 */
package com.tencent.qqxianwu.business.recommend;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.FlowLayout;
import com.tencent.qqxianwu.function.manager.data.recommend.RCTagsData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCTagsItem;

public class TagsCellFactory {

    public static View createView(final Activity activity, RCTagsData data) {
        View view = null;
        // Null data, a null list or an empty list all return null, so callers must handle a
        // missing view.
        if (data != null && data.getList() != null && data.getList().size() != 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.topic_rc_flow_list, null);
            FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
            for (int i = 0; i < data.getList().size(); i++) {
                TextView displayTagView = new TextView(activity);
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT, (int)activity.getResources().getDimension(R.dimen.recycle_display_tag_height));
                // getDimension returns pixels as a float, and the cast truncates them. With a 20
                // px margin, each chip gets 10 px outer margins on every side and 20 px horizontal
                // padding.
                int margin = (int)activity.getResources()
                        .getDimension(R.dimen.margin_both);
                layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
                displayTagView.setGravity(Gravity.CENTER);
                displayTagView.setPadding(margin, 0, margin, 0);
                displayTagView.setBackgroundResource(R.drawable.inquiry_display_tag_round_corner);
                displayTagView.setText(data.getList().get(i).getText());
                displayTagView.setTextSize(14);
                displayTagView.setTextColor(activity.getResources().getColor(R.color.text_color_red));
                // Each chip carries its item as its tag, and the click handler reads the item back
                // from the tapped view.
                displayTagView.setTag(data.getList().get(i));
                displayTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RCTagsItem tagsItem = (RCTagsItem) view.getTag();
                        if (tagsItem != null) {
                            DeepLinkRouter router = new DeepLinkRouter(activity);
                            router.route(tagsItem.getLink());
                            ToastUtil.show(activity, "链接：" + tagsItem.getLink());
                        }
                    }
                });
                flowLayout.addView(displayTagView,layoutParams);
            }
            //限制标签所占高度，超过2行则高度限制为两行
            flowLayout.measure(0, 0);
            // For example, with a 40 px row height, a measured height of 130 px exceeds 80, so the
            // layout is set to 80 px tall. Heights of 80 px or less are left alone.
            if (flowLayout.getMeasuredHeight() > 2 * activity.getResources().getDimension(R.dimen.topic_key_words_layout_height)) {
                flowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(2 * activity.getResources().getDimension(R.dimen.topic_key_words_layout_height))));
            }
        }
        return view;
    }
}
