package com.tencent;

/**
 * Stand-in for one stored size of an IM image ({@code com.tencent.TIMImage}); the in-memory IM keeps the bytes and
 * hands them out on the main looper.
 */
public class TIMImage {

    private final TIMImageType type;
    private final String uuid;
    private final byte[] data;

    TIMImage(TIMImageType type, String uuid, byte[] data) {
        this.type = type;
        this.uuid = uuid;
        this.data = data;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void getImage(TIMValueCallBack<byte[]> callback) {
        TIMManager.deliver(callback, data);
    }
}
