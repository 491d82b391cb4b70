package com.tencent.qqxianwu.function.manager.cache;

public interface TradeDataListener {

    /** 单页重复刷新回调 */
    void onPage(String tag);

    /** onSuccess this time, tag represents the requester */
    void onSuccess(String tag);

    /**
     * Called when a loadPage response holds an empty list.
     */
    void onEmpty();

    /** onError this time */
    void onError();

}
