/*
 * Builds one timeline cell for evidence submitted in a refund dispute: a heading naming buyer or
 * seller, the submission time and text, and a three-column grid of thumbnails. createView inflates
 * the cell layout, fills it through a holder, and gives each image a click listener. That listener
 * reads context and proofData back from this object to open a photo pager.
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
import com.tencent.qqxianwu.function.manager.data.refund.ProofData;

public class ProofCellView {

    /**
     * Package-visible so the click listener can start the pager from this context and hand it the
     * full image list.
     */
    Context context;
    ProofData proofData;
    private final int columnCount = 3;
    private boolean isBuyerProof;

    public ProofCellView(Context context, ProofData proofData, boolean isBuyerProof) {
        this.context = context;
        this.proofData = proofData;
        this.isBuyerProof = isBuyerProof;
    }

    public View createView() {

        // No evidence means no cell. Callers get null and must check for it before adding the
        // result to a parent.
        if (proofData == null) {
            return null;
        }

        View proofCellView = LayoutInflater.from(context).inflate(R.layout.refund_proof_cell, null);
        ProofCellViewHolder viewHolder = new ProofCellViewHolder(proofCellView);

        if (isBuyerProof) {
            viewHolder.processApplyTitleTextView.setText("买家提交了证据");
        } else {
            viewHolder.processApplyTitleTextView.setText("卖家提交了证据");
        }
        viewHolder.timeTextView.setText(TimeFormatUtil.formatMonthDayTime(proofData.getTime()));
        viewHolder.valueTextView.setText(proofData.getDesc());

        // When the image list is null or empty, keyTextView1 is hidden and proofImageLayout gets
        // no children.
        if (proofData.getImage() == null || proofData.getImage().size() == 0) {
            viewHolder.keyTextView1.setVisibility(View.GONE);
        } else {

            // Each thumbnail is square, a third of the screen width after 104dp is taken off. For
            // example, a 1080px screen at density 3 gives (1080 - 312) / 3 = 256px.
            int imageWidth = (ScreenUtil.getDisplayMetrics(context).widthPixels - ScreenUtil.dipToPx(context, 104.0F)) / columnCount;
            int imageHeight = imageWidth;

            for (int i = 0; i < proofData.getImage().size(); i++) {
                final int margin_top = 10;

                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBorderColor(context.getResources().getColor(R.color.pic_border_color));
                imageView.setBorderWidth(context.getResources().getDimension(R.dimen.image_border_width));
                // The tag holds the image index, which the click listener reads to open the pager
                // at that photo.
                imageView.setTag(Integer.valueOf(i));

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(imageWidth, imageHeight);

                // place the images in a grid of columnCount per row
                int row = i / columnCount;
                int column = i % columnCount;
                // Spacing is the image size plus 10px per step. For i = 4 with 256px images, that
                // is row 1, column 1, so 266px from both the left and the top.
                int left = column * (imageWidth + margin_top);
                int top = row * (imageHeight + margin_top);

                params.setMargins(left, top, 0, 0);
                viewHolder.proofImageLayout.addView(imageView, params);

                String uri = proofData.getImage().get(i);
                // An empty entry still takes a grid slot and stays clickable but loads nothing.
                // Other entries get the fixed suffix with the cell width appended, for example
                // ending in /w/256, and Picasso loads them into the view.
                if (!TextUtils.isEmpty(uri)) {
                    uri += "?imageView2/format/jpg/1/w/" + imageWidth;
                    Picasso.with(context).load(uri).into(imageView);
                }

                // Every image gets its own listener, all sharing this object. The tapped view's
                // tag picks which photo to show.
                imageView.setOnClickListener(new ProofCellViewImageClickListener(this));
            }
        }

        return proofCellView;
    }
}
