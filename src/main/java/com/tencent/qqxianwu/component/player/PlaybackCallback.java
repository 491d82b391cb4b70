/*
 * Callbacks from AudioPlayer for when playback is ready and when it ends.
 */
package com.tencent.qqxianwu.component.player;

public interface PlaybackCallback {
    public void onReady();
    public void onFinished();
}
