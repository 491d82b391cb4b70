/*
 * Supplies banner pages to a ViewPager, inflating one image page per banner, loading its picture
 * with Glide and passing taps to an optional listener. setBanners swaps the list and tells the
 * pager to read the count again.
 */
package com.tencent.qqxianwu.component.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;

import java.util.ArrayList;

/****************************************************************************************************
 * PagerAdapter
 ****************************************************************************************************/
public class BannerPagerAdapter extends PagerAdapter{

	private ArrayList<XWBannerData> banners = new ArrayList<XWBannerData>();
	ViewActionListener          clickListener;
	private Context             context;


	public BannerPagerAdapter(Context context, ArrayList<XWBannerData> banners, ViewActionListener clickListener){
		this.context = context;
		this.banners = banners;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {return banners == null ? 0 : banners.size();}

	@Override
	public boolean isViewFromObject(View view, Object object) {return view == object;}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		final View      rootView = LayoutInflater.from(context).inflate(R.layout.cell_viewpager_banner, null);
		final ImageView imageView= (ImageView)rootView.findViewById(R.id.banner_imageView);


		// Loading is skipped when the position is past the list or the banner has no image,
		// leaving the image view as inflated.
		if(banners != null && banners.size() > position && !TextUtils.isEmpty(banners.get(position).getImage())){

			// Decodes at most 800 by 800, shows a thumbnail at a tenth of that size first, then
			// crops to fill and fades in.
			Glide.with(context)
					.load(banners.get(position).getImage())
					.override(800, 800)
					.thumbnail(0.1f)
					.centerCrop()
					.crossFade()
					.into(imageView);
		}

		if(clickListener != null){
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the index this page was built for, captured when the page was
					// created.
					clickListener.onViewAction(position, imageView);
				}
			});
		}

		container.addView(rootView);
		return rootView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the root view added in instantiateItem, so removing it undoes that call.
		container.removeView((View) object);
	}


	public void setBanners(ArrayList<XWBannerData> banners){
		this.banners = banners;
		notifyDataSetChanged();
	}
}
