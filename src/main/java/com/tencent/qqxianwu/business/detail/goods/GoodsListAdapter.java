/*
 * Feeds a list of newest-goods entries to a list view, inflating one row per getView call and
 * filling it with tags, creator info, prices and pictures. getView looks up the row's views into a
 * GoodsItemHolder and sizes the picture views to one shared square size. It then binds the text
 * fields and hands off to bindImages, which picks a picture layout by image count. Taps open goods
 * detail or the creator page through GoodsDetailClickListener and CreatorTrackingListener.
 * setHideCreator changes the flag those listeners and getView read, then redraws the rows.
 */
package com.tencent.qqxianwu.business.detail.goods;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.tencent.qqxianwu.business.trade.TradeImageAdapter;
import com.tencent.qqxianwu.business.trade.listeners.GoodsDetailClickListener;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.widget.EllipsisLayout;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestData;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

/**
 * 新上好货列表承载器
 */
public class GoodsListAdapter extends BaseAdapter {
    /**
     * activity and hideCreator are package-visible so GoodsImageClickListener can read them when
     * an image is tapped.
     */
    Activity activity;
    boolean hideCreator;
    /**
     * The list is kept by reference. getCount treats null as empty, while getItem and getView
     * index it directly.
     */
    private ArrayList<XWNewestData> items;
    /**
     * Side length in pixels of each square picture, used both for view sizes and in the image URL
     * suffix.
     */
    private int picSize;
    private int avatarSize;


    public GoodsListAdapter(Activity activity, ArrayList<XWNewestData> items) {
        this.activity = activity;
        this.items = items;
        // This is half the screen width after 15dp is taken off, so two pictures fit side by side.
        // For example, a 1080px screen where 15dp is 45px gives (1080 - 45) / 2 = 517 with integer
        // division.
        this.picSize = ((ScreenUtils.getScreenWidth(this.activity) - ScreenUtils.dpToPx(this.activity, 15.0F)) / 2);
        // Avatar images are resized to this 30dp square before display.
        this.avatarSize = ScreenUtils.dpToPx(activity, 30.0F);


        this.hideCreator = false;
    }

