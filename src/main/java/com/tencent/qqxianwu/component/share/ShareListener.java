/*
 * Callbacks from SharePopup: the tapped platform, the popup closing, and the favorite button.
 */
package com.tencent.qqxianwu.component.share;

public interface ShareListener {
    public void onPlatformSelected(XBSharePlatform platform);

    public void onPopupDismissed();

    public void onFavoriteClicked();
}
