/*
 * Feeds a list view with a mixed feed of goods cards and recommended theme covers. updateData
 * merges the newest list passed at construction with recommended themes into one items list.
 * getView then builds a row for each position: a cover for a theme, or a full goods card that
 * bindImages finishes with pictures. Picture and avatar sizes are computed once from the screen
 * width and shared by every row. When hideDetails is true, seller name, location and avatar are
 * hidden, and every detail click listener receives the inverse flag.
 */
package com.tencent.qqxianwu.business.trade;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.TagViews;
import com.tencent.qqxianwu.business.recommend.CoverSection;
import com.tencent.qqxianwu.business.trade.listeners.GoodsDetailClickListener;
import com.tencent.qqxianwu.common.util.DrawableUtils;
import com.tencent.qqxianwu.common.widget.EllipsisLayout;
import com.tencent.qqxianwu.function.manager.data.goods.StagModel;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestData;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter {
  Activity activity;
  /**
   * Flat display order read by the list, holding RCThemeData and XWNewestData objects; it is
   * rebuilt only by updateData.
   */
  private ArrayList<Object> items = new ArrayList();
  /**
   * Kept by reference from the constructor, so changes the caller makes to this list appear on the
   * next updateData.
   */
  private ArrayList<XWNewestData> newestList;
  private ArrayList<RCThemeData> recommendList;
  private int imageSize;
  private int imagePadding;
  boolean hideDetails;
  
  public TradeAdapter(Activity activity, ArrayList<XWNewestData> newestList) {
    this.activity = activity;
    this.newestList = newestList;
    // Half the screen width less 15 dp, using integer division: on a 1080 px screen where 15 dp is
    // 45 px, (1080 - 45) / 2 = 517.
    imageSize = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 15.0F)) / 2;
    // Edge length in pixels for seller avatars, 30 dp converted by ScreenUtils.
    imagePadding = ScreenUtils.dpToPx(activity, 30.0F);
    hideDetails = false;
  }
  
  /**
   * Rebuilds items from the stored newest list and the given themes. It does not notify the view,
   * so call notifyDataSetChanged afterwards. A non-empty tag suppresses every theme.
   */
  public void updateData(ArrayList<RCThemeData> recommendList,
      String tag) {
    // The field keeps the argument as passed, null included; only the local parameter below is
    // swapped for an empty list.
    this.recommendList = recommendList;
    items.clear();
  
    if (recommendList == null) {
      recommendList = new ArrayList<RCThemeData>();
    }
    
    // With no newest items, the feed is just the themes, or nothing at all when tag is non-empty.
    if (newestList == null || newestList.size() == 0) {
      for (RCThemeData themeData : recommendList) {
        if (TextUtils.isEmpty(tag)) {
          items.add(themeData);
        } 
      }
      return;
    }
    
    // one recommended theme before every fourth newest item
    int recommendIndex = 0;
    // With 9 newest items, 2 themes and an empty tag, the order is R0, N0 to N3, R1, N4 to N7, N8;
    // at i = 8 there is no third theme, so the total is 11 items.
    for (int i = 0; i < newestList.size(); i++) {
      if (i % 4 == 0 && recommendIndex < recommendList.size() && TextUtils.isEmpty(tag)) {
        items.add(recommendList.get(recommendIndex));
        recommendIndex++;
      }
      items.add(newestList.get(i));
    }
    
  }

  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Positions double as ids, so an item's id changes whenever updateData shifts it.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Each call builds a new row from scratch; convertView is not read.
    Object believer = items.get(position);
    TradeItemHolder viewHolder = null;
    View view = null;
    
    // Themes render as a cover built by CoverSection; any type other than the two handled here
    // becomes a plain inflated item row with no data bound.
    if (believer instanceof RCThemeData) {
      RCThemeData data = (RCThemeData) believer;
      if (data != null) {
        CoverSection coverSection = new CoverSection();
        view = coverSection.buildCoverView(activity, data.getCover());
      } else {
        view = LayoutInflater.from(activity).inflate(R.layout.cell_trade_new_item, null);
      }
    } else if (believer instanceof XWNewestData){
      viewHolder = new TradeItemHolder(this);
      view = LayoutInflater.from(activity).inflate(R.layout.cell_trade_new_item, null);
      viewHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
      viewHolder.locationTv = (TextView) view.findViewById(R.id.loc_tv);
      viewHolder.headIv = (ImageView) view.findViewById(R.id.head_iv);
      viewHolder.priceTv = (TextView) view.findViewById(R.id.price_tv);
      viewHolder.originPriceTv = (TextView) view.findViewById(R.id.origin_price_tv);
      viewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootRl);
      viewHolder.detailTv = (TextView) view.findViewById(R.id.detail_tv);
      viewHolder.tagLayout = (EllipsisLayout) view.findViewById(R.id.goods_tag_fl);
      viewHolder.priceSepLine = view.findViewById(R.id.price_sep_line);
      viewHolder.picRecycler = (RecyclerView) view.findViewById(R.id.pic_rv);
      viewHolder.picOneIv = (ImageView) view.findViewById(R.id.pic_one_iv);
      viewHolder.picTwoIv = (ImageView) view.findViewById(R.id.pic_two_iv);
      viewHolder.tagValueTv = (TextView)view.findViewById(R.id.tagValueTextView);
      viewHolder.backImageView = (ImageView)view.findViewById(R.id.backImageView);
      viewHolder.tagFrameLayout = (FrameLayout)view.findViewById(R.id.tagFrameLayout);
      viewHolder.morePicPrompt = view.findViewById(R.id.more_pic_prompt);
      
      // The picture strip and both fixed picture views get imageSize edges, so two pictures side
      // by side span the screen width less about 15 dp.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picRecycler.getLayoutParams();
      layoutParams.height = imageSize;
      viewHolder.picRecycler.setLayoutParams(layoutParams);
      
      layoutParams = (RelativeLayout.LayoutParams) viewHolder.picOneIv.getLayoutParams();
      layoutParams.height = imageSize;
      layoutParams.width = imageSize;
      viewHolder.picOneIv.setLayoutParams(layoutParams);
      
      layoutParams = (RelativeLayout.LayoutParams) viewHolder.picTwoIv.getLayoutParams();
      layoutParams.height = imageSize;
      layoutParams.width = imageSize;
      viewHolder.picTwoIv.setLayoutParams(layoutParams);
      
      // Hiding these happens before binding; the later binding of location and creator is skipped
      // under the same flag.
      if (hideDetails) {
        viewHolder.nameTv.setVisibility(View.GONE);
        viewHolder.locationTv.setVisibility(View.GONE);
        viewHolder.headIv.setVisibility(View.GONE);
      }
      
      view.setTag(viewHolder);

      // The colored stag badge starts hidden and is shown only when the first stag has both a
      // value and a color string.
      viewHolder.tagFrameLayout.setVisibility(View.INVISIBLE);
      XWNewestData data = (XWNewestData) believer;
      if (data != null) {
        // 1. bind tag
        String tag = data.getTag();
        if (!TextUtils.isEmpty(tag)) {
          viewHolder.tagLayout.removeAllViews();
          // Tags arrive as one pipe-separated string; the pipe is escaped because split takes a
          // regex, so "a|b" gives two tag views. Any entry for which createTagView returns null is
          // skipped.
          String[] tagList = tag.split("\\|");
          if (tagList.length > 0) {
            for(String tagValue : tagList) {
              if (TagViews.createTagView(tagValue, activity) != null) {
                viewHolder.tagLayout.addView(TagViews.createTagView(tagValue, activity), TagViews.createTagLayoutParams(activity));
              }
            }
          }
        } else {
          // An empty tag removes both the tag row and the price separator line from the layout.
          viewHolder.tagLayout.setVisibility(View.GONE);
          viewHolder.priceSepLine.setVisibility(View.GONE);
        }
        
        // 2. bind tag value and color
        ArrayList<StagModel> stagList = data.getStagModelList();
        if (stagList != null && stagList.size() != 0) {
          // Only the first stag model is shown.
          String value = stagList.get(0).getStagValue();
          String color = stagList.get(0).getStagColor();
          if (TextUtils.isEmpty(value) || TextUtils.isEmpty(color)) {
            viewHolder.tagFrameLayout.setVisibility(View.INVISIBLE);
          } else {
            viewHolder.tagFrameLayout.setVisibility(View.VISIBLE);
            viewHolder.tagValueTv.setText(value);
            Drawable tintDrawable = viewHolder.backImageView.getDrawable();
            
            int colorInt = 0;
            try {
              // Accepts "#"-style strings and "0x"-prefixed ones: "0xFF3366" becomes "#ff3366"
              // before parsing. If parsing fails, the badge is hidden again and the default stag
              // color is used for the tint.
              colorInt = Color.parseColor(color.toLowerCase().replace("0x", "#"));
            } catch (Exception e) {
              colorInt = activity.getResources().getColor(R.color.stag_color);
              viewHolder.tagFrameLayout.setVisibility(View.INVISIBLE);
            }
            
            viewHolder.backImageView.setImageDrawable(DrawableUtils.tintDrawable(tintDrawable, ColorStateList.valueOf(colorInt)));
            DrawableUtils.blendColors(Color.argb(76, 0, 0, 0), colorInt);
          }
        }
        
        // 3. bind description
        viewHolder.detailTv.setText(data.getTitle() + " " +data.getDesc());
        
        if (!hideDetails) {
          // The location is cut down to one segment only when it contains the " - " separator;
          // otherwise it is shown as it is.
          String location = data.getLocation().getZ();
          if (!TextUtils.isEmpty(location) && location.contains(" - ")) {
            String cityLocation = "";
            // Locations starting with one of these four municipality names keep the part before
            // the first separator, so "北京 - X" gives "北京".
            if (location.startsWith("北京") || location.startsWith("天津") || location.startsWith("上海") || location.startsWith("重庆")) {
              cityLocation = location.substring(0, location.indexOf(" - "));
            } else {
              // Other locations keep the second segment: "A - B - C" becomes "B", and "A - B" also
              // becomes "B".
              cityLocation = location.substring(location.indexOf(" - ") + 3);
              if (cityLocation.contains(" - ")) {
                cityLocation = cityLocation.substring(0,  cityLocation.indexOf(" - "));
              }
            }
            location = cityLocation;
          }
          
          if (!TextUtils.isEmpty(location)) {
            viewHolder.locationTv.setText(location);
          } else {
            // An empty or missing location shows a fixed placeholder text.
            viewHolder.locationTv.setText("未知");
          }
          
          // 4. bind creator info
          if (null != data.getCreator()) {
            String avatarUrl = data.getCreator().getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
              // The avatar is resized to an imagePadding square. Requests are tagged with the
              // activity, so Picasso can pause or cancel them as a group.
              Picasso.with(activity).load(avatarUrl)
                  .tag(activity)
                  .resize(imagePadding, imagePadding)
                  .into(viewHolder.headIv);
            } else {
              viewHolder.headIv.setImageResource(R.drawable.im_noportrait);
            }
            viewHolder.nameTv.setText(data.getCreator().getName());
            // Avatar and name each get their own listener; both open the creator's user page and
            // report the same stats event.
            viewHolder.headIv
                .setOnClickListener(new CreatorClickListener(activity, data.getCreator()));
            viewHolder.nameTv.setOnClickListener(new CreatorClickListener(activity, data.getCreator()));
          }
        }
        
        // 5. bind price info
        if (!TextUtils.isEmpty(data.getOrigin_price()) && !data.getOrigin_price().equals("0")) {
          String oriStr = "￥" + data.getOrigin_price();
          SpannableStringBuilder spanStr = new SpannableStringBuilder(oriStr);
          StrikethroughSpan span = new StrikethroughSpan();
          // When oriStr has no space, indexOf returns -1 and the span starts at 0, so for "￥120"
          // the whole text, symbol included, is struck through and grayed.
          spanStr.setSpan(span, oriStr.indexOf(" ") + 1, oriStr.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
              oriStr.indexOf(" ") + 1, oriStr.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          viewHolder.originPriceTv.setVisibility(View.VISIBLE);
          viewHolder.originPriceTv.setText(spanStr);
        } else {
          viewHolder.originPriceTv.setVisibility(View.GONE);
        }
        viewHolder.priceTv.setText("￥" + data.getPrice());
        // Tapping anywhere on the card opens goods detail for this gid.
        viewHolder.rootLayout.setOnClickListener(new GoodsDetailClickListener(activity,
            data.getGid(), !hideDetails));
        
        // 6. bind images
        bindImages(viewHolder, data);
      }
    } else {
      view = LayoutInflater.from(activity).inflate(R.layout.cell_trade_new_item, null);
    }
    return view;
  }
  
  
  /**
   * Chooses a picture layout by image count: three or more use a horizontal RecyclerView, exactly
   * two fill picOne and picTwo, and exactly one fills picOne. With none or a null list, picOne
   * stays invisible but keeps its space, and the rest are gone.
   */
  private void bindImages(TradeItemHolder viewHolder, XWNewestData data) {
    if (viewHolder == null || data == null) {
      return;
    }
    ArrayList<String> imagePaths = data.getImage();
    final String gid = data.getGid();
    // Everything is reset to hidden first, so each branch only turns on the views it uses.
    viewHolder.picOneIv.setVisibility(View.INVISIBLE);
    viewHolder.picTwoIv.setVisibility(View.GONE);
    viewHolder.picRecycler.setVisibility(View.GONE);
    viewHolder.morePicPrompt.setVisibility(View.GONE);

    // Query suffix carrying imageSize, for example "?imageView2/format/jpg/1/w/517";
    // TradeImageAdapter builds the same suffix for http paths.
    String sizeParam = "?imageView2/format/jpg/1/w/" + imageSize;
    if (imagePaths != null && imagePaths.size() > 2) {
      // Four or more pictures also show the more-pictures prompt; exactly three do not.
      if (imagePaths.size() > 3) {
        viewHolder.morePicPrompt.setVisibility(View.VISIBLE);
      }
      // Cancels any Picasso load still aimed at picOneIv, because this layout leaves that view
      // unused.
      Picasso.with(activity).cancelRequest(viewHolder.picOneIv);
      viewHolder.picRecycler.setVisibility(View.VISIBLE);
      LinearLayoutManager llm = new LinearLayoutManager(activity);
      llm.setOrientation(LinearLayoutManager.HORIZONTAL);
      viewHolder.picRecycler.setLayoutManager(llm);
      // A tap on any strip picture calls the detail listener directly with no view, opening the
      // same goods detail as the card. gid is held in a final local so the anonymous listener can
      // capture it.
      TradeImageAdapter adapter = new TradeImageAdapter(activity,
          imagePaths, imageSize, new ImageClickListener() {

            @Override
            public void onImageClick() {
              new GoodsDetailClickListener(activity, gid,
                  !hideDetails).onClick(null);
            }
          });
      viewHolder.picRecycler.setAdapter(adapter);

    } else if (imagePaths != null && imagePaths.size() == 2) {
      viewHolder.picOneIv.setVisibility(View.VISIBLE);
      viewHolder.picTwoIv.setVisibility(View.VISIBLE);

      // image 1
      String imagePath = imagePaths.get(0);
      // An empty path leaves the view visible but without a picture.
      if (!TextUtils.isEmpty(imagePath)) {
        imagePath += sizeParam;
        Picasso.with(activity).load(imagePath)
            .tag(activity)
            .into(viewHolder.picOneIv);
      }

      // image 2
      imagePath = imagePaths.get(1);
      if (!TextUtils.isEmpty(imagePath)) {
        imagePath += sizeParam;
        Picasso.with(activity).load(imagePath)
            .tag(activity)
            .into(viewHolder.picTwoIv);
      }

      viewHolder.picOneIv.setOnClickListener(new GoodsDetailClickListener(
          activity, data.getGid(), !hideDetails));
      viewHolder.picTwoIv.setOnClickListener(new GoodsDetailClickListener(
          activity, data.getGid(), !hideDetails));
    } else if (imagePaths != null && imagePaths.size() == 1) {
      viewHolder.picOneIv.setVisibility(View.VISIBLE);
      String imagePath = imagePaths.get(0);
      if (!TextUtils.isEmpty(imagePath)) {
        imagePath += sizeParam;
        Picasso.with(activity).load(imagePath)
            .tag(activity)
            .into(viewHolder.picOneIv);
      }
      viewHolder.picOneIv.setOnClickListener(new GoodsDetailClickListener(
          activity, data.getGid(), !hideDetails));
    }

  }
}
