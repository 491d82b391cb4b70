package com.tencent;

import java.util.UUID;

/** Stand-in for the IM SDK's file element ({@code com.tencent.TIMFileElem}); bytes are kept in memory. */
public class TIMFileElem extends TIMElem {

    private byte[] data;
    private String fileName;
    private final String uuid = UUID.randomUUID().toString();

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return data == null ? 0 : data.length;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Hands back the in-memory bytes rather than downloading, as the real SDK does; unset data
     * gives error 6004.
     */
    public void getFile(TIMValueCallBack<byte[]> callback) {
        TIMManager.deliver(callback, data);
    }
}