    /**
     * getView reads hideCreator on every call, so notifyDataSetChanged redraws the visible rows
     * with creator views hidden or shown.
     */
    public void setHideCreator(boolean hideCreator) {
        this.hideCreator = hideCreator;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        GoodsItemHolder holder = new GoodsItemHolder();
        // The recycled view argument is not used: a new row is inflated on every call, so no text,
        // visibility or listener from another item carries over.
        View convertView = LayoutInflater.from(this.activity).inflate(R.layout.cell_trade_new_item, null);

        holder.nameText = ((TextView) convertView.findViewById(R.id.name_tv));
        holder.locationText = ((TextView) convertView.findViewById(R.id.loc_tv));
        holder.headImage = ((ImageView) convertView.findViewById(R.id.head_iv));
        holder.priceText = ((TextView) convertView.findViewById(R.id.price_tv));
        holder.originPriceText = ((TextView) convertView.findViewById(R.id.origin_price_tv));
        holder.rootLayout = ((RelativeLayout) convertView.findViewById(R.id.rootRl));
        holder.detailText = ((TextView) convertView.findViewById(R.id.detail_tv));
        holder.tagLayout = ((EllipsisLayout) convertView.findViewById(R.id.goods_tag_fl));
        holder.priceSepLine = convertView.findViewById(R.id.price_sep_line);
        holder.picRecycler = ((RecyclerView) convertView.findViewById(R.id.pic_rv));
        holder.picOneImage = ((ImageView) convertView.findViewById(R.id.pic_one_iv));
        holder.picTwoImage = ((ImageView) convertView.findViewById(R.id.pic_two_iv));
        holder.tagValueText = ((TextView) convertView.findViewById(R.id.tagValueTextView));
        holder.backImage = ((ImageView) convertView.findViewById(R.id.backImageView));
        holder.tagFrame = ((FrameLayout) convertView.findViewById(R.id.tagFrameLayout));
        holder.morePicPrompt = convertView.findViewById(R.id.more_pic_prompt);
        // The strip and both single pictures get height picSize, and the single pictures also get
        // width picSize. This matches the width requested in bindImages' URL suffix.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.picRecycler.getLayoutParams();
        param.height = this.picSize;
        holder.picRecycler.setLayoutParams(param);
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) holder.picOneImage.getLayoutParams();
        param1.height = this.picSize;
        param1.width = this.picSize;
        holder.picOneImage.setLayoutParams(param1);
        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) holder.picTwoImage.getLayoutParams();
        param2.height = this.picSize;
        param2.width = this.picSize;
        holder.picTwoImage.setLayoutParams(param2);
        // With hideCreator on, name, location and avatar are set to GONE (8), so the row shows no
        // creator block at all.
        if (this.hideCreator) {
            holder.nameText.setVisibility(8);
            holder.locationText.setVisibility(8);
            holder.headImage.setVisibility(8);
        }

        convertView.setTag(holder);

        holder.tagFrame.setVisibility(View.INVISIBLE);
        ViewGroup.MarginLayoutParams param3 = (ViewGroup.MarginLayoutParams) holder.tagFrame.getLayoutParams();
        // Places the tag frame 62dp below the square picture area with a 6dp right margin, so its
        // position follows picSize.
        param3.setMargins(0, this.picSize + DisplayUtil.dpToPx(this.activity, 62.0F), DisplayUtil.dpToPx(this.activity, 6.0F), 0);
        XWNewestData data = this.items.get(position);
        // A null entry returns the row as inflated, with only picture sizing and creator hiding
        // applied.
        if (data == null) {
            return convertView;
        }
        String tagText = data.getTag();
        // A null or empty tag string hides both the tag row and the separator line beside the
        // price.
        if (TextUtils.isEmpty(tagText)) {
            holder.tagLayout.setVisibility(8);
            holder.priceSepLine.setVisibility(8);
        } else {
            holder.tagLayout.removeAllViews();
            // Tags are separated by a literal pipe, escaped because split takes a regex. For
            // example, "new|free" yields two tag views in that order.
            String[] arrayList = tagText.split("\\|");
            if (arrayList.length > 0) {
                for (String tag : arrayList) {
                    if (TagViews.createTagView(tag, this.activity) != null) {
                        // Each tag gets its own layout params object, so the margins are applied
                        // per child.
                        holder.tagLayout.addView(TagViews.createTagView(tag, this.activity), TagViews.createTagLayoutParams(this.activity));
                    }
                }

            }
        }

        holder.tagFrame.setVisibility(View.GONE);
        holder.backImage.setVisibility(View.GONE);
        // Title and description are joined with one space; a null field appears as the text "null"
        // through string concatenation.
        holder.detailText.setText(data.getTitle() + " " + data.getDesc());
        if (!hideCreator) {
            // The location is set whenever creator info is shown, even if the creator itself is
            // null.
            holder.locationText.setText(data.getLocation().getZ());

            // Without a creator, the avatar and name keep their layout defaults and get no click
            // listener.
            if (data.getCreator() != null) {
                String avatar = data.getCreator().getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The load is tagged with the activity so it can be paused or cancelled
                    // together with this list's other image loads.
                    Picasso.with(this.activity).load(avatar).tag(this.activity).resize( this.avatarSize, this.avatarSize).into(holder.headImage);

                } else {
                    holder.headImage.setImageResource(R.drawable.im_noportrait);
                }
                holder.nameText.setText(data.getCreator().getName());
                // The avatar and name each get their own listener instance; both open the creator
                // page and log the same stats event.
                holder.headImage.setOnClickListener(new CreatorTrackingListener(this.activity, data.getCreator()));
                holder.nameText.setOnClickListener(new CreatorTrackingListener(this.activity, data.getCreator()));
            }
        }


        // An original price that is empty or exactly "0" is hidden; any other text, such as
        // "0.00", is still shown.
        if ((TextUtils.isEmpty(data.getOrigin_price())) || (data.getOrigin_price().equals("0"))) {
            holder.originPriceText.setVisibility(View.GONE);
        } else {
            String originPrice = "￥" + data.getOrigin_price();
            SpannableStringBuilder builder = new SpannableStringBuilder(originPrice);
            // originPrice contains no space, so indexOf returns -1 and both spans start at 0. For
            // "￥25", the strike-through and grey color cover all three characters.
            builder.setSpan(new StrikethroughSpan(), originPrice.indexOf(" ") + 1, originPrice.length(), 33);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), originPrice.indexOf(" ") + 1, originPrice.length(), 33);
            holder.originPriceText.setVisibility(View.VISIBLE);
            holder.originPriceText.setText(builder);
        }
        holder.priceText.setText("￥" + data.getPrice());
        // Tapping anywhere on the row opens the goods detail, passing !hideCreator as the third
        // argument just as the image listeners do.
        holder.rootLayout.setOnClickListener(new GoodsDetailClickListener(this.activity, data.getGid(), !hideCreator));
        bindImages(holder, data);
        return convertView;
    }

    /**
     * Chooses the picture layout from the image count: more than two uses the horizontal strip,
     * exactly two shows both single views, and exactly one shows the first view. A null or empty
     * list leaves only the defaults below.
     */
    private void bindImages(GoodsItemHolder holder, XWNewestData data) {
        if ((holder == null) || (data == null)) {
            return;
        }
        ArrayList<String> images = data.getImage();
        String gid = data.getGid();

        // picOneImage defaults to INVISIBLE rather than GONE, so a row with no images still
        // reserves its square space; the other views take no space.
        holder.picOneImage.setVisibility(View.INVISIBLE);
        holder.picTwoImage.setVisibility(View.GONE);
        holder.picRecycler.setVisibility(View.GONE);
        holder.morePicPrompt.setVisibility(View.GONE);
        // This suffix, ending in picSize, is appended to each URL in the one- and two-picture
        // cases; the strip instead receives picSize through TradeImageAdapter.
        String sizeStr = "?imageView2/format/jpg/1/w/" + this.picSize;
        if ((images != null) && (images.size() > 2)) {


            // The more-pictures prompt appears only with four or more images; with exactly three,
            // the strip shows them without the prompt.
            if (images.size() > 3) {
                holder.morePicPrompt.setVisibility(View.VISIBLE);
            }
            // Cancels any pending Picasso load into picOneImage, which stays invisible in the
            // strip layout.
            Picasso.with(activity).cancelRequest(holder.picOneImage);
            holder.picRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            // Orientation 0 is horizontal, so the strip scrolls sideways.
            layoutManager.setOrientation(0);
            holder.picRecycler.setLayoutManager(layoutManager);
            // Taps inside the strip go through GoodsImageClickListener, which opens the same
            // detail page as the row.
            TradeImageAdapter tradeImageAdapter = new TradeImageAdapter(this.activity, images, this.picSize, new GoodsImageClickListener(this, gid));
            holder.picRecycler.setAdapter(tradeImageAdapter);
        } else if ((images != null) && (images.size() == 2)) {
            holder.picOneImage.setVisibility(View.VISIBLE);
            holder.picTwoImage.setVisibility(View.VISIBLE);
            String imageOneUrl = images.get(0);
            String imageTwoUrl = images.get(1);
            // An empty URL skips loading, which leaves the view visible with no image; the click
            // listener is still attached below.
            if (!TextUtils.isEmpty(imageOneUrl)) {
                String finalUrl = imageOneUrl + sizeStr;
                Picasso.with(this.activity).load(finalUrl).tag(this.activity).into(holder.picOneImage);
            }
            if (!TextUtils.isEmpty(imageTwoUrl)) {
                String finalUrl = imageTwoUrl + sizeStr;
                Picasso.with(this.activity).load(finalUrl).tag(this.activity).into(holder.picTwoImage);
            }
            holder.picOneImage.setOnClickListener(new GoodsDetailClickListener(this.activity, data.getGid(), !hideCreator));
            holder.picTwoImage.setOnClickListener(new GoodsDetailClickListener(this.activity, data.getGid(), !hideCreator));
        } else if ((images != null) && (images.size() == 1)) {
            holder.picOneImage.setVisibility(View.VISIBLE);
            String imageOneUrl = images.get(0);
            if (!TextUtils.isEmpty(imageOneUrl)) {
                String finalUrl = imageOneUrl + sizeStr;
                Picasso.with(this.activity).load(finalUrl).tag(this.activity).into(holder.picOneImage);
            }
            holder.picOneImage.setOnClickListener(new GoodsDetailClickListener(this.activity, data.getGid(), !hideCreator));
        }
    }
}
