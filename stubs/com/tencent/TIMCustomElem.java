package com.tencent;

/** Stand-in for the IM SDK's custom element ({@code com.tencent.TIMCustomElem}): app-defined data, desc and ext. */
public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc;
    private byte[] ext;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
