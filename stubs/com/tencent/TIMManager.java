package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's entry point ({@code com.tencent.TIMManager}): a small IM kept in memory for this process.
 * An account signs in with its identifier and signature; each account has its own conversations per peer; a sent
 * C2C message is stored on both sides and handed to the message listeners of the receiving account's manager while
 * it is signed in. {@link #getInstance()} is the app's account; {@link #getInstanceById(String)} gives the manager of
 * another account in the same process (the other side of a chat). Callbacks run on the main looper.
 */
public class TIMManager {

    static final Object LOCK = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TIMManager DEFAULT = new TIMManager();
    private static final Map<String, TIMManager> OTHERS = new HashMap<String, TIMManager>();
    /** Signed-in manager per identifier. */
    private static final Map<String, TIMManager> ONLINE = new HashMap<String, TIMManager>();
    /** Conversations per account, in the order they were started. */
    private static final Map<String, Map<String, TIMConversation>> STORE =
            new HashMap<String, Map<String, TIMConversation>>();

    private String identifier;
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private TIMUserStatusListener statusListener;

    public static TIMManager getInstance() {
        return DEFAULT;
    }

    /** The manager of another account in this process; the app's own when the identifier is its signed-in one. */
    public static TIMManager getInstanceById(String identifier) {
        synchronized (LOCK) {
            if (identifier.equals(DEFAULT.identifier)) {
                return DEFAULT;
            }
            TIMManager manager = OTHERS.get(identifier);
            if (manager == null) {
                manager = new TIMManager();
                OTHERS.put(identifier, manager);
            }
            return manager;
        }
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    /**
     * Signs in. An empty identifier or signature fails. Signing in an identifier that is signed in on another manager
     * forces that one offline.
     */
    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            post(new Runnable() {
                public void run() {
                    callback.onError(70001, "invalid identifier or userSig");
                }
            });
            return;
        }
        final TIMManager previous;
        synchronized (LOCK) {
            if (this.identifier != null) {
                ONLINE.remove(this.identifier);
            }
            previous = ONLINE.put(identifier, this);
            this.identifier = identifier;
            if (previous != null && previous != this) {
                previous.identifier = null;
            }
        }
        post(new Runnable() {
            public void run() {
                if (previous != null && previous != TIMManager.this && previous.statusListener != null) {
                    previous.statusListener.onForceOffline();
                }
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        synchronized (LOCK) {
            if (identifier != null && ONLINE.get(identifier) == this) {
                ONLINE.remove(identifier);
            }
            identifier = null;
        }
    }

    /** The signed-in identifier, or null. */
    public String getLoginUser() {
        return identifier;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
    }

    /** The conversation of the signed-in account with the peer, created on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            return conversationOf(identifier, type, peer);
        }
    }

    public long getConversationCount() {
        synchronized (LOCK) {
            return conversations(identifier).size();
        }
    }

    public TIMConversation getConversationByIndex(long index) {
        synchronized (LOCK) {
            List<TIMConversation> list = new ArrayList<TIMConversation>(conversations(identifier).values());
            return index >= 0 && index < list.size() ? list.get((int) index) : null;
        }
    }

    // ---- shared by the package ----

    static TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversations(owner);
        String key = type + "/" + peer;
        TIMConversation conversation = map.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            if (owner != null) {
                map.put(key, conversation);
            }
        }
        return conversation;
    }

    private static Map<String, TIMConversation> conversations(String owner) {
        if (owner == null) {
            return Collections.emptyMap();
        }
        Map<String, TIMConversation> map = STORE.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, TIMConversation>();
            STORE.put(owner, map);
        }
        return map;
    }

    static boolean isOnline(String identifier) {
        return identifier != null && ONLINE.containsKey(identifier);
    }

    /** Hands a received message to the listeners of the receiver's manager, if signed in. */
    static void dispatch(String receiver, final TIMMessage message) {
        final TIMManager manager;
        synchronized (LOCK) {
            manager = ONLINE.get(receiver);
        }
        if (manager == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                List<TIMMessage> list = new ArrayList<TIMMessage>();
                list.add(message);
                for (TIMMessageListener listener : manager.listeners) {
                    if (listener.onNewMessages(list)) {
                        break;
                    }
                }
            }
        });
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }

    static <T> void deliver(final TIMValueCallBack<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (value == null) {
                    callback.onError(6004, "no data");
                } else {
                    callback.onSuccess(value);
                }
            }
        });
    }

    static <T> void fail(final TIMValueCallBack<T> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
