package com.tencent;

/** Stand-in for the IM SDK's text element ({@code com.tencent.TIMTextElem}). */
public class TIMTextElem extends TIMElem {

    private String text;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
