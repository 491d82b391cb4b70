/*
 * Builds the detail block shown when a seller has refused a refund. It inflates one layout and
 * takes its time and title from the timeline entry. The reason, description and proof photos come
 * from the refund's refuse info. The constructor only stores the three inputs; createView does all
 * the work, and each call inflates a fresh view and replaces the held ViewHolder. Proof photos
 * become a grid of rounded thumbnails placed by margins in a RelativeLayout, and tapping one opens
 * PhotoPagerActivity on the same URL list at that photo's position.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ScreenUtil;
import com.tencent.qqxianwu.common.util.TimeUtil;
import com.tencent.qqxianwu.function.manager.data.refund.RefundDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;

public class RefundRefuseView {

    public RefundRefuseView(Context context, LogisticsTimeLine timeLine,
            RefundDataModel refundData) {

        this.context = context;
        this.timeLine = timeLine;
        this.refundData = refundData;
    }

    Context context;

    /**
     * 一行放几个图片
     */
    private final int imageColumns = 3;

    RefundDataModel refundData;

    private LogisticsTimeLine timeLine;

    /**
     * Holds the views ButterKnife finds in refund_refuse_desc; binding runs in the constructor, so
     * each bound id must be present in that layout.
     */
    static class ViewHolder {
        @Bind(R.id.time_textView)
        TextView timeTextView;

        @Bind(R.id.processApplyTitleTextView)
        TextView processApplyTitleTextView;

        @Bind(R.id.valueTextView)
        TextView valueTextView;

        @Bind(R.id.valueTextView2)
        TextView valueTextView2;

        @Bind(R.id.proofImageLayout)
        RelativeLayout proofImageLayout;

        @Bind(R.id.proofTextView)
        TextView proofTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private ViewHolder viewHolder;

    public View createView() {

        // Inflating with a null parent means the root's layout_* attributes are not applied;
        // whoever adds the returned view must supply its layout params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.refund_refuse_desc, null);

        viewHolder = new ViewHolder(view);

        // Without a timeline entry, the time and title keep whatever the layout defines.
        if (timeLine != null) {
            viewHolder.timeTextView.setText(TimeUtil.formatTime(timeLine.getT()));
            viewHolder.processApplyTitleTextView.setText("卖家拒绝退款");
        }
        if (refundData != null && refundData.getRefuse_info()!=null) {
            viewHolder.valueTextView.setText(refundData.getRefuse_info().getReason());
            // A null or empty description shows "无" rather than leaving the second value line
            // blank.
            if (TextUtils.isEmpty(refundData.getRefuse_info().getDesc())) {
                viewHolder.valueTextView2.setText("无");
            } else {
                viewHolder.valueTextView2.setText(refundData.getRefuse_info().getDesc());
            }
            // A null or empty image list hides the proof label with GONE but only makes the image
            // area INVISIBLE, so that area still takes up its space in the layout.
            if (refundData.getRefuse_info().getImage()==null || refundData.getRefuse_info().getImage().size() == 0) {
                viewHolder.proofTextView.setVisibility(View.GONE);
                viewHolder.proofImageLayout.setVisibility(View.INVISIBLE);
            } else {
                int widthScreen = ScreenUtil.getDisplayMetrics(context).widthPixels;
                Resources resource = context.getResources();
                int widthInner =ScreenUtil.dip2px(context,104.0F);
                // Thumbnail side = (screen width minus 104 dp converted by ScreenUtil.dip2px) / 3,
                // using integer division. For example, a 1080 px screen where 104 dp is 312 px
                // gives (1080 - 312) / 3 = 256 px.
                int img_width = (widthScreen - widthInner) / imageColumns;
                for (int i = 0; i < refundData.getRefuse_info().getImage().size(); i++) {
                    final RoundedImageView mImage = new RoundedImageView(context);
                    mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImage.setBorderColor(resource.getColor(R.color.pic_border_color));
                    mImage.setBorderWidth(resource.getDimension(R.dimen.image_border_width));
                    // The tag stores the photo's index, which the click handler reads back as the
                    // pager's starting item.
                    mImage.setTag(i);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            img_width, img_width);
                    // Places each tile by margins at column i % 3 and row i / 3, with each step
                    // one side plus a 10 px gap. With a side of 256, photo i = 4 sits at column 1,
                    // row 1, so both margins are 266 px.
                    lp.setMargins(i % imageColumns * (img_width + 10), i / imageColumns * (img_width + 10), 0, 0);
                    viewHolder.proofImageLayout.addView(mImage, lp);

                    //显示图片
                    String url = refundData.getRefuse_info().getImage().get(i);
                    // An empty URL still gets a bordered tile and a click handler, but nothing is
                    // loaded into it. Other URLs get a suffix carrying jpg and the thumbnail
                    // width, e.g. "?imageView2/format/jpg/1/w/256".
                    if (!TextUtils.isEmpty(url)) {
                        url = url + "?imageView2/format/jpg/1/w/" + img_width;
                        Picasso.with(context).load(url).into(mImage);
                    }
                    mImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {


                            // Opens the pager with deleting turned off, on the full URL list,
                            // starting at the tapped photo. The context must be an Activity here,
                            // because it is cast to one to start the intent.
                            Intent intent = new Intent(context, PhotoPagerActivity.class);
                            intent.putExtra("show_delete", false);
                            intent.putExtra("current_item", (Integer) v.getTag());
                            intent.putExtra("photos", refundData.getRefuse_info().getImage());
                            ((Activity)context).startActivity(intent);
                        }
                    });
                }
            }
        }
        return view;
    }

}
