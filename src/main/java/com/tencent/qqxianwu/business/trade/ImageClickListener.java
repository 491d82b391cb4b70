/*
 * Callback fired when a picture in a trade card's strip is tapped.
 */
package com.tencent.qqxianwu.business.trade;

public interface ImageClickListener {
  public void onImageClick();
}
