package com.tencent;

/** Stand-in for the IM SDK's group event kinds ({@code com.tencent.TIMGroupTipsType}). */
public enum TIMGroupTipsType {
    Join,
    Quit,
    Kick,
    SetAdmin,
    CancelAdmin,
    ModifyGroupInfo,
    ModifyMemberInfo
}
