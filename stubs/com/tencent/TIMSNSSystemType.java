package com.tencent;

/** Stand-in for the IM SDK's friendship system event kinds ({@code com.tencent.TIMSNSSystemType}). */
public enum TIMSNSSystemType {
    TIM_SNS_SYSTEM_ADD_FRIEND
}
