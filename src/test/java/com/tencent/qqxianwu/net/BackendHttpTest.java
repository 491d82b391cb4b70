/*
 * Exercises the app's HTTP layers against the in-process backend that BackendRule supplies, under
 * Robolectric. It covers publishing goods and reading them back, how XBRequest sorts replies into
 * success and error, cancellation, login cookies, and how NetRequestHelper and HttpPostBuilder
 * treat a path the server does not know. All asynchronous tests share the single-slot result
 * array. Callbacks write into it and BackendRule.await polls until it is non-null. Each phase must
 * therefore reset it to null before sending the next request, or the old value would satisfy the
 * wait at once.
 */
package com.tencent.qqxianwu.net;

import com.google.gson.JsonElement;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.business.publish.upload.GoodsPublisher;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.business.publish.upload.PublishListener;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.GoodsDetailCallback;
import com.tencent.qqxianwu.function.manager.GoodsDetailRequester;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.goods.XBPublishRetData;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.manager.data.login.LoginRsp;
import com.tencent.qqxianwu.function.net.NetRequestHelper;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BackendHttpTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * A one-element array lets anonymous callbacks hand a value to the test thread. It is typed
     * Object because callbacks store enums, Integers, Strings, JsonElements, exceptions or detail
     * objects, and each test casts to what it expects.
     */
    private final Object[] result = new Object[1];

    @Test
    public void goodsDetailReturnsWhatPublishStored() {
        // Publish runs as this logged-in account, and the detail's creator name is later compared
        // with the same name.
        server.login("卖家");
        XWGoodsBasic goods = new XWGoodsBasic();
        goods.title = "旧相机";
        goods.price = 12000;
        goods.image = new ArrayList<>(Collections.singletonList("http://img.example/1.jpg"));
        new GoodsPublisher(RuntimeEnvironment.getApplication(), new PublishListener() {
            public void onPublishError(PublishErrorEnum e) {
                result[0] = e;
            }

            public void onPublishSuccess(XBPublishRetData ret) {
                result[0] = ret;
            }
        }).publish(goods, 0);
        BackendRule.await(() -> result[0] != null);
        // The gid assigned at publish time is the only link between the two halves. The cast
        // throws ClassCastException if publish reported a PublishErrorEnum instead.
        String gid = ((XBPublishRetData) result[0]).gid;

        result[0] = null;
        new GoodsDetailRequester(detailCallback()).requestGoodsDetail(gid);
        BackendRule.await(() -> result[0] != null);
        XWGoodsDetail detail = (XWGoodsDetail) result[0];
        assertEquals(gid, detail.basic.gid);
        assertEquals("旧相机", detail.basic.title);
        assertEquals(12000, detail.basic.price);
        assertEquals("卖家", detail.basic.creator.getName());
    }

    @Test
    public void errorRetReachesTheCallersErrorPath() {
        // detailCallback stores the server's ret as an Integer, so matching -6 also proves the
        // String-storing onFailure path was not taken.
        new GoodsDetailRequester(detailCallback()).requestGoodsDetail("404");
        BackendRule.await(() -> result[0] != null);
        assertEquals(-6, result[0]);

        result[0] = null;
        // No login happens in this test, so this endpoint's not-logged-in result must come through
        // the error callback.
        new XBRequest(ServerUrls.getBaseUrl() + "/api/user/home", listener()).get();
        BackendRule.await(() -> result[0] != null);
        assertEquals(XBRequestErrorEnum.XW_REQUEST_ERROR_CLIENT_NOT_LOGIN, result[0]);

        // An empty URL is rejected inside get() itself: the assertion runs without await, so the
        // listener has already fired when get() returns. The same instance then gets a valid URL
        // through setUrl and is sent again.
        XBRequest later = new XBRequest("", listener());
        later.get();
        assertEquals(XBRequestErrorEnum.XW_REQUEST_ERROR_URL_INVALID, result[0]);
        result[0] = null;
        later.setUrl(ServerUrls.getBaseUrl() + "/api/user/home");
        later.get();
        BackendRule.await(() -> result[0] != null);
        assertEquals(XBRequestErrorEnum.XW_REQUEST_ERROR_CLIENT_NOT_LOGIN, result[0]);
    }

    @Test
    public void xbRequestTellsReplyLayoutsApart() {
        // The route echoes its path segment as a raw status-200 body, so each string in replies
        // becomes the exact response text.
        server.backend.get("/t/{reply}", c -> new Backend.Raw(200, c.path("reply")));
        // This array runs parallel to replies. ret 0 with no data is a success with hasData false.
        // Non-JSON text and JSON without ret both give a parse error. A nonzero ret gives
        // RET_ERROR.
        Object[] expected = {false, XBRequestErrorEnum.XW_REQUEST_ERROR_JSON_PARSER_ERROR,
                XBRequestErrorEnum.XW_REQUEST_ERROR_JSON_PARSER_ERROR, XBRequestErrorEnum.XW_REQUEST_ERROR_RET_ERROR};
        String[] replies = {"{\"ret\":0}", "not json", "{\"data\":1}", "{\"ret\":-5}"};
        for (int i = 0; i < replies.length; i++) {
            result[0] = null;
            new XBRequest(ServerUrls.getBaseUrl() + "/t/" + replies[i], new XBRequestListener() {
                public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement json) {
                    result[0] = hasData;
                }

                public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
                    result[0] = error;
                }
            }).get();
            BackendRule.await(() -> result[0] != null);
            // Passing replies[i] as the message names the case that failed.
            assertEquals(replies[i], expected[i], result[0]);
        }
    }

    @Test
    public void cancelledRequestReportsNothing() throws InterruptedException {
        // The 200 ms sleep keeps the reply from arriving before cancel() runs.
        server.backend.get("/slow", c -> {
            Thread.sleep(200);
            return null;
        });
        XBRequest request = new XBRequest(ServerUrls.getBaseUrl() + "/slow", listener());
        request.get();
        request.cancel();
        // There is no result to wait for, so the test spends 600 ms, three times the handler
        // delay. Each pass calls await with a condition that is already true and then sleeps, so
        // any late callback gets repeated chances to set result[0].
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            BackendRule.await(() -> true);
            Thread.sleep(20);
        }
        assertNull(result[0]);
    }

    @Test
    public void loginCookieIsKeptAndSentWithLaterRequests() {
        // loginQq returns its reply directly. The later request carries no explicit credentials,
        // so its success shows the login cookie was kept and sent.
        LoginRsp rsp = new LoginManager().loginQq("10086", "a2");
        assertEquals(0, rsp.getRet());
        new XBRequest(ServerUrls.getBaseUrl() + "/api/user/home", listener()).get();
        BackendRule.await(() -> result[0] != null);
        // On success the listener stores only the data JsonElement, which is read here as an
        // object.
        assertEquals(0, ((JsonElement) result[0]).getAsJsonObject().get("order_in_buy_num").getAsInt());
    }

    @Test
    public void non2xxReplyGivesNullOrFailure() {
        NetRequestHelper helper = new NetRequestHelper();
        // fetchText yields a body for a known path and null for an unknown one.
        assertNotNull(helper.fetchText(ServerUrls.getBaseUrl() + "/api/search/hot"));
        assertNull(helper.fetchText(ServerUrls.getBaseUrl() + "/api/no/such/path"));

        new HttpPostBuilder().url(ServerUrls.getBaseUrl() + "/api/no/such/path").get(new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Request request, Exception e) {
                result[0] = e;
            }
        });
        BackendRule.await(() -> result[0] != null);
        // This compares the exact class rather than using instanceof, so a subclass of IOException
        // would fail the assertion.
        assertEquals(java.io.IOException.class, result[0].getClass());
    }

    /**
     * Each of the three outcomes stores a value of a different type, so tests can tell which path
     * ran.
     */
    private GoodsDetailCallback detailCallback() {
        return new GoodsDetailCallback() {
            public void onSuccess(XWGoodsDetail goodsDetail) {
                result[0] = goodsDetail;
            }

            public void onFailure() {
                result[0] = "failure";
            }

            public void onServerError(int ret) {
                result[0] = ret;
            }
        };
    }

    /**
     * Success stores only the json payload and error stores the enum, which lets tests compare the
     * result directly with an error constant.
     */
    private XBRequestListener listener() {
        return new XBRequestListener() {
            public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement json) {
                result[0] = json;
            }

            public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
                result[0] = error;
            }
        };
    }
}
