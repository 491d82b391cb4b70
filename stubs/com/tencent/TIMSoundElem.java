package com.tencent;

import java.util.UUID;

/** Stand-in for the IM SDK's voice element ({@code com.tencent.TIMSoundElem}); bytes are kept in memory. */
public class TIMSoundElem extends TIMElem {

    private byte[] data;
    private long duration;
    private final String uuid = UUID.randomUUID().toString();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(TIMValueCallBack<byte[]> callback) {
        TIMManager.deliver(callback, data);
    }
}
