/*
 * Process-wide cache of the latest category and sale models, filled in the background and reported
 * to a single listener. refresh and reload run loadAndNotify on TaskExecutor, which fetches both
 * models in turn, keeps the previous values when a fetch fails, and posts onSuccess to the main
 * thread. loadPage asks for further pages of newest items with an HTTP POST. It merges them into
 * saleModel by gid, advances the stored time cursor and calls onPage, onEmpty or onError. Writes
 * to saleModel happen inside synchronized blocks on this instance, so a full reload and a page
 * merge do not interleave.
 */
package com.tencent.qqxianwu.function.manager.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.LocationParams;
import com.tencent.qqxianwu.function.manager.TaskExecutor;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.trade.XWGetMoreSaleDataRsp;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestData;
import com.tencent.qqxianwu.function.manager.data.trade.XWSaleModel;

public class TradeDataCache {
    /**
     * A single listener. setListener replaces any earlier one, and null silences all callbacks.
     */
    TradeDataListener listener;


    private static TradeDataCache instance = new TradeDataCache();

    public static TradeDataCache getInstance(){
        return instance;
    }

    private TradeDataCache() {

    }

    

    /**
     * Replaced only when a fetch returns non-null, so a failed refresh keeps the earlier list.
     */
    private CategoryRspModel categoryModel;
    XWSaleModel saleModel;

    /**
     * Bound to the main looper, so onSuccess runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public void setListener(TradeDataListener listener){
        this.listener = listener;
    }

    public void refresh(final String tag){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadAndNotify(tag);
            }
        });
    }



    public XWSaleModel getSaleModel(){
        return saleModel;
    }


    /**
     * Both requests run one after another on the calling thread. onSuccess is posted even when
     * both fetches returned null, so the listener has to check getSaleModel itself.
     */
    final void loadAndNotify(String tag){
        CategoryRspModel categoryModel = CategoryLoader.getInstance().fetchSellCategory();
        if(categoryModel != null){
            this.categoryModel = categoryModel;
        }
        XWSaleModel saleModel = SaleLoader.getInstance().fetchSaleData();
        // Uses the same lock as the page merge in loadPage, so a new model is not swapped in while
        // a page is being appended.
        synchronized (this) {
            if(saleModel != null){
                this.saleModel = saleModel;
            }
        }

        notifyResult(tag);
    }



    public void loadPage(int page,String type,String value,final String key){

        String loadUrl;
            // The time cursor from the last load is sent so the server can continue from it: page
            // 2 with time "t" gives ".../api/buy/v2?page=2&time=t".
            if(this.saleModel != null && this.saleModel.getNewestModel() != null && !TextUtils.isEmpty(this.saleModel.getNewestModel().getTime())){
                loadUrl = ServerUrls.getBaseUrl() + "/api/buy/v2" + "?page=" + page +  "&time=" + this.saleModel.getNewestModel().getTime();
            }else{
                loadUrl = ServerUrls.getBaseUrl() + "/api/buy/v2" + "?page=" + page;
            }

        // A value without a type is ignored. Type "phone" with value "a b" gives
        // "&c=phone&k=a%20b".
        String tail = null;
        if(!TextUtils.isEmpty(type)){
            if(!TextUtils.isEmpty(value)){
                tail = "&c=" + Uri.encode(type) + "&k=" + Uri.encode(value);
            }else{
                tail = "&c=" + Uri.encode(type);
            }
        }

        if(!TextUtils.isEmpty(tail)){
            loadUrl = loadUrl + tail;
        }

        String locationParams = LocationParams.getLocationParams();
        if(!TextUtils.isEmpty(locationParams)){
            // Joined with "&" because the URL already carries "?page=".
            loadUrl = loadUrl + "&" + locationParams;
        }

        // Sent as a POST with an empty body; every parameter travels in the query string.
        HttpPostBuilder builder = new HttpPostBuilder().url(loadUrl).content("");
        builder.execute(new JsonCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // request failures are reported to the listener
                notifyError();
            }

            @Override
            public void onResponse(String response) {
                if(response == null){
                    notifyError();
                }else{
                    com.google.gson.Gson gson  = new com.google.gson.Gson();
                    XWGetMoreSaleDataRsp model = null;
                    try {
                        model = gson.fromJson(response, XWGetMoreSaleDataRsp.class);
                    } catch (Exception e) {
                        model = null;
                    }
                    // A response without data or list is reported as an error, and the cached list
                    // is left untouched.
                    if(model != null && model.getData() != null && model.getData().list != null){

                        synchronized (TradeDataCache.this) {
                        if(saleModel != null && saleModel.getNewestModel() != null){
                            // When there is no list yet, the page list is adopted as it is,
                            // without any gid check.
                            if(saleModel.getNewestModel().getList() == null){
                                saleModel.getNewestModel().setList(model.getData().list);
                            }else{
                                // Page 0 clears the current list, so a first-page load replaces
                                // the items instead of appending. Duplicates inside the page are
                                // still dropped, because each added item joins the list that later
                                // items are checked against.
                                if(page == 0){
                                    saleModel.getNewestModel().getList().clear();
                                }
                                for(XWNewestData newestData : model.getData().list){
                                    // skip items whose gid is already in the current list
                                    if(newestData == null || TextUtils.isEmpty(newestData.getGid()) ){
                                        continue;
                                    }

                                    // A linear scan over the current list for each incoming item.
                                    // Items with an empty gid on either side are never treated as
                                    // matches.
                                    boolean isNew = true;
                                    for(XWNewestData data : saleModel.getNewestModel().getList()){
                                        if( data == null || TextUtils.isEmpty(data.getGid()))
                                            continue;
                                        else {
                                            if(newestData.getGid().equals(data.getGid())){
                                                isNew = false;
                                                break;
                                            }
                                        }
                                    }

                                    if(isNew){
                                        saleModel.getNewestModel().getList().add(newestData);
                                    }
                                }
                            }

                            // an empty page means there is nothing more to load
                            if(model.getData().list.size() == 0){

                                // make notify
                                if(listener != null){
                                    // Called directly on the callback thread while holding the
                                    // lock, not posted to the main handler as onSuccess is.
                                    listener.onEmpty();
                                }
                            }else{
                                //记时间
                                String rspTime = model.getData().time;
                                // The cursor moves only on a non-empty page whose response carries
                                // a time, and the next loadPage sends it.
                                if(!TextUtils.isEmpty(rspTime)){
                                    saleModel.getNewestModel().setTime(rspTime);
                                }

                                // make notify
                                if(listener != null){
                                    listener.onPage(key);
                                }
                            }



                        }else{
                            // A valid page still counts as an error when no sale model or newest
                            // model has been loaded to merge it into.
                            notifyError();
                        }
                        }
                    }else{
                        notifyError();
                    }

                }
            }
        });

    }

    public void resetAndLoad(String type,String value, final String key){
        // Requires a prior successful load that left saleModel, its newest model and its list
        // non-null.
        this.saleModel.getNewestModel().getList().clear();
        loadPage(0,type,value,key);
    }


    /**
     * Runs on whichever thread calls it, here the HTTP callback thread.
     */
    final void notifyError(){
        if(listener != null)
            listener.onError();
    }

    /**
     * Same as refresh: a background loadAndNotify, then onSuccess with the given tag.
     */
    public void reload(final String tag){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadAndNotify(tag);
            }
        });
    }


    /**
     * Posted to the main looper, so the listener is read when the runnable runs, not when the post
     * is made.
     */
    private void notifyResult(final String tag){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null)
                    listener.onSuccess(tag);
            }
        });
    }

}
