/*
 * Builds the timeline entry for a buyer's refund request: the amount, reason, description and an
 * optional three-column grid of evidence thumbnails. createView inflates the apply layout and
 * fills it through a holder only when an apply record is present. Each thumbnail gets a click
 * listener that reads context and applyInfo back from this object to open a photo pager.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ScreenUtil;
import com.tencent.qqxianwu.common.util.TimeFormatUtil;
import com.tencent.qqxianwu.function.manager.data.refund.ApplyInfoModel;
import com.tencent.qqxianwu.function.manager.data.refund.RefundOrderModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.LogisticsTimeLine;

public class RefundApplyView {

    private RefundApplyViewHolder viewHolder;

    Context context;
    /**
     * Package-visible so the click listener can pass this record's image list to the pager.
     */
    ApplyInfoModel applyInfo;
    private final int columnCount = 3;
    private LogisticsTimeLine logisticsTimeLine;
    private RefundOrderModel refundOrder;

    public RefundApplyView(Context context, ApplyInfoModel applyInfo, RefundOrderModel refundOrderModel, LogisticsTimeLine logisticsTimeLine) {
        this.context = context;
        this.applyInfo = applyInfo;
        this.refundOrder = refundOrderModel;
        this.logisticsTimeLine = logisticsTimeLine;
    }

    public View createView() {
        View refundApplyView = LayoutInflater.from(context).inflate(R.layout.refund_apply_info_layout, null);
        // A null apply record returns the bare inflated layout, with no holder created and nothing
        // filled in.
        if (applyInfo != null) {
            viewHolder = new RefundApplyViewHolder(refundApplyView);
            viewHolder.applyTitleTextView.setText("买家申请了退款");
            viewHolder.priceValueTextView.setText("￥" + applyInfo.getMoney());
            viewHolder.reasonValueTextView.setText(applyInfo.getReason());
            // TextUtils.isEmpty covers both null and the empty string. Either one shows a fixed
            // placeholder instead of leaving the description blank.
            if (TextUtils.isEmpty(applyInfo.getDesc())) {
                viewHolder.descValueTextView.setText("无");
            } else {
                viewHolder.descValueTextView.setText(applyInfo.getDesc());
            }

            // The time is filled only when a timeline record is given; the other fields do not
            // depend on it.
            if (logisticsTimeLine != null) {
                viewHolder.timeTextView.setText(TimeFormatUtil.formatMonthDayTime(logisticsTimeLine.getT()));
            }

            // The grid is built only for a non-empty image list; otherwise the else branch hides
            // the image area.
            if (applyInfo.getImage() != null && applyInfo.getImage().size() != 0) {
                // Cells are square and a third of the screen width minus 104dp. For example, 720px
                // at density 2 gives (720 - 208) / 3 = 170px.
                int imageWidth = (ScreenUtil.getDisplayMetrics(context).widthPixels - ScreenUtil.dipToPx(context, 104.0F)) / columnCount;
                int imageHeight = imageWidth;

                for (int i = 0; i < applyInfo.getImage().size(); i++) {
                    final int margin_top = 10;

                    RoundedImageView imageView = new RoundedImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderColor(context.getResources().getColor(R.color.pic_border_color));
                    // The index tag lets the listener open the pager at the tapped photo.
                    imageView.setTag(Integer.valueOf(i));
                    imageView.setBorderWidth(context.getResources().getDimension(R.dimen.image_border_width));

                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(imageWidth, imageHeight);

                    // place the images in a grid of columnCount per row
                    int row = i / columnCount;
                    int column = i % columnCount;
                    // Image i goes to row i / 3 and column i % 3, spaced by the cell size plus
                    // 10px. For i = 5 with 170px cells, that is row 1, column 2, so left 360 and
                    // top 180.
                    int left = column * (imageWidth + margin_top);
                    int top = row * (imageHeight + margin_top);

                    params.setMargins(left, top, 0, 0);
                    viewHolder.imagesLayout.addView(imageView, params);

                    String uri = applyInfo.getImage().get(i);
                    // An empty URL keeps its slot and listener but loads nothing. Other URLs get
                    // the fixed suffix ending in the cell width before Picasso loads them
                    // asynchronously.
                    if (!TextUtils.isEmpty(uri)) {
                        uri += "?imageView2/format/jpg/1/w/" + imageWidth;
                        Picasso.with(context).load(uri).into(imageView);
                    }
                    // A separate listener per image, all pointing back at this view object.
                    imageView.setOnClickListener(new RefundApplyViewImageClickListener(this));
                }
            } else {
                // textView18 is removed from the layout flow. imagesLayout is only made invisible,
                // so it still takes up space.
                viewHolder.textView18.setVisibility(View.GONE);
                viewHolder.imagesLayout.setVisibility(View.INVISIBLE);
            }
        }
        return refundApplyView;
    }
}
