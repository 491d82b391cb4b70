package com.tencent;

/** Stand-in for the IM SDK's per-account result of a friendship call ({@code com.tencent.TIMFriendResult}). */
public class TIMFriendResult {

    final String identifier;

    TIMFriendResult(String identifier) {
        this.identifier = identifier;
    }
}
