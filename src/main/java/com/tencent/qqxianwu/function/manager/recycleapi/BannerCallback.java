/*
 * Receives BannerLoader's banner, which is null when ret is nonzero.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;

public interface BannerCallback {
    void onBannerLoaded(XWBannerModel banner);
}
