/*
 * Builds a theme recommendation cell. It inflates the common layout, adds the CoverSection view
 * when one is produced, and lists the theme's goods in a grid. Tapping a grid item routes that
 * item's link through DeepLinkRouter.
 */
package com.tencent.qqxianwu.business.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;

public class CommonCellFactory {
    private CoverSection coverFactory;

    /**
     * Null data yields a null view. A null list gives an empty grid, because the adapter then
     * reports zero items.
     */
    public View createView(final Activity activity, final RCThemeData data) {
        View view = null;
        if (data != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.topic_common_cell, null);
            // 填充cover
            LinearLayout coverLayout = (LinearLayout) view.findViewById(R.id.coverLayout);
            coverFactory = new CoverSection();
            // When buildCoverView returns null, the cover layout is left without children.
            View coverView = coverFactory.buildCoverView(activity, data.getCover());
            if (coverView != null) {
                coverLayout.addView(coverView);
            }
            // 填充详情
            GridView gridView = (GridView) view.findViewById(R.id.detailGridView);
            TopicDetailGridViewAdapter goodsAdapter = new TopicDetailGridViewAdapter(activity, data.getList());
            gridView.setAdapter(goodsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid positions map straight into data.getList(). The adapter caps the count
                    // at four, so position never exceeds 3.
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
