package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK's group event element ({@code com.tencent.TIMGroupTipsElem}). The in-memory IM has no
 * groups, so it never produces one; the type exists for the code that reads it.
 */
public class TIMGroupTipsElem extends TIMElem {

    private TIMGroupTipsType tipsType;
    private String opUser;
    private final List<String> userList = new ArrayList<String>();
    private final List<TIMGroupTipsElemGroupInfo> groupInfoList = new ArrayList<TIMGroupTipsElemGroupInfo>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public List<TIMGroupTipsElemGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }
}
