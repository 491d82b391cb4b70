/*
 * Runs blocking requests through HttpManager and turns replies into response models with Gson,
 * returning null rather than throwing on any failure.
 */
package com.tencent.qqxianwu.function.net;

import com.google.gson.Gson;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseReq;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

import java.io.IOException;

/**
 * 网络请求助手
 */
public class NetRequestHelper {

    /**
     * 经过一波包装
     */
    protected XWBaseRsp doRequest(final XWBaseReq req, Class moduleClass, String reqUrl) {

        return sendRequest(req, moduleClass, reqUrl);
    }

    /**
     * Blocks the calling thread for the whole round trip.
     */
    private XWBaseRsp sendRequest(XWBaseReq req, Class moduleClass, String reqUrl) {
        // 先给加上必要的信息
        final String reqJson = req.packageToJson();

        String rspJson;
        XWBaseRsp rsp = null;
        try {
            rspJson = HttpManager.getInstance().post2(reqUrl, reqJson);
        } catch(IOException e) {
            return rsp;
        }
        Gson gson = new Gson();
        try {
            // A non-2xx reply leaves rspJson null, for which Gson returns null. The cast sits
            // inside the try, so a moduleClass that is not an XWBaseRsp also yields null.
            rsp = (XWBaseRsp)gson.fromJson(rspJson, moduleClass);
        } catch(Exception e) {
        }
        return rsp;
    }

    public String fetchText(String url){
        String result = null;
        try{
            // Returns null on network errors and on non-2xx replies alike.
            result = HttpManager.getInstance().get2(url);
        }catch(Exception e){
        }
        return result;
    }


    public  XWBaseRsp parseResponse(String rspData,Class moduleClass) {
            XWBaseRsp rsp = null;
            // Null input returns null without parsing.
            if (rspData != null) {
                Gson gson = new Gson();
                try {
                    rsp = (XWBaseRsp)gson.fromJson(rspData, moduleClass);
                } catch (Exception e){

                }

            }
            return rsp;
    }




}
