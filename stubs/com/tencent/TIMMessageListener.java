package com.tencent;

import java.util.List;

/**
 * Stand-in for the IM SDK's new-message listener ({@code com.tencent.TIMMessageListener}): the in-memory IM hands
 * each delivered message to the listeners of the receiving side's {@link TIMManager}, on the main looper.
 */
public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
