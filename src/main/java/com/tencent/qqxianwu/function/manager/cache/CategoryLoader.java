/*
 * Fetches the sell-category list from the server and keeps a file copy of the raw JSON, plus the
 * last seen version under the key "trade" in CacheManager. fetchSellCategory calls
 * requestCategory, which sends the stored version, saves a good response to the file and parses it
 * with hidden items removed. If the response cannot be parsed, it falls back to the saved file,
 * also filtered. loadCategory and getCategory only read the saved file and keep hidden items. One
 * shared instance comes from CategoryLoaderHolder.
 */
package com.tencent.qqxianwu.function.manager.cache;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.net.NetRequestHelper;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoader extends NetRequestHelper {

    public CategoryRspModel getCategory(){
        return loadCategory();
    }

    public static CategoryLoader getInstance(){
        return CategoryLoaderHolder.instance;
    }

    public CategoryRspModel fetchSellCategory(){
        return requestCategory(ServerUrls.getBaseUrl() + "/api/static/goods/classify/v2/sell",
                FilePaths.getSellCategoryListPath(MainApplication.getInstance()),"trade");
    }


    public CategoryRspModel loadCategory(){
        // Reads the same file that requestCategory writes, with filter false, so items marked
        // hidden stay in the result.
        return readCachedCategory(FilePaths.getSellCategoryListPath(MainApplication.getInstance()),false);
    }


    private CategoryRspModel requestCategory(String url,String filePath,String taskId){
        String originVersion = CacheManager.getInstance(MainApplication.getContext()).getString(taskId);
        // The query is added only when a version was stored: "12" gives url + "?version=12", while
        // null or "" sends the bare URL.
        String req = url + ((originVersion == null || originVersion.equals(""))?"":"?version="+originVersion);

        // A null body is treated as a failed request and returns null without reading the saved
        // file.
        String json = fetchText(req);

        if(json == null){
            return null;
        }else{
            try {
                JSONObject object = new JSONObject(json);
                // getInt throws JSONException when "ret" is missing or not a number, which lands
                // in the fallback below.
                int ret = object.getInt("ret");
                // A nonzero ret returns null and leaves both the file and the stored version
                // unchanged.
                if(ret != 0)
                    return null;
                else{
                    if(object.getString("data")==null){
                        return readCachedCategory(FilePaths.getSellCategoryListPath(MainApplication.getInstance()),true);
                    }else{
                        // The "data" field holds a nested object that is re-parsed from its string
                        // form to read its version.
                        JSONObject innerData = new JSONObject(object.getString("data"));
                        // remember the version so the next request only asks for changes
                        if(innerData.getString("version") != null)
                            CacheManager.getInstance(MainApplication.getContext()).putString(taskId, innerData.getString("version"));
                    }
                }

            } catch (JSONException e) {
                // Unparsable bodies or missing fields return the previously saved list, with
                // hidden items filtered out.
                return readCachedCategory(FilePaths.getSellCategoryListPath(MainApplication.getInstance()),true);
            }
            try {
                // The whole response is saved, not just "data", so readCachedCategory can parse
                // the file with the same model class. A write failure is ignored and the in-memory
                // JSON is still parsed.
                ObjectFiles.writeString(filePath,json);
            } catch (IOException e) {
            }

            return parseCategory(json,true);
        }
    }

    /**
     * Read errors are swallowed, so a missing or unreadable file leaves read null and yields null.
     */
    private CategoryRspModel readCachedCategory(String filePath,boolean filter){
        String read = null;
        try {
            read = ObjectFiles.readString(filePath);
        } catch (IOException e) {

        } catch (ClassNotFoundException e) {

        }
        return (read != null ? parseCategory(read,filter) : null);
    }


    /**
     * Any Gson failure leaves rsp null. With filter set, hidden items are removed in place through
     * the iterator, which avoids a ConcurrentModificationException: [A visible, B hidden] becomes
     * [A].
     */
    private CategoryRspModel parseCategory(String json,boolean filter){

        com.google.gson.Gson gson  = new com.google.gson.Gson();
        CategoryRspModel rsp = null;
        try {
            rsp = gson.fromJson(json,CategoryRspModel.class);
        } catch (Exception e) {

        }
        if(filter && rsp != null && rsp.getData() != null && rsp.getData().getList() != null){
            Iterator<CategoryDataItem> it = rsp.getData().getList().iterator();
            while (it.hasNext()){
                CategoryDataItem i = it.next();
                if(i.is_hide()){
                    it.remove();
                }
            }
        }

        return  rsp;
    }
}
