package com.tencent.qqxianwu.function.net.base;

import com.google.gson.JsonElement;

/**
 * Http请求回调
 */
public interface XBRequestListener {

    /**
     * http 请求请求成功调用
     *
     * @param request  请求对象
     * @param hasData  是否有数据
     * @param jsonElement 数据json对象
     */
    void onXWRequestSuccess(XBRequest request,
                            boolean hasData,
                            JsonElement jsonElement);

    /**
     * http 请求发生错误调用
     *
     * @param request   请求对象
     * @param errorEnum 错误码
     */
    void onXWRequestError(XBRequest request,
                          XBRequestErrorEnum errorEnum);
}
