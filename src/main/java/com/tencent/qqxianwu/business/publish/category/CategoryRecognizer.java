/*
 * Asks the server to classify an item name and reports the category code through a
 * RecognitionCallback. One XBRequest is built in the constructor and reused. recognize fills the
 * URL template with the encoded name and page and issues a GET, and the listener methods turn the
 * response into onSuccess or onFailure. cancel stops the request in flight.
 */
package com.tencent.qqxianwu.business.publish.category;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;

public class CategoryRecognizer implements XBRequestListener {

    private static final String RECOGNITION_URL = ApiUrls.BASE_URL + "/api/search/recognition?k=%s&p=%d";

    private Context context;
    private RecognitionCallback callback;
    private XBRequest request;

    public CategoryRecognizer(Context context, RecognitionCallback callback) {
        this.context = context;
        this.callback = callback;
        request = new XBRequest(RECOGNITION_URL,this);
    }

    public void cancel(){
        if(request != null){
            request.cancel();
        }
    }

    /**
     * Empty names and pages below 1 fail at once on the caller's thread, with no request sent. For
     * example, "a b" with page 2 sends k=a%20b&p=2.
     */
    public void recognize(String itemName,int page){
        if(TextUtils.isEmpty(itemName) || page <= 0){
            notifyFailure();
            return;
        }

        String url = String.format(RECOGNITION_URL,Uri.encode(itemName),page);

        request.setUrl(url);
        request.get();

    }


    @Override
    public void onXWRequestError(XBRequest xwRequest, XBRequestErrorEnum errorEnum) {
        notifyFailure();
    }

    @Override
    public void onXWRequestSuccess(XBRequest xwRequest, boolean hasData, JsonElement element) {
        if(element == null){
            notifyFailure();
        }else{
            // -1 marks a missing, non-object or non-integer classify field, so a server value of
            // -1 is also reported as a failure.
            int result = -1;
            try {
                result = element.getAsJsonObject().get("classify").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(result == -1){
                notifyFailure();
            }else{
                notifySuccess(result);
            }
        }
    }

    private void notifyFailure(){
        if(callback != null){
            callback.onFailure();
        }
    }

    private void notifySuccess(int classify){
        if(callback != null){
            callback.onSuccess(classify);
        }
    }
}
