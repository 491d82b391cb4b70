package com.tencent;

/**
 * Stand-in for the IM SDK's friendship system element ({@code com.tencent.TIMSNSSystemElem}). The in-memory IM has
 * no friend requests, so it never produces one; the type exists for the code that reads it.
 */
public class TIMSNSSystemElem extends TIMElem {

    private TIMSNSSystemType subType;

    @Override
    public TIMElemType getType() {
        return TIMElemType.SNSTips;
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }
}
