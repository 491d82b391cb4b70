/*
 * Keeps search state for one screen: the persisted history list, hot keywords, suggestion results
 * and the time value returned by goods search. Setting a listener starts a background task on
 * TaskExecutor that reads history from a file and fetches hot keywords with the synchronous
 * fetchText inherited from NetRequestHelper; each step posts listener.onDone() to the application
 * handler. Suggestions are fetched the same way on TaskExecutor, while goods search goes through
 * HttpPostBuilder and stores the returned time in searchTime before handing the list to its
 * callback.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.qqxianwu.function.manager.data.search.SearchListRsp;
import com.tencent.qqxianwu.function.manager.data.search.XWHotKeyWordsRsp;
import com.tencent.qqxianwu.function.manager.data.search.filter.ResultFilterRspModel;
import com.tencent.qqxianwu.function.net.NetRequestHelper;

import java.io.IOException;
import java.util.ArrayList;

public class SearchManager extends NetRequestHelper {
    /**
     * Null until loadHotKeywords succeeds.
     */
    private ArrayList<String> hotKeywords; // 热点关键字
    private ArrayList<String> history; // 历史记录

    /**
     * Set from each successful searchGoods response and also settable by callers through
     * setSearchTime.
     */
    String searchTime;

    ArrayList<String> searchResults; // 搜索建议

    Callback2 listener;

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Each call starts a new background load, so onDone is posted once after history and again if
     * hot keywords load.
     */
    public void setListener(Callback2 listener) {
        this.listener = listener;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadHistory();
                loadHotKeywords();
            }
        });
    }

    public ArrayList<String> getHotKeywords() {
        return hotKeywords;
    }

    public ArrayList<String> getHistory() {
        return history;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void loadHistory() {
        // If the read throws, history stays this fresh empty list rather than its previous
        // contents.
        history = new ArrayList<>();
        try {
            history = (ArrayList<String>) ObjectFiles.readObject(FilePaths.getSearchHistoryPath(MainApplication.getInstance()));
        } catch (ClassNotFoundException | IOException e) {
        }
        // onDone is posted here after history loads, whether or not hot keywords have arrived yet.
        notifyHotKeywordsLoaded();
    }

    /**
     * Same file read as loadHistory, but returns the list directly and posts no onDone.
     */
    public ArrayList<String> loadAndGetHistory() {
        history = new ArrayList<>();
        try {
            history = (ArrayList<String>) ObjectFiles.readObject(FilePaths.getSearchHistoryPath(MainApplication.getInstance()));
        } catch (ClassNotFoundException | IOException e) {
        }
        return history;
    }

    public void addHistory(String keyword) {
        if (history == null) {
            history = new ArrayList<String>();
        }
        // A repeated keyword is removed first so it moves to the front instead of appearing twice.
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        // The marker entry is taken out before being re-inserted below, so it is not duplicated.
        if (history.contains("!#@clear_history@#!")) {
            history.remove("!#@clear_history@#!");
        }
        // The marker goes after at most six keywords: with 3 keywords it is appended at index 3;
        // with 8 it is inserted at index 6 and the other 2 keywords follow it, since the list is
        // never trimmed.
        if(history.size()<7){
            history.add("!#@clear_history@#!");
        } else {
            history.add(6,"!#@clear_history@#!");
        }

        // Write errors are ignored; the in-memory list still holds the change.
        try {
            ObjectFiles.writeObject(FilePaths.getSearchHistoryPath(MainApplication.getInstance()), history);
        } catch (IOException e) {
        }
    }

    /**
     * Expects history to have been set by a load or addHistory; the cleared list is then written
     * back to the same file.
     */
    public void clearHistory() {
        history.clear();
        try {
            ObjectFiles.writeObject(FilePaths.getSearchHistoryPath(MainApplication.getInstance()), history);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSearchResults() {
        return searchResults;
    }

    /**
     * Blocks on fetchText, which is why setListener calls it from its background task.
     */
    final void loadHotKeywords() {
        String json = fetchText(ServerUrls.getBaseUrl() + "/api/search/hot");
        if (json != null) {
            Gson gson = new Gson();
            XWHotKeyWordsRsp rsp = null;
            try {
                rsp = gson.fromJson(json, XWHotKeyWordsRsp.class);
            } catch (Exception e) {
            }
            // On a failed fetch or parse, hotKeywords keeps its previous value and no onDone is
            // posted from here.
            if (rsp != null && rsp.getData() != null) {
                hotKeywords = rsp.getData().getList();
                notifyHotKeywordsLoaded();
            }
        }
    }

    private void notifyHotKeywordsLoaded() {
        // Runs the listener on the application handler's thread; listener is read when the
        // runnable runs, not when it was posted.
        MainApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDone();
            }
        });
    }

    /**
     * 获取搜索建议
     */
    public void fetchSearchResults(final String query, final ErrorCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor; the suggest path comes from ServerUrls.buildSuggestUrl
                // with the query and two fixed numeric arguments.
                String json = fetchText(ServerUrls.getBaseUrl() +
                        ServerUrls.buildSuggestUrl(query, 11.11, 22.22));
                if (json != null) {
                    // The cast relies on parseResponse returning an instance of the requested
                    // class or null.
                    SearchListRsp rsp = (SearchListRsp) parseResponse(json, SearchListRsp.class);
                    if (rsp != null && rsp.getData() != null) {
                        String resultQuery = rsp.getData().getK();
                        // Results are stored only when the response carries a non-empty k;
                        // otherwise the callback is never invoked.
                        if (resultQuery != null && !resultQuery.equals("")) {
                            searchResults = rsp.getData().getList();
                            MainApplication.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main handler after searchResults was updated, so
                                    // the caller can read the new list through getSearchResults
                                    // here.
                                    callback.onError();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 搜索商品
     */
    public void searchGoods(String query, final SearchFilterCallback callback, int page, String time) {
        String url;
        // When a cached location exists under kLocationINFO, its x and y are appended to every URL
        // variant below.
        XWLocation localLocation = (XWLocation) CacheManager.get(MainApplication.getAppContext())
                .getObject("kLocationINFO");
        if (localLocation != null) {
            double xLocation = localLocation.x;
            double yLocation = localLocation.y;
            // query is appended raw right after '?', so it must already be a key=value string;
            // e.g. query "k=phone", page 2, no time and no location give
            // /api/search/query?k=phone&page=2.
            if (!TextUtils.isEmpty(query)) {
                if (TextUtils.isEmpty(time)) {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?" + query
                            + "&page=" + page + "&x=" + xLocation + "&y=" + yLocation;
                } else {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?" + query
                            + "&page=" + page + "&time="
                            + time + "&x=" + xLocation + "&y=" + yLocation;
                }

            } else {
                if (TextUtils.isEmpty(time)) {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + "page=" + page + "&x=" + xLocation + "&y=" + yLocation;
                } else {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + "page=" + page + "&time="
                            + time + "&x=" + xLocation + "&y=" + yLocation;
                }
            }
        } else {
            if (!TextUtils.isEmpty(query)) {
                if (TextUtils.isEmpty(time)) {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + query + "&page=" + page;
                } else {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + query + "&page=" + page + "&time=" + time;
                }
            } else {
                if (TextUtils.isEmpty(time)) {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + "page=" + page;
                } else {
                    url = ServerUrls.getBaseUrl() + "/api/search/query?"
                            + "page=" + page + "&time=" + time;
                }
            }
        }
        // All eight URL variants are fetched with this same GET callback.
        new HttpPostBuilder().url(url).body("").get(new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(String response) {
                // A null response produces no callback at all; an empty string parses to null and
                // ends in onFailure.
                if (response != null) {
                    Gson gson = new Gson();
                    ResultFilterRspModel resultFilterRspModel = null;
                    try {
                        resultFilterRspModel = gson.fromJson(response, ResultFilterRspModel.class);
                    } catch (Exception e) {
                    }
                    if (resultFilterRspModel != null && resultFilterRspModel.getData() != null){
                        // searchTime is updated before onLoaded, so getSearchTime called inside
                        // the callback already returns the new value.
                        searchTime = resultFilterRspModel.getData().getTime();
                        if (callback != null) {
                            callback.onLoaded(resultFilterRspModel.getData().getList());
                        }
                    } else if (callback != null) {
                        callback.onFailure();
                    }

                }
            }
        });
    }
}
