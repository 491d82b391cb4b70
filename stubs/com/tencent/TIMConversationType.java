package com.tencent;

/** Stand-in for the IM SDK's conversation kinds ({@code com.tencent.TIMConversationType}). */
public enum TIMConversationType {
    C2C,
    Group
}
