package com.tencent.qqxianwu.function.im.utils;

/**
 * Whether chat notifications are held back: while the app is in the foreground the user sees new
 * messages through the lists and the unread dot, so no notification is shown.
 */
public class ChatNotifyState {

    private static final ChatNotifyState INSTANCE = new ChatNotifyState();

    public static ChatNotifyState getInstance() {
        return INSTANCE;
    }

    public boolean isMuted() {
        AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
        return monitor != null && monitor.hasRecentlyResumed();
    }
}
