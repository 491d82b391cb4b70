/*
 * Receives thumbnail bytes requested by showImageMessage and writes them to the cache path, so
 * later binds load the file directly. It then shows the rotated bitmap in the holder captured when
 * the request was made. On error the default placeholder picture is shown instead.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.view.View;

import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;

class ImageLoadCallback implements TIMValueCallBack<byte[]> {
    final ChatMessageAdapter adapter;
    final ChatViewHolder holder;
    final String path;

    ImageLoadCallback(ChatMessageAdapter adapter, ChatViewHolder holder, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onSuccess(byte[] data) {
        onImageLoaded(data);
    }

    @Override
    public void onError(int code, String desc) {
        holder.avatarIv.setVisibility(View.VISIBLE);
        holder.avatarIv.setImageResource(R.drawable.im_default_pic);
    }

    public void onImageLoaded(byte[] data) {
        adapter.saveFile(path, data);
        holder.avatarIv.setVisibility(View.VISIBLE);
        holder.avatarIv.setImageBitmap(ChatMessageAdapter.loadRotatedBitmap(path));
        // Rebinds every row, since the captured holder may have been recycled to another message
        // by the time the bytes arrive.
        adapter.notifyDataSetChanged();
    }
}
