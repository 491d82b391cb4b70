/*
 * Lists the share targets SharePopup offers, each with a fixed integer code from 0 to 5 in
 * declaration order, returned by getSharePlatform.
 */
package com.tencent.qqxianwu.component.share;

public enum XBSharePlatform {
    XB_SHARE_PLATFORM_WECHAT(0),
    XB_SHARE_PLATFORM_MOMENT(1),
    XB_SHARE_PLATFORM_QZONE(2),
    XB_SHARE_PLATFORM_QQ(3),
    XB_SHARE_PLATFORM_SINA(4),
    XB_SHARE_PLATFORM_COPY(5);

    private int sharePlatform;

    private XBSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;

    }

    public int getSharePlatform() {
        return this.sharePlatform;
    }

}
