/*
 * Shows a read-only preview of a goods listing passed in the intent, shown with the logged-in
 * user's name and avatar. onCreate reads the parcelable "goods" extra; if it is present,
 * bindGoodsViews fills the text, tags, shortened location and prices from it and the user info
 * from the cached login user. bindPicViews then picks a picture layout by image count, and
 * loadPicture fetches single pictures. picWidth is set in bindGoodsViews before bindPicViews runs
 * and sizes the picture slots and every image request. Each missing input shows a toast and
 * finishes.
 */
package com.tencent.qqxianwu.business.publish.preview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.TagViews;
import com.tencent.qqxianwu.business.trade.TradeImageAdapter;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.EllipsisLayout;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.photopicker.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PublishPreviewActivity extends Activity implements View.OnClickListener {

    private RecyclerView picList;
    private XWGoodsBasic goods;
    /**
     * Side length of a square picture slot, half the screen width after a 15 dp margin.
     */
    private int picWidth;
    /**
     * Hint that is shown only when there are more than three images.
     */
    private View morePicPrompt;
    private ImageView picOne;
    private ImageView picTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_preview);
        // loadGoodsFromIntent returns true when it has already finished the activity, so views are
        // bound only when goods was read.
        if (!loadGoodsFromIntent()) bindGoodsViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, R.anim.xb_fade_out);
    }

    private boolean loadGoodsFromIntent() {
        // A missing intent, missing extras or missing "goods" key all end in the same toast and
        // finish.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("goods")){
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        goods = getIntent().getExtras().getParcelable("goods");
        if (goods == null){
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return false;
    }

    private void bindGoodsViews() {
        // The avatar and name come from the cached login user, not from goods, so without a cached
        // user the preview closes.
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this).getObject("kUserInfo");
        if (userInfo == null){
            Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Example: on a 1080 px wide screen where 15 dp is 45 px, (1080 - 45) / 2 = 517 by
            // integer division.
            picWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 15)) / 2;
            final int headSize = ScreenUtils.dp2px(this, 30);
            final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_rl);
            findViewById(R.id.rootRl).setOnClickListener(this);
            TextView nameTV = (TextView) findViewById(R.id.name_tv);
            TextView locTV = (TextView) findViewById(R.id.loc_tv);
            ImageView headIV = (ImageView) findViewById(R.id.head_iv);
            TextView priceTV = (TextView) findViewById(R.id.price_tv);
            TextView originPriceTV = (TextView) findViewById(R.id.origin_price_tv);
            TextView detailTV = (TextView) findViewById(R.id.detail_tv);

            picList = (RecyclerView) findViewById(R.id.pic_rv);
            picOne = (ImageView) findViewById(R.id.pic_one_iv);
            picTwo = (ImageView) findViewById(R.id.pic_two_iv);
            TextView tagText = (TextView)findViewById(R.id.tagValueTextView);
            ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
            FrameLayout normalFrameLayout = (FrameLayout)findViewById(R.id.tagFrameLayout);
            // The tag value, back image and tag frame are kept in the layout but hidden in the
            // preview; INVISIBLE keeps their space.
            tagText.setVisibility(View.INVISIBLE);
            backImageView.setVisibility(View.INVISIBLE);
            normalFrameLayout.setVisibility(View.INVISIBLE);
            morePicPrompt = findViewById(R.id.more_pic_prompt);

            RelativeLayout.LayoutParams picListParams = (RelativeLayout.LayoutParams) picList.getLayoutParams();
            picListParams.height = picWidth;
            picList.setLayoutParams(picListParams);

            RelativeLayout.LayoutParams picOneParams = (RelativeLayout.LayoutParams) picOne.getLayoutParams();
            picOneParams.height = picWidth;
            picOneParams.width = picWidth;
            picOne.setLayoutParams(picOneParams);

            RelativeLayout.LayoutParams picTwoParams = (RelativeLayout.LayoutParams) picTwo.getLayoutParams();
            picTwoParams.height = picWidth;
            picTwoParams.width = picWidth;
            picTwo.setLayoutParams(picTwoParams);

            // init logic
            String title = TextUtils.isEmpty(goods.title) ? "暂无宝贝标题" : goods.title;
            String desc = TextUtils.isEmpty(goods.desc) ? "暂无宝贝描述" : goods.desc;
            detailTV.setText(title + " " + desc);

            /*
             * TagView
             */
            EllipsisLayout goodsTagFl = (EllipsisLayout)findViewById(R.id.goods_tag_fl);
            View priceSepLine = findViewById(R.id.price_sep_line);
            String tag = goods.tag;
            // With no tag, both the tag layout and the price separator are hidden.
            if (TextUtils.isEmpty(tag)) {
                goodsTagFl.setVisibility(View.GONE);
                priceSepLine.setVisibility(View.GONE);
            } else {
                goodsTagFl.removeAllViews();
                // Tags are separated by "|", so "a|b" gives two tags; a tag for which
                // createTagView returns null is skipped.
                String []items = tag.split("\\|");
                if(items.length > 0){
                    for (int i = 0;i<items.length;i++) {
                        if (null != TagViews.createTagView(items[i], this)) {
                            goodsTagFl.addView(TagViews.createTagView(items[i], this), TagViews.createTagLayoutParams(this));
                        }
                    }
                }

            }

            String locationText;
            // Location text is shortened for display: "X - Y - Z" shows "Y", "X - Y" shows "Y",
            // and text starting with one of the four listed prefixes keeps only the part before
            // the first " - ".
            if (goods.location == null || TextUtils.isEmpty(goods.location.z)) {
                locationText = "暂无宝贝位置";
            } else {
                locationText = goods.location.z;
                if (!TextUtils.isEmpty(locationText) && locationText.contains(" - ")){
                    if (locationText.startsWith("北京") || locationText.startsWith("天津") || locationText.startsWith("上海") || locationText.startsWith("重庆")) {
                        locationText = locationText.substring(0, locationText.indexOf(" - "));
                    } else {
                        locationText = locationText.substring(locationText.indexOf(" - ") + 3);
                        if (locationText.contains(" - ")) {
                            locationText = locationText.substring(0, locationText.indexOf(" - "));
                        }
                    }
                }
            }
            locTV.setText(locationText);

            String headUrl = userInfo.getAvatar();
            if ( !TextUtils.isEmpty(headUrl)){
                // The avatar is resized to the 30 dp head size and tagged with this activity; an
                // empty URL shows the no-portrait drawable.
                Picasso.with(this).load(headUrl).tag(this).resize(headSize, headSize).into(headIV);
            } else {
                headIV.setImageResource(R.drawable.im_noportrait);
            }
            nameTV.setText(userInfo.getName());

            // The original price is hidden when its string form is exactly "0".
            if (!TextUtils.isEmpty(goods.origin_price+"") && !(goods.origin_price+"").equals("0")) {
                String originPrice = "￥" + goods.origin_price;
                SpannableStringBuilder style = new SpannableStringBuilder(originPrice);
                // The text has no space, so indexOf returns -1 and both spans start at 0, striking
                // through and greying the whole text including the currency sign.
                style.setSpan(new StrikethroughSpan(), originPrice.indexOf(" ")+1, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), originPrice.indexOf(" ")+1, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originPriceTV.setVisibility(View.VISIBLE);
                originPriceTV.setText(style);
            } else {
                originPriceTV.setVisibility(View.GONE);
            }

            String prices = "￥" + goods.price;
            priceTV.setText(prices);

            // Runs after picWidth is set, since the list height, slot sizes and image requests all
            // use it.
            bindPicViews();

            final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootRl);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.xb_fade_in);
            // The root stays hidden while the main layout fades in; when the fade ends the root is
            // shown and slides up.
            rootLayout.setVisibility(View.GONE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(PublishPreviewActivity.this, R.anim.xb_slide_up);
                    rootLayout.startAnimation(anim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mainLayout.startAnimation(animation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes close the preview.
        finish();
        return super.onTouchEvent(event);
    }

    private void bindPicViews() {
        if (goods != null){
            ArrayList<String> urls = goods.image;
            // All picture views are reset first so that only the layout chosen below is shown;
            // picOne is INVISIBLE rather than GONE, so it keeps its space.
            picOne.setVisibility(View.INVISIBLE);
            picTwo.setVisibility(View.GONE);
            picList.setVisibility(View.GONE);
            morePicPrompt.setVisibility(View.GONE);
            // With no images, a horizontal list gets two "BLANK" entries handed to
            // TradeImageAdapter in place of URLs.
            if (urls == null || urls.size() == 0){
                picList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                picList.setLayoutManager(layoutManager);
                ArrayList<String> emptyUrls = new ArrayList<String>(Arrays.asList("BLANK", "BLANK"));
                TradeImageAdapter adapter = new TradeImageAdapter(this, emptyUrls, picWidth, null);
                picList.setAdapter(adapter);
            } else if (urls.size() > 2){
                if (urls.size() > 3) morePicPrompt.setVisibility(View.VISIBLE);
                Picasso.with(this).cancelRequest(picOne);
                picList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                picList.setLayoutManager(layoutManager);
                TradeImageAdapter adapter = new TradeImageAdapter(this, urls, picWidth, null);
                picList.setAdapter(adapter);
            } else if (urls.size() == 2){
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                String urlOne = urls.get(0);
                String urlTwo = urls.get(1);
                if (!TextUtils.isEmpty(urlOne)) loadPicture(picOne, urlOne);
                if (!TextUtils.isEmpty(urlTwo)) loadPicture(picTwo, urlTwo);
            } else if (urls.size() == 1){
                picOne.setVisibility(View.VISIBLE);
                String url = urls.get(0);
                if (!TextUtils.isEmpty(url)) loadPicture(picOne, url);
            }
        }
    }

    private void loadPicture(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Uri picUri;
            // Remote URLs get a resize query, for example picWidth 517 gives url +
            // "?imageView2/format/jpg/1/w/517"; any other value is treated as a local file path.
            if (url.startsWith("http")) {
                String cloudUrl = "?imageView2/format/jpg/1/w/" + picWidth;
                picUri = Uri.parse(url + cloudUrl);
            } else {
                picUri = Uri.fromFile(new File(url));
            }
            // Each picture is loaded as a picWidth square, centre-cropped, with a cross-fade.
            Glide.with(this)
                    .load(picUri)
                    .override(picWidth, picWidth)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rootRl:
        }
    }
}
