/*
 * Hands downloaded sound bytes to the UI thread, because SoundPlayRunnable touches views and the
 * player. Errors are ignored, so a failed download plays nothing and shows nothing.
 */
package com.tencent.qqxianwu.function.im.adapter;

import com.tencent.TIMValueCallBack;

class SoundLoadCallback implements TIMValueCallBack<byte[]> {
    final SoundClickListener clickListener;

    SoundLoadCallback(SoundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(byte[] data) {
        onSoundLoaded(data);
    }

    @Override
    public void onError(int code, String desc) {

    }

    public void onSoundLoaded(byte[] data) {
        clickListener.adapter.activity.runOnUiThread(new SoundPlayRunnable(this, data));
    }
}
