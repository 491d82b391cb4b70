package com.tencent;

/** Stand-in for the IM SDK's image sizes ({@code com.tencent.TIMImageType}). */
public enum TIMImageType {
    Thumb,
    Original
}
