/*
 * Pauses the detail activity's voice player when the phone starts ringing (state 1) and resumes it
 * when the call state returns to idle (state 0); any other state, including an answered call,
 * changes nothing.
 */
package com.tencent.qqxianwu.business.detail;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {   //来电状态监听
    final GoodsDetailActivity activity;

    CallStateListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        if (this.activity.voicePlayer == null) {
            return;
        }
        switch (state) {
            case 0:    //挂断状态
                this.activity.voicePlayer.resume();
                break;
            case 1:
                this.activity.voicePlayer.pause();
                break;
        }
    }
}
