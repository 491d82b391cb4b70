package com.tencent;

/** Stand-in for the IM SDK's message element base ({@code com.tencent.TIMElem}). */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
