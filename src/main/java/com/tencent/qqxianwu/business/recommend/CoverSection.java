/*
 * Builds the clickable header view for a topic from the first entry of a cover list. It returns
 * null when the list is null, empty, or starts with a null entry. The layout is picked by content:
 * a titled layout when either the title or the subtitle is non-empty, otherwise an image-only one.
 * In both layouts Picasso loads the banner image only when an image URL is present, and a tap on
 * the whole view routes the cover's link through DeepLinkRouter.
 */
package com.tencent.qqxianwu.business.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.manager.data.recommend.RCTopicItemCover;

import java.util.ArrayList;

public class CoverSection {

    /**
     * Holds the view from the latest call; each call inflates a new view and replaces it.
     */
    private View coverView;

    public View buildCoverView(final Activity activity, final ArrayList<RCTopicItemCover> coverList) {
        if (coverList == null || coverList.size() == 0) {
            return null;
        }

        // Only the first cover is shown; any later entries in the list are ignored.
        final RCTopicItemCover cover = coverList.get(0);
        if (cover == null) {
            return null;
        }

        // One non-empty field is enough to pick the titled layout: an empty title with subtitle
        // "x" still uses it, and the empty title is set as blank text.
        if (!TextUtils.isEmpty(cover.getTitle())
                || !TextUtils.isEmpty(cover.getSub_title())) {
            coverView = LayoutInflater.from(activity).inflate(R.layout.topic_cover_with_title, null);
            TextView title = (TextView)coverView.findViewById(R.id.themeTitle);
            TextView subTitle = (TextView)coverView.findViewById(R.id.themeSubTitle);
            TextView btnTitle = (TextView)coverView.findViewById(R.id.btnTitle);
            ImageView topicBanner = (ImageView)coverView.findViewById(R.id.topicBannerImg);

            title.setText(cover.getTitle());
            subTitle.setText(cover.getSub_title());
            btnTitle.setText(cover.getBtn());

            if (!TextUtils.isEmpty(cover.getImage())) {
                Picasso.with(activity).load(cover.getImage()).into(topicBanner);
            }
        } else {
            coverView = LayoutInflater.from(activity).inflate(R.layout.topic_cover_no_title, null);
            ImageView topicBanner = (ImageView)coverView.findViewById(R.id.topicBannerImg);

            if (!TextUtils.isEmpty(cover.getImage())) {
                Picasso.with(activity).load(cover.getImage()).into(topicBanner);
            }
        }
        // The listener captures this call's activity and cover, so each built view routes its own
        // link.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DeepLinkRouter(activity).route(cover.getLink());
            }
        });
        return coverView;
    }
}
