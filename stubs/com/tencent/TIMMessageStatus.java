package com.tencent;

/** Stand-in for the IM SDK's message states ({@code com.tencent.TIMMessageStatus}). */
public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
