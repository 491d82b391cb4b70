/*
 * Toggles voice playback for one row. A tap on the icon that is currently playing stops it. Any
 * other tap fetches the sound bytes, and SoundPlayRunnable starts them playing. isRight selects
 * which speaker icon is restored.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.TIMSoundElem;

class SoundClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ImageView icon;
    final boolean isRight;
    final TIMSoundElem elem;

    SoundClickListener(ChatMessageAdapter adapter, ImageView icon, boolean isRight, TIMSoundElem elem) {
        this.adapter = adapter;
        this.icon = icon;
        this.isRight = isRight;
        this.elem = elem;
    }

    @Override
    public void onClick(View view) {
        // Compares ImageView identity, so a recycled view showing another message can match the
        // playing icon.
        if (adapter.playingIcon == icon && adapter.soundPlaying) { //停止当前语音播放
            adapter.stopPlaying(isRight);
        } else { //播放新的语音消息
            elem.getSound(new SoundLoadCallback(this));
        }
    }
}
