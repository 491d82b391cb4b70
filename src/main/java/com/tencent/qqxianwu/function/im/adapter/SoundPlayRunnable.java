/*
 * Runs on the UI thread to play downloaded voice data. It writes the bytes to a single temp file,
 * replacing it each time, and stops any playback already running. It then prepares a new
 * MediaPlayer from that file, publishes it as the shared currentPlayer and marks soundPlaying.
 * Next it makes this row's icon the playing icon with a side-specific animation and registers a
 * completion listener. If the file cannot be written or the player cannot be prepared, nothing
 * plays, no error is shown, and any earlier playback has already been stopped.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SoundPlayRunnable implements Runnable {
    final SoundLoadCallback loadCallback;
    final byte[] data;

    SoundPlayRunnable(SoundLoadCallback loadCallback, byte[] data) {
        this.loadCallback = loadCallback;
        this.data = data;
    }

    @Override
    public void run() {
        // One fixed path for all voice messages, so each play overwrites the previous download.
        String file = MainApplication.getInstance().getFilesDir().getAbsolutePath()+"/ptt/tmp_ptt.amr";
        FileOutputStream outputStream = null;
        try {
            File desFile = new File(file);
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }

            outputStream = new FileOutputStream(desFile);
            outputStream.write(data);
            outputStream.flush();

            // Must come before currentPlayer is replaced, because stopPlaying releases whatever
            // currentPlayer holds at the time of the call.
            if (loadCallback.clickListener.adapter.soundPlaying) {
                loadCallback.clickListener.adapter.stopPlaying(loadCallback.clickListener.isRight);
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(file);
                player.prepare();
            } catch (IOException | IllegalArgumentException e) {
                player.release();
                // Releases the half-built player, then rethrows into the outer catches, which
                // swallow the error silently.
                throw e;
            }
            ChatMessageAdapter.currentPlayer = player;
            ChatMessageAdapter.currentPlayer.start();

            loadCallback.clickListener.adapter.soundPlaying = true;

            // The right-hand side uses im_me_stop and the left uses im_stop, matching the frames
            // stopPlaying restores.
            int resId = R.anim.im_stop;
            if(loadCallback.clickListener.isRight) {
                resId = R.anim.im_me_stop;
            }
            final AnimationDrawable ad = (AnimationDrawable)loadCallback.clickListener.adapter.activity.getResources().getDrawable(resId);
            loadCallback.clickListener.adapter.playingIcon = loadCallback.clickListener.icon;
            loadCallback.clickListener.adapter.playingAnimation = ad;
            loadCallback.clickListener.icon.setImageDrawable(ad);
            ad.start();
            // Registered after start and given the same drawable, so the completion listener stops
            // this exact animation.
            ChatMessageAdapter.currentPlayer.setOnCompletionListener(new SoundCompletionListener(this, ad));
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        } finally{
            // Closes the stream whether or not playback started; a failure to close is only
            // printed.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
