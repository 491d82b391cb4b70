/*
 * Downloads the trade tab feed from /api/buy/v2 and saves the raw JSON to the trade tab file
 * before parsing. The response's "list" is a mixed array in which each entry's "type" picks how it
 * is handled. "banner", "tags" and "recommend" entries each set one slot of an XWSaleModel.
 * "theme" entries are collected into a list. Recommend items are deduplicated by gid. Any other
 * type is ignored. One shared instance comes from SaleLoaderHolder.
 */
package com.tencent.qqxianwu.function.manager.cache;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;
import com.tencent.qqxianwu.function.manager.data.trade.TradeTagsData;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestData;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestModel;
import com.tencent.qqxianwu.function.manager.data.trade.XWSaleModel;
import com.tencent.qqxianwu.function.net.NetRequestHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleLoader extends NetRequestHelper {


    /**
     * Package-private, so only code in this package, such as SaleLoaderHolder, can create an
     * instance.
     */
    SaleLoader(){

    }

    public static SaleLoader getInstance(){
        return SaleLoaderHolder.instance;
    }

    public XWSaleModel fetchSaleData(){
        String url = ServerUrls.getBaseUrl() + "/api/buy/v2";
        // A null body returns null and writes no file.
        String json = fetchText(url);
        if(json == null){
            return null;
        }else{
            try {
                // The raw text is saved before any check, so even a response with a nonzero ret
                // replaces the saved copy. Write errors are ignored.
                ObjectFiles.writeString(FilePaths.getTradeTabListPath(MainApplication.getInstance()),json);
            } catch (IOException e) {
            }
            return parseSaleData(json);
        }
    }

    private XWSaleModel parseSaleData(String json){
        XWSaleModel model = new XWSaleModel();
        try {
            JSONObject rspObject = new JSONObject(json);
            int ret = (Integer) rspObject.get("ret");
            // A nonzero ret discards the model and returns null.
            if(ret != 0){
                return null;
            }

            // getJSONObject and getJSONArray throw JSONException when "data" or "list" is missing,
            // and that is caught below as a null result.
            JSONObject dataObject = rspObject.getJSONObject("data");
            JSONArray list = dataObject.getJSONArray("list");
            if(list == null){
                return null;
            }else{
                com.google.gson.Gson gson  = new com.google.gson.Gson();
                ArrayList<RCThemeData> rcThemeDatas = new ArrayList<RCThemeData>();
                // Entries are handled in order. A later banner, tags or recommend entry replaces
                // an earlier one, while each theme entry is appended.
                for(int i = 0; i < list.length(); i ++){
                    JSONObject jsonItem = list.getJSONObject(i);
                    String type = jsonItem.getString("type");
                    if(type != null){
                        if(type.equals("banner")){
                            // If Gson fails, the banner is set to null, and that null still
                            // replaces any banner set by an earlier entry.
                            XWBannerModel xwBannerModel = null;
                            try {
                                xwBannerModel = gson.fromJson(jsonItem.toString(),XWBannerModel.class);
                            } catch (Exception e) {
                                xwBannerModel = null;
                            }
                            model.setBannerModel(xwBannerModel);
                        }else if(type.equals("recommend")){
                            XWNewestModel rspModel = null;
                            try {
                                rspModel = gson.fromJson(jsonItem.toString(), XWNewestModel.class);
                            } catch (Exception e) {
                                rspModel = null;
                            }
                            ArrayList<com.tencent.qqxianwu.function.manager.data.trade.XWNewestData > newestDatas =
                                    new ArrayList<com.tencent.qqxianwu.function.manager.data.trade.XWNewestData >();
                            // The first occurrence of each gid is kept: items with gids a, b, a
                            // give a, b. Null entries are skipped. Because HashSet allows null,
                            // only the first item with a null gid survives.
                            if(rspModel != null ){
                                ArrayList<XWNewestData> rspOriginList =  rspModel.getList();
                                if(rspOriginList != null){
                                    // drop entries whose gid was already seen
                                    HashSet<String> gids = new HashSet<String>();
                                    for(com.tencent.qqxianwu.function.manager.data.trade.XWNewestData xwNewestData : rspOriginList){
                                        if(xwNewestData != null && !gids.contains(xwNewestData.getGid())){
                                            newestDatas.add(xwNewestData);
                                            gids.add(xwNewestData.getGid());
                                        }
                                    }

                                }
                            }
                            // A recommend entry always produces a fresh model. When Gson failed,
                            // the list is empty and no time is set.
                            XWNewestModel resultModel = new XWNewestModel();
                            resultModel.setList(newestDatas);
                            if(rspModel != null){
                                resultModel.setTime(rspModel.getTime());
                            }
                            model.setNewestModel(resultModel);
                        }else if(type.equals("tags")){
                            // Unlike banner and recommend, Gson errors for tags and theme are not
                            // caught here. A JsonSyntaxException reaches the outer catch and the
                            // whole result becomes null.
                            model.setRcTagsData(gson.fromJson(jsonItem.toString(),TradeTagsData.class));
                        }else if(type.equals("theme")){
                            rcThemeDatas.add(gson.fromJson(jsonItem.toString(),RCThemeData.class));
                        }
                    }
                }
                // Set even when no theme entries appeared, so the model then holds an empty list
                // rather than null.
                model.setRcThemeData(rcThemeDatas);
                return model;
            }
        } catch (JSONException e) {
            return null;
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

}
