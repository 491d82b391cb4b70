/*
 * Starts the owner's player once it is prepared, telling the owner's callback it is ready first,
 * then seeks to the saved offset when that offset is above zero.
 */
package com.tencent.qqxianwu.component.player;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer owner;
    private int seekPosition;

    public PreparedListener(AudioPlayer audioSkyPlayer, int position) {
        owner = audioSkyPlayer;
        seekPosition = position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (owner.listener != null) {
            owner.listener.onReady();
        }
        owner.player.start();

        if (seekPosition > 0) {
            owner.player.seekTo(seekPosition);
        }
    }
}
