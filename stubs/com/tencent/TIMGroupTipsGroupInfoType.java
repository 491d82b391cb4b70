package com.tencent;

/** Stand-in for the IM SDK's group info change kinds ({@code com.tencent.TIMGroupTipsGroupInfoType}). */
public enum TIMGroupTipsGroupInfoType {
    ModifyName,
    ModifyIntroduction,
    ModifyNotification
}
