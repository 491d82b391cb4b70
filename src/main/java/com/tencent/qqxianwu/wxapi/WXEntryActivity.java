/*
 * Receives the WeChat SDK's callbacks for share results and login (auth) results, passed in by
 * handing the launch intent to the shared IWXAPI from WXApiManager in onCreate. A share result
 * shows a success or failure toast, may reopen the goods detail page using the key held in
 * ShareImageCache, and then closes the activity. A successful SendAuth response stores its code on
 * a worker thread and sends an empty Message to weakReferenceHandler. handleMessage, this class's
 * Handler.Callback method, broadcasts the stored code locally under the action
 * "com.tencent.xianwu.wechatLogin" and closes the activity. The code field is the state shared
 * between that worker thread, handleMessage and the cancel broadcast.
 */
package com.tencent.qqxianwu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.component.share.wechat.WXApiManager;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.data.login.WechatTokenModel;
import com.tencent.qqxianwu.function.manager.data.login.WechatUserInfoModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.io.IOException;

public class WXEntryActivity extends Activity implements Handler.Callback, IWXAPIEventHandler {
    /**
     * Auth code from the latest successful SendAuth response in this instance. It is written on a
     * worker thread in onResp and read when the login broadcast is built, so it is null until such
     * a response arrives.
     */
    String code;
    /**
     * Assigned in onCreate only when handleIntent accepts the intent, so onResp creates it again
     * when it is still null.
     */
    com.a.a.a.a weakReferenceHandler;
    private WechatTokenModel wechatTokenModel;
    private WechatUserInfoModel wechatUserInfoModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXApiManager.getInstance().getApi();
        // When the SDK cannot handle the intent, onCreate returns here without creating
        // weakReferenceHandler.
        if (!api.handleIntent(getIntent(), this)) {
            return;
        }
        weakReferenceHandler = new com.a.a.a.a(this);
    }

    /**
     * Requests sent from WeChat carry no work here; the activity only closes.
     */
    @Override public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendMessageToWX.Resp) {
            // A failed send and a user cancel both count as a failed share, so both report the
            // stats event and show the failure toast. Any other code shows no toast but still goes
            // through the source check below.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
                    Toast.makeText(this, getString(R.string.w_share_failed), Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, getString(R.string.w_share_success), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Only sharing platform value 4 reopens the goods detail page for the cached key.
            // Resetting the platform to 0 afterwards keeps a later share result from reopening it.
            // An empty key still resets the platform and finishes, without reopening the page.
            if (ShareImageCache.getInstance().getShareSource() == 4) {
                String gid = ShareImageCache.getInstance().getImageKey();
                if (TextUtils.isEmpty(gid)) {
                    ShareImageCache.getInstance().setShareSource(0);
                    finish();
                    return;
                }
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
                ShareImageCache.getInstance().setShareSource(0);
            }
            finish();
        } else {
            // Every response that is not a share result lands here, including SendAuth login
            // responses. ERR_OK and ERR_USER_CANCEL get their own handling, and every other code
            // shows the login-failed toast.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp instanceof SendAuth.Resp) {
                        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        if (resp == null)  {
                            finish();
                            break;
                        }
                        if (weakReferenceHandler == null) {
                            weakReferenceHandler = new com.a.a.a.a(this);
                        }
                        // The code is stored and the message sent from a new thread, while this
                        // method goes on to call finish right after starting it.
                        new Thread(new Runnable() {
                            @Override public void run() {
                                code = resp.code;
                                Message message = new Message();
                                weakReferenceHandler.sendMessage(message);
                            }
                        }).start();

                    } else {
                        finish();
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (baseResp instanceof SendAuth.Resp) {
                        // A cancel still sends the login broadcast, carrying the current code
                        // value, which is null unless an earlier success in this instance set it.
                        new Thread(new Runnable() {
                            @Override public void run() {
                                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
                                Intent intent = new Intent();
                                intent.putExtra("access_token", code);
                                intent.setAction("com.tencent.xianwu.wechatLogin");
                                manager.sendBroadcast(intent);
                            }

                        }).start();
                    }
                    finish();
                    break;
                default:
                    Toast.makeText(this, getString(R.string.w_login_failed), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }

    /**
     * Starts true and is not changed anywhere in this class, so handleMessage always broadcasts
     * and attempts the profile write.
     */
    private boolean quickLoginResult = true;

    /**
     * Runs after the auth code is stored. It broadcasts the code under "access_token" and writes
     * the user info model, when there is one, to the profile path. A failed write is ignored, and
     * the activity still finishes.
     */
    @Override public boolean handleMessage(Message msg) {
        if (quickLoginResult) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
            Intent intent = new Intent();
            intent.putExtra("access_token", code);
            intent.setAction("com.tencent.xianwu.wechatLogin");
            manager.sendBroadcast(intent);
            try {
                if (wechatUserInfoModel != null) {
                    ObjectFiles.writeObject(FilePaths.getUserProfilePath(getApplicationContext()), wechatUserInfoModel);
                }
            } catch (IOException e) {

            }
        }
        // Returning true tells the Handler machinery that the message is fully handled.
        finish();
        return true;
    }

}
