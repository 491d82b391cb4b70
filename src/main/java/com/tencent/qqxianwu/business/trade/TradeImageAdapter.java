/*
 * Backs the horizontal picture strip of a trade card, with one square image view per path loaded
 * by Glide. Each tap is forwarded to the ImageClickListener given at construction. Paths starting
 * with "http" are fetched with a size query; all others are read as local files.
 */
package com.tencent.qqxianwu.business.trade;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.R;

import java.io.File;
import java.util.ArrayList;

public class TradeImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
  private Context context;
  private int imageSize;
  private ArrayList<String> imagePaths;
  
  ImageClickListener clickListener;
  
  public TradeImageAdapter(Context context, ArrayList<String> imagePaths, int imageSize, ImageClickListener listener) {
    this.context = context;
    this.imagePaths = imagePaths;
    this.imageSize = imageSize;
    this.clickListener = listener;
  }
  
  @Override
  public ImageViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // The row layout is inflated only to obtain a sized ImageView. That view is then removed from
    // its LinearLayout parent, because a view that already has a parent cannot be attached to the
    // RecyclerView, and the bare ImageView becomes the holder's item view.
    LinearLayout itemView =
        (LinearLayout)LayoutInflater.from(context).inflate(R.layout.cell_trade_item_image_item, parent, false);
    ImageView imageView = (ImageView) itemView.findViewById(R.id.pic_iv);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
    lp.height = imageSize;
    lp.width = imageSize;
    imageView.setLayoutParams(lp);
    itemView.removeView(imageView);
    return new ImageViewHolder(imageView);
  }

  @Override
  public void onBindViewHolder(final ImageViewHolder holder, int position) {
    String path = imagePaths.get(position);
    if (TextUtils.isEmpty(path)) {
      // Glide.clear cancels any load left over from the holder's previous position, so a recycled
      // view does not receive an old picture.
      Glide.clear(holder.imageView);
      holder.imageView.setImageResource(0);
    } else if (path.equals("BLANK")) {
      Glide.clear(holder.imageView);
      holder.imageView.setImageResource(0);
      holder.imageView.setBackgroundResource(R.color.profileBgColor);
      // The "BLANK" marker gets a background color and returns before the click listener is set.
      return;
    } else {
      // With imageSize 517, an http path becomes path + "?imageView2/format/jpg/1/w/517"; any
      // other path becomes a file Uri.
      Uri uri = path.startsWith("http") ? Uri.parse(path
          + "?imageView2/format/jpg/1/w/" + imageSize) : Uri.fromFile(new File(path));
      Glide.with(context).load(uri).override(imageSize, imageSize).centerCrop().crossFade()
          .into(holder.imageView);
    }
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onImageClick();
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return (imagePaths == null) ? 0 : imagePaths.size();
  }

}
