package com.tencent.mm.sdk.modelbase;

/** Stand-in for the messenger open SDK's request base ({@code com.tencent.mm.sdk.modelbase.BaseReq}). */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
