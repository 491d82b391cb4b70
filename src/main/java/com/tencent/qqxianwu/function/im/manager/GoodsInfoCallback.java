/*
 * Callback pair that reports either the loaded chat goods info or a failure.
 */
package com.tencent.qqxianwu.function.im.manager;

import com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo;

public interface GoodsInfoCallback {
  void onGoodsInfoLoaded(XWChatGoodsInfo info);
  void onGoodsInfoFailed();
}
