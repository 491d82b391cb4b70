package com.tencent;

/** Stand-in for the IM SDK's element kinds ({@code com.tencent.TIMElemType}). */
public enum TIMElemType {
    Text,
    Image,
    Sound,
    File,
    Custom,
    Location,
    GroupTips,
    SNSTips
}
