/*
 * Runs a two-step purchase against the app server. placeOrder posts the item and address ids as
 * JSON to /api/order/buy and passes the returned order id to a PayOrderListener. startPay takes an
 * order id, posts to /api/pay/sig, and handlePayResponse turns the signed reply into a PayReq sent
 * through wxApi. The orderId field links the steps, because handlePayResponse attaches it as
 * extData. Server error codes are shown as toasts and are not reported to the listener.
 */
package com.tencent.qqxianwu.common.util.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.component.share.wechat.WXApiManager;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.pay.GetOidRspModel;
import com.tencent.qqxianwu.function.manager.data.pay.OidModel;
import com.tencent.qqxianwu.function.manager.data.pay.PurchaseModel;

import org.json.JSONObject;

public class WxPayHelper
{
    /**
     * Both the order request and the signature request carry this tag.
     */
    private final String requestTag = "get_order_info";
    private IWXAPI wxApi;
    Context context;
    String orderId;
    /**
     * Created in placeOrder and reused by its success callback to parse the reply.
     */
    Gson gson;

    public WxPayHelper(Context context)
    {
        this.context = context;

        wxApi = WXApiManager.getInstance().getApi();
    }


    final void handlePayResponse(String rsp)
    {
        try
        {
            // A null or empty response does nothing.
            if(rsp != null && rsp.length() > 0)
            {
                JSONObject json = new JSONObject(rsp);
                int ret = json.getInt("ret");
                if(ret == 0)
                {
                    // getJSONObject and getString throw when a key is missing, so a partial reply
                    // falls into the catch below and no payment request is sent.
                    JSONObject data = json.getJSONObject("data");
                    if(data != null)
                    {
                        PayReq req = new PayReq();
                        req.appId			= data.getString("appid");
                        req.partnerId		= data.getString("partnerid");
                        req.prepayId		= data.getString("prepayid");
                        req.nonceStr		= data.getString("noncestr");
                        req.timeStamp		= data.getString("timestamp");
                        req.packageValue	= data.getString("package");
                        req.sign			= data.getString("sign");
                        // Attaches the order id that startPay stored on this helper.
                        req.extData         = orderId;

                        wxApi.sendReq(req);
                    }
                }
                else
                {
                    // The order's state changed on the server, so the user gets a toast and a
                    // refresh is broadcast through OrderBroadcastSender.
                    if(ret == RspRetValueEnum.STEPS_ERROR.getRetValue())
                    {
                        ToastUtil.show(context,context.getResources().getString(R.string.order_status_has_change));
                        new OrderBroadcastSender(context).sendRefreshData();
                    }
                    else
                    {
                        ToastUtil.show(context,"操作失败");
                    }
                }
            }
        }
        catch (Exception e){}
    }


    public void placeOrder(String slaveId,String addrId,final PayOrderListener listener)
    {
        // Empty ids stop here with a toast, and the listener is never called.
        if(TextUtils.isEmpty(slaveId))
        {
            ToastUtil.show(context,"物品参数错误");
            return;
        }
        if(TextUtils.isEmpty(addrId))
        {
            ToastUtil.show(context,"地址参数错误");
            return;
        }

        PurchaseModel model = new PurchaseModel(slaveId,addrId);
        gson   = new Gson();
        String json = gson.toJson(model);
        final String url = ServerUrls.getBaseUrl() + "/api/order/buy";
        new HttpPostBuilder()
                .tag(requestTag)
                .url(url)
                .content(json)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e)
                    {
                        // A failed request is the only path that calls listener.onFailure in this
                        // callback.
                        if(listener != null)
                        {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        GetOidRspModel  model = null;
                        try
                        {
                            model = gson.fromJson(response, GetOidRspModel.class);
                        }
                        catch (Exception e)
                        {
                        }

                        // An unparseable reply returns without notifying the listener.
                        if (model == null)
                        {
                            return;
                        }
                        if (model.getRet() == 0)
                        {
                            OidModel om = model.getData();
                            // When ret is 0 but the oid is missing or empty, nothing happens and
                            // the listener is not called.
                            if(om != null && om.getOid() != null && om.getOid().length() != 0)
                            {
                                // The id is also kept on the helper, where handlePayResponse later
                                // reads it.
                                orderId = om.getOid();
                                if(listener != null)
                                {
                                    if(!TextUtils.isEmpty(orderId))
                                    {
                                        listener.onSuccess(orderId);
                                    }
                                    else
                                    {
                                        listener.onFailure();
                                    }
                                }
                            }
                            return;
                        }
                        else if (model.getRet() == -4)
                        {
                            ToastUtil.show(context,"账号异常");
                        }
                        else if (model.getRet() == RspRetValueEnum.GOODS_HAS_DELETED.getRetValue())
                        {
                            ToastUtil.show(context,"物品已下架");
                        }
                        else if (model.getRet() == RspRetValueEnum.GOODS_HAS_LOCKED_WITHOUT_PAID.getRetValue())
                        {
                            ToastUtil.show(context,context.getString(R.string.goods_has_locked));
                        }
                        else
                        {
                            ToastUtil.show(context,"操作失败");
                        }
                    }
                });
    }


    public void startPay(String orderId)
    {
        // Stored before the request so handlePayResponse, run from the reply, can attach it; it is
        // also recorded in PayInfoManager.
        this.orderId = orderId;
        PayInfoManager.getInstance().getInfo().setOrderId(orderId);
        // The id is appended to the query as given, without encoding.
        final String  url = ServerUrls.getBaseUrl()+"/api/pay/sig?oid="+orderId;
        new HttpPostBuilder()
                .tag(requestTag)
                .url(url)
                .content("")
                .enqueue(new JsonCallback<String>()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        handlePayResponse(response);
                    }

                    // A failed signature request is ignored: no toast and no payment request.
                    @Override
                    public void onFailure(Request request, Exception e)
                    {

                    }
                });
    }

}
