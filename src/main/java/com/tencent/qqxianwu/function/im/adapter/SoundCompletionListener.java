/*
 * Handles playback reaching its end. It clears soundPlaying, releases and clears the shared static
 * player, and stops the animation created for that playback. It then restores the final speaker
 * frame for the side recorded in the click listener. Unlike stopPlaying it uses the drawable
 * passed in, not adapter.playingAnimation, and does not call stop().
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.tencent.qqxianwu.R;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayRunnable runnable;
    final AnimationDrawable drawable;

    SoundCompletionListener(SoundPlayRunnable runnable, AnimationDrawable drawable) {
        this.runnable = runnable;
        this.drawable = drawable;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        runnable.loadCallback.clickListener.adapter.soundPlaying = false;
        if(ChatMessageAdapter.currentPlayer!=null){
            ChatMessageAdapter.currentPlayer.release();
            ChatMessageAdapter.currentPlayer = null;
        }
        drawable.stop();
        if(runnable.loadCallback.clickListener.isRight) {
            runnable.loadCallback.clickListener.icon.setImageResource(R.drawable.im_soundright4);
        }else {
            runnable.loadCallback.clickListener.icon.setImageResource(R.drawable.im_soundleft4);
        }
    }
}
