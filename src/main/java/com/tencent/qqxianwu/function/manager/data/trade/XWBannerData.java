/*
 * Describes one banner by its image, link, action string and ensure_login integer; isSame compares
 * two banners field by field.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import android.text.TextUtils;

public class XWBannerData {
    private int    ensure_login;
    private String action;
    private String image;
    private String link;

    public int getEnsure_login() {
        return ensure_login;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }


    /**
     * Null and empty strings count as equal, so an action of null matches ""; other strings are
     * compared with equals, and ensure_login must match exactly.
     */
    public boolean isSame(XWBannerData data) {
        if (data == null)
        {
            return false;
        }
        // A mismatch between empty and non-empty fails here, before equals, which also keeps
        // equals from being called on a null field.
        if (TextUtils.isEmpty(action) != TextUtils.isEmpty(data.action))
        {
            return false;
        }
        if (!TextUtils.isEmpty(action) && !action.equals(data.action))
        {
            return false;
        }

        if (TextUtils.isEmpty(image) != TextUtils.isEmpty(data.image))
        {
            return false;
        }
        if (!TextUtils.isEmpty(image) && !image.equals(data.image))
        {
            return false;
        }

        if (TextUtils.isEmpty(link) != TextUtils.isEmpty(data.link))
        {
            return false;
        }
        if (!TextUtils.isEmpty(link) && !link.equals(data.link))
        {
            return false;
        }

        if (ensure_login != data.ensure_login)
        {
            return false;
        }

        return true;
    }
}
