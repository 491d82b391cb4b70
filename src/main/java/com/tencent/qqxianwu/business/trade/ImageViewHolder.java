/*
 * RecyclerView holder whose item view is itself the ImageView, exposed directly for binding
 * pictures.
 */
package com.tencent.qqxianwu.business.trade;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {

  public ImageView imageView;

  public ImageViewHolder(ImageView view) {
    super(view);
    imageView = view;
  }
}
