/*
 * Forwards a tap on a pager photo to the adapter's ViewActionListener, passing the photo's page
 * position and ImageView. The listener is read at click time, and nothing happens when it is null.
 */
package com.tencent.qqxianwu.business.detail.photo;

import android.view.View;
import android.widget.ImageView;

class PhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    final int position;
    final ImageView imageView;

    PhotoClickListener(PhotoPagerAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onViewAction(this.position, this.imageView);
        }

    }
}
