/*
 * Builds a person-style recommendation cell. The header shows the person's name, avatar and mark,
 * a cover view from CoverSection is appended below it, and the goods list appears in a grid
 * through TopicDetailGridViewAdapter. Tapping a grid item sends that item's link to
 * DeepLinkRouter. The cover section, grid and adapter from the latest call are kept in fields, and
 * each call replaces them.
 */
package com.tencent.qqxianwu.business.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.manager.data.recommend.RCPersonData;

import de.hdodenhof.circleimageview.CircleImageView;

public class CharityCellFactory {

    private TopicDetailGridViewAdapter goodsAdapter;
    private GridView gridView;
    private CoverSection coverFactory;

    /**
     * Null data returns null. Otherwise the view is returned even when the person, cover or list
     * is missing, and those parts stay as the layout defines them.
     */
    public View createView(final Activity activity, final RCPersonData data) {
        View view = null;
        if (data != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.topic_charity_cell, null);
            LinearLayout coverLayout = (LinearLayout) view.findViewById(R.id.coverLayout);
            TextView title = (TextView) view.findViewById(R.id.charityTitle);
            CircleImageView icon = (CircleImageView) view.findViewById(R.id.charityIcon);

            TextView orgNameTextView = (TextView) view.findViewById(R.id.orgNameTextView);


            // 填充title
            if (data.getPerson() != null) {
                title.setText(data.getPerson().getName());
                // 填充icon
                if (!TextUtils.isEmpty(data.getPerson().getAvatar())) {
                    Picasso.with(activity).load(data.getPerson().getAvatar()).into(icon);
                }
                orgNameTextView.setText(data.getPerson().getMark());
            }
            // 填充cover
            coverFactory = new CoverSection();
            View coverView = coverFactory.buildCoverView(activity, data.getCover());
            if (coverView != null) {
                coverLayout.addView(coverView);
            }
            // 填充详情
            gridView = (GridView) view.findViewById(R.id.detailGridView);
            goodsAdapter = new TopicDetailGridViewAdapter(activity, data.getList());
            gridView.setAdapter(goodsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the full list directly. The adapter shows at most four
                    // items, so only positions 0 to 3 arrive here.
                    if (data.getList() != null) {
                        DeepLinkRouter router = new DeepLinkRouter(activity);
                        router.route(data.getList().get(position).getLink());
                    }
                }
            });
        }
        return view;
    }

}
