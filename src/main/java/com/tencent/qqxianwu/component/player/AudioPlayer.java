/*
 * Plays one audio source through a MediaPlayer; play acts as a toggle, and pause and resume
 * restart from a saved offset. Each start goes through playFrom, which reloads the source and
 * installs a PreparedListener carrying the start offset. PlaybackCallback hears of completion and
 * of play stopping playback.
 */
package com.tencent.qqxianwu.component.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    MediaPlayer player;

    private String source;
    /**
     * Offset in milliseconds saved by pause; zero means there is nothing to resume.
     */
    private int position;

    PlaybackCallback listener;

    public AudioPlayer(String source, PlaybackCallback listener) {
        this.source = source;
        this.listener = listener;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause(){
        if( player != null && player.isPlaying() ) {
            // The offset is read before stop, which ends playback rather than pausing it, so
            // resume must reload the source.
            position = player.getCurrentPosition();
            player.stop();
        }
    }

    public void resume() {
        if (position > 0) {
            playFrom(position);
            // Cleared so a second resume does nothing until the next pause.
            position = 0;
        }
    }

    public void play() {
        // A playing player is stopped and reported finished; otherwise playback restarts at zero.
        if (player.isPlaying()) {
            player.stop();
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            playFrom(0);
        }
    }

    public void release(){
        if (player != null){
            player.stop();
            player.release();
            // With the player nulled, pause skips its work afterwards.
            player = null;
        }
    }

    private void playFrom(int startPosition) {
        try {
            player.stop();
            // reset returns the player to its idle state so setDataSource can be called again.
            player.reset();
            player.setDataSource(source);
            player.prepare();
            player.setOnPreparedListener(new PreparedListener(this,startPosition));
            player.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int i) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
