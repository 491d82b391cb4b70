/*
 * Gets the IM signature, from the local cache when possible. requestSig answers synchronously from
 * the cache key "kChatSigKey" if it holds a non-empty value, and otherwise sends a GET to the
 * signature URL. A successful response must have data and a non-empty "sig" field. That value is
 * cached before the callback gets it, so later calls skip the network.
 */
package com.tencent.qqxianwu.function.im.sig;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;

public class SigManager implements XBRequestListener {

  Context context;
  SigCallback callback;
  CacheManager cache;
  XBRequest request;

  public SigManager(Context context,SigCallback callback){
    this.context=context;
    this.callback=callback;
    cache=CacheManager.getInstance(this.context);
    request = null;
  }

  /**
   * A cache hit calls the callback before requestSig returns, and no request object is created.
   */
  public void requestSig(){
    String sig=cache.get("kChatSigKey");
    if(sig != null && sig.length()>0){
      notifySuccess(sig);
      return;
    }

    if(request==null){
      request=new XBRequest(ApiUrls.IM_SIG_URL, this);
    }

    request.get();
  }

  public void cancelRequest(){
    if(request!=null){
      request.cancel();
    }
  }

  private void notifyFailure(){
    if(callback != null){
      callback.onSigError();
    }
  }

  private void notifySuccess(String sig){
    if(callback != null){
      callback.onSigReceived(sig);
    }
  }

  @Override
  public void onXWRequestError(XBRequest xbRequest, XBRequestErrorEnum xbRequestErrorEnum) {
    notifyFailure();
  }

  @Override
  public void onXWRequestSuccess(XBRequest xbRequest, boolean hasData, JsonElement data) {
    if (!hasData) {
      notifyFailure();
      return;
    }

    // A response without a "sig" key fails here, not later with an exception in the read below.
    if (!data.getAsJsonObject().has("sig")) {
      notifyFailure();
      return;
    }
    String sig = data.getAsJsonObject().get("sig").getAsString();

    if(sig == null || sig.length() == 0){
      notifyFailure();
    }else{
      // The lifetime passed is 3600 * 24 * 30 = 2,592,000, which is thirty days counted in
      // seconds.
      cache.put("kChatSigKey", sig, 3600 * 24 * 30);
      notifySuccess(sig);
    }
  }
}
