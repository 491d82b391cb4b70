/*
 * Plain holder for one goods card's child views. TradeAdapter.getView fills it from the inflated
 * row and attaches it as the row's tag, and bindImages reads its picture fields. It also keeps the
 * adapter that created it.
 */
package com.tencent.qqxianwu.business.trade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.common.widget.EllipsisLayout;

class TradeItemHolder {
  final TradeAdapter outerAdapter;

  TradeItemHolder(TradeAdapter outerAdapter) {
    this.outerAdapter = outerAdapter;
  }
  
  TextView priceTv;
  ImageView headIv;
  RelativeLayout rootLayout;
  TextView detailTv;
  TextView nameTv;
  TextView locationTv;
  TextView originPriceTv;
  View priceSepLine;
  EllipsisLayout tagLayout;
  RecyclerView picRecycler;
  ImageView picOneIv;
  ImageView picTwoIv;
  View morePicPrompt;
  
  TextView tagValueTv;
  ImageView backImageView;
  FrameLayout tagFrameLayout;
}
