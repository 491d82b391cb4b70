package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM SDK's friendship manager ({@code com.tencent.TIMFriendshipManager}), acting for the account
 * signed in on {@link TIMManager#getInstance()}: nickname and blacklist kept in memory. A blocked account's messages
 * are refused by the in-memory IM.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    /**
     * Blacklists and nicknames live only in these process-wide maps, keyed by account, and are
     * lost when the process ends; nothing reaches a server as it does with the real SDK.
     */
    private static final Map<String, List<String>> BLACKLISTS = new HashMap<String, List<String>>();
    private static final Map<String, String> NICKNAMES = new HashMap<String, String>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(final String nickName, final TIMCallBack callback) {
        final String owner = TIMManager.getInstance().getLoginUser();
        synchronized (TIMManager.LOCK) {
            if (owner != null) {
                NICKNAMES.put(owner, nickName);
            }
        }
        if (callback != null) {
            TIMManager.post(new Runnable() {
                public void run() {
                    if (owner == null) {
                        callback.onError(6014, "not logged in");
                    } else {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callback) {
        changeBlackList(identifiers, true, callback);
    }

    public void delBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callback) {
        changeBlackList(identifiers, false, callback);
    }

    public void getBlackList(TIMValueCallBack<List<String>> callback) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            TIMManager.fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (TIMManager.LOCK) {
            TIMManager.deliver(callback, new ArrayList<String>(blacklist(owner)));
        }
    }

    /**
     * Every listed identifier counts as done, and its result holds only the identifier, while the
     * real SDK's results also carry a per-account status.
     */
    private void changeBlackList(List<String> identifiers, boolean add,
                                 TIMValueCallBack<List<TIMFriendResult>> callback) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            TIMManager.fail(callback, 6014, "not logged in");
            return;
        }
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        synchronized (TIMManager.LOCK) {
            List<String> list = blacklist(owner);
            for (String id : identifiers) {
                list.remove(id);
                if (add) {
                    list.add(id);
                }
                results.add(new TIMFriendResult(id));
            }
        }
        TIMManager.deliver(callback, results);
    }

    private static List<String> blacklist(String owner) {
        List<String> list = BLACKLISTS.get(owner);
        if (list == null) {
            list = new ArrayList<String>();
            BLACKLISTS.put(owner, list);
        }
        return list;
    }

    /** True when owner has blocked identifier. */
    static boolean blocks(String owner, String identifier) {
        List<String> list = BLACKLISTS.get(owner);
        return list != null && list.contains(identifier);
    }
}
