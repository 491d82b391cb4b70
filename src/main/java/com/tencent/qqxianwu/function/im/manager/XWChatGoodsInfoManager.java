/*
 * Loads the goods or order summary shown in a chat and hands it to a GoodsInfoCallback.
 * fetchGoodsInfo records the lookup type and id, builds the matching endpoint URL and fires a GET
 * on one reused XBRequest. The response handler reads those two fields back to pick the parse path
 * and to fill the id into the result. Both paths fill the same XWChatGoodsInfo, and each parse or
 * data failure ends in onGoodsInfoFailed instead.
 */
package com.tencent.qqxianwu.function.im.manager;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo;
import com.tencent.qqxianwu.function.manager.data.goods.XWChatOrderInfo;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;

public class XWChatGoodsInfoManager implements XBRequestListener {

  private XBRequest request;

  /**
   * Written by fetchGoodsInfo and read in onXWRequestSuccess, which is how the response is tied to
   * the goods or order it was asked for.
   */
  private String goodsOrOrderId;
  private ChatGoodsInfoType type;
  private GoodsInfoCallback callback;

  private Gson gson;

  public XWChatGoodsInfoManager(GoodsInfoCallback callback) {
    this.callback = callback;
    gson = new Gson();
  }

  public void cancelRequest() {
    if (request != null) {
      request.cancel();
    }
  }

  /**
   * An empty id returns at once without cancelling anything. For example, type GID with id "42"
   * requests BASE_URL + "/api/goods/detail/42", and any other type requests "/api/order/im/42".
   */
  public void fetchGoodsInfo(ChatGoodsInfoType type, String id) {
    if (TextUtils.isEmpty(id)) return;
    cancelRequest();

    this.type = type;
    this.goodsOrOrderId = id;

    String url;
    if (type == ChatGoodsInfoType.CHAT_GOODS_INFO_GID) {
      url = ApiUrls.BASE_URL + "/api/goods/detail/" + id;
    } else {
      url = ApiUrls.BASE_URL + "/api/order/im/" + id;
    }

    // The request object is created once with the first URL; setUrl then retargets it on every
    // fetch, including the first.
    if (request == null) {
      request = new XBRequest(url, this);
    }

    request.setUrl(url);
    request.get();
  }

  @Override
  public void onXWRequestError(XBRequest xbRequest, XBRequestErrorEnum xbRequestErrorEnum) {
    notifyFailure();
  }

  private void notifyFailure() {
    if (callback != null) {
      callback.onGoodsInfoFailed();
    }
  }

  @Override
  public void onXWRequestSuccess(XBRequest xbRequest, boolean hasData, JsonElement data) {
    // The hasData flag is not checked here; an empty payload is caught by the parse or null checks
    // below.
    XWChatGoodsInfo gInfo = new XWChatGoodsInfo();
    if (type == ChatGoodsInfoType.CHAT_GOODS_INFO_GID) {
      XWGoodsDetail goodsDetail;
      try {
        goodsDetail = gson.fromJson(data, XWGoodsDetail.class);
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
        notifyFailure();
        return;
      }
      if (goodsDetail == null) {
        notifyFailure();
        return;
      }

      // The goods path needs the basic section; without it the callback gets a failure rather than
      // a half-filled object.
      XWGoodsBasic b = goodsDetail.basic;
      if (b == null) {
        notifyFailure();
        return;
      }

      // Only the first image is used as the picture, and an empty list leaves pic unset.
      if (b.image != null && b.image.size() > 0) {
        gInfo.pic = b.image.get(0);
      }
      gInfo.price = b.price;
      gInfo.postage = b.postage;
      gInfo.tag = b.tag;
      gInfo.title = b.title;
      // Goods lookups always report status -1, while the order path copies the server's status.
      gInfo.status = -1;
      gInfo.gid = goodsOrOrderId;
      gInfo.setStag(b.getStag());

      if (b.creator != null) {
        gInfo.seller = b.creator.getXid();
      }
    } else {
      XWChatOrderInfo orderInfo;
      try {
        orderInfo = gson.fromJson(data, XWChatOrderInfo.class);
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
        notifyFailure();
        return;
      }
      if (orderInfo == null) {
        notifyFailure();
        return;
      }

      // Order results carry the oid and both parties, whereas goods results carry the gid and at
      // most the seller.
      gInfo.oid = goodsOrOrderId;
      gInfo.status = orderInfo.status;
      gInfo.title = orderInfo.title;
      gInfo.pic = orderInfo.image;
      gInfo.price = orderInfo.price;
      gInfo.postage = orderInfo.postage;
      gInfo.buyer = orderInfo.buyer;
      gInfo.seller = orderInfo.seller;
    }

    if (callback != null) {
      callback.onGoodsInfoLoaded(gInfo);
    }
  }

  public enum ChatGoodsInfoType {
    CHAT_GOODS_INFO_GID,
    CHAT_GOODS_INFO_OID,
    ;
  }
}
