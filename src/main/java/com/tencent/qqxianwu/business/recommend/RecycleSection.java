/*
 * Builds one recycle cell: a cover header from CoverSection above a grid of the data's items,
 * where a tap on an item routes its link. Null data yields null, and each call inflates a fresh
 * view.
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
import com.tencent.qqxianwu.function.manager.data.recommend.RCRecycleData;

public class RecycleSection {

    /**
     * These fields point at the most recent cell built; the fragment reuses one instance, so each
     * call overwrites them.
     */
    private GridView gridView;
    private TopicRecycleGridViewAdapter adapter;

    private CoverSection coverSection;
    public View buildRecycleView(final Activity activity, final RCRecycleData data) {
        if (data != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.topic_recycle_cell, null);

            // Step1: cover view.
            LinearLayout coverLayout = (LinearLayout)view.findViewById(R.id.coverLayout);
            coverSection = new CoverSection();
            View coverView = coverSection.buildCoverView(activity, data.getCover());
            // A null cover view, from a missing or empty cover list, leaves the cover layout
            // empty.
            if (coverView != null) {
                coverLayout.addView(coverView);
            }

            // Step2: recycle view.
            gridView = (GridView) view.findViewById(R.id.detailGridView);
            adapter = new TopicRecycleGridViewAdapter(activity, data.getList());
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (data.getList() != null) {
                        // position is the tapped grid position and indexes the same list the
                        // adapter was given.
                        new DeepLinkRouter(activity).route(data.getList().get(position).getLink());
                    }
                }
            });
            return view;

        }
        return null;
    }
}
