/*
 * Two page types, publish and recycle, carrying integer codes 0 and 1.
 */
package com.tencent.qqxianwu.business.profile.mypublish.type;

public enum PageType {
    MY_PUBLISH(0),
    MY_RECYCLE(1);

    private int pageType;

    PageType(int type) {
        this.pageType = type;
    }

    public int getPageType() {
        return pageType;
    }
}
