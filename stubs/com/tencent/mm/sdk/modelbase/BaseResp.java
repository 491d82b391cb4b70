package com.tencent.mm.sdk.modelbase;

/** Stand-in for the messenger open SDK's response base ({@code com.tencent.mm.sdk.modelbase.BaseResp}). */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;

    public abstract int getType();
}
