package com.tencent;

/** Stand-in for one changed group field in a group event ({@code com.tencent.TIMGroupTipsElemGroupInfo}). */
public class TIMGroupTipsElemGroupInfo {

    private final TIMGroupTipsGroupInfoType type;
    private final String content;

    TIMGroupTipsElemGroupInfo(TIMGroupTipsGroupInfoType type, String content) {
        this.type = type;
        this.content = content;
    }

    public TIMGroupTipsGroupInfoType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
