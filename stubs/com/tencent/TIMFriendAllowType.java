package com.tencent;

/** Stand-in for the IM SDK's friend-request policy ({@code com.tencent.TIMFriendAllowType}); only named as a type. */
public enum TIMFriendAllowType {
}
