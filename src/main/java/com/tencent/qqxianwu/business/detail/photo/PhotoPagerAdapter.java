/*
 * Pages through a list of photo URLs, inflating one item view per page and loading its image with
 * Picasso at a width capped by the screen. Each page's ImageView gets a PhotoClickListener that
 * reports the page position through the listener field. Pages are added in instantiateItem and
 * removed in destroyItem, and the inflated view itself serves as the page key.
 */
package com.tencent.qqxianwu.business.detail.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private int imageWidth;
    /**
     * Package-visible so PhotoClickListener can read it when a photo is tapped.
     */
    ViewActionListener listener;

    public PhotoPagerAdapter(Context context, LayoutInflater inflater, ViewActionListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.listener = listener;
        this.imageUrls = new ArrayList<>();
        // The requested width is the screen width capped at 960: a 1080px screen gives 960, and a
        // 720px screen gives 720.
        this.imageWidth = Math.min(ScreenUtils.getScreenWidth(context), 960);
    }

    public void setImageUrls(ArrayList<String> urls) {
        // Null or empty input is ignored, so the previous list, possibly the initial empty one,
        // stays in place.
        if ((urls == null) || (urls.size() == 0)) {
            return;
        }
        this.imageUrls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.imageUrls == null) {
            return 0;
        }
        return this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the inflated view itself as
        // the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View itemView = this.inflater.inflate(R.layout.cell_detail_photo_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.cell_detail_photo_iv);
        imageView.setOnClickListener(new PhotoClickListener(this, position, imageView));
        String str = this.imageUrls.get(position);
        // An empty URL leaves the page without an image, though it remains clickable.
        if(!TextUtils.isEmpty(str)){
            str = str + "?imageView2/format/jpg/1/w/" + this.imageWidth;
            Picasso.with(this.context).load(str).tag(this.context).into(imageView);
        }


        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
