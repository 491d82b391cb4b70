/*
 * Robolectric tests of one-to-one chat, the message centre and chat notifications, run against the
 * in-memory IM library and the BackendRule backend. Before each test the app's user logs in
 * through the backend, and a second user, the peer, is created in the store and signed in on its
 * own TIMManager instance, whose listener copies each incoming message into peerInbox; tests read
 * that list to see what the app sent. Messages to the app come from the peer's or a system
 * account's own instance. openChat, openMore and the centre helpers start screens with Robolectric
 * and poll with BackendRule.await until their lists fill, and receiveInBackground moves the app to
 * the background before a message arrives so notifications can be checked.
 */
package com.tencent.qqxianwu.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMLocationElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.message.activity.GoodsMessageActivity;
import com.tencent.qqxianwu.business.message.activity.SystemMessageActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.address.AddressListActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoConfirmActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingActivity;
import com.tencent.qqxianwu.business.profile.setting.UserLogoutHelper;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.activity.XWChatMoreActivity;
import com.tencent.qqxianwu.function.im.activity.XWChatPhotoPreviewActivity;
import com.tencent.qqxianwu.function.im.activity.XWChatSearchLocationActivity;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.LocationShareInfo;
import com.tencent.qqxianwu.function.im.session.MessageParser;
import com.tencent.qqxianwu.function.im.activity.XWSendLocationActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.utils.AppForegroundMonitor;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.message.XWMessageEntity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat between the logged-in user and a peer who is signed in to the chat in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own rule.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * xid of the app's logged-in user, the sender the peer sees.
     */
    private String me;
    /**
     * xid the store assigned to the peer user, also its IM identifier.
     */
    private String peer;
    /**
     * Each message the peer's account receives, in arrival order; a new list per test.
     */
    private final List<TIMMessage> peerInbox = new ArrayList<>();

    @Before
    public void signInBoth() {
        // The in-memory IM lives as long as the JVM: the app's account of an earlier test signs out.
        TIMManager.getInstance().logout();
        // Logs the app in on the backend and keeps the returned xid.
        me = server.login("Alice");
        JsonObject user = new JsonObject();
        // insert returns the generated xid, used as the peer's identity in both the store and the
        // IM.
        peer = server.backend.store.insert("users", "xid", user);
        user.addProperty("name", "Bob");
        user.addProperty("avatar", "");
        // A separate IM instance keyed by the peer's id, so two accounts are signed in within one
        // process.
        TIMManager bob = TIMManager.getInstanceById(peer);
        // The signature is sig- followed by the id; Signed ignores the outcome of the login.
        bob.login(peer, "sig-" + peer, new Signed());
        bob.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                peerInbox.addAll(msgs);
                return false;
            }
        });
    }

    @Test
    public void textSentInChatReachesPeerAndShowsInBothMessageLists() {
        // nanoTime makes the text unique, since the in-memory IM lives on across tests.
        String text = "还在吗 " + System.nanoTime();
        XWChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText(text);
        // The send button; with text in the box, the tap sends it.
        chat.findViewById(R.id.btn_media_pls).performClick();

        BackendRule.await(() -> !peerInbox.isEmpty());
        assertEquals(me, peerInbox.get(0).getSender());
        assertEquals(text, ((TIMTextElem) peerInbox.get(0).getElement(0)).getText());
        // The app's own chat list ends with the sent text in its last row.
        assertEquals(text, chatRowText(chat, lastRow(chat)));

        // The centre row reads title|content, the peer's name and the last text; centreRow waits
        // until the title is no longer the raw xid.
        assertEquals("Bob|" + text, centreRow(peer));

        // Logs out, then makes the peer the app's user through the cache, so the centre now shows
        // the first user's name beside the same text.
        UserLogoutHelper.logout(RuntimeEnvironment.getApplication());
        loginAs(peer);
        assertEquals("Alice|" + text, centreRow(me));
    }

    /** The peer's goods on sale. */
    private String peersGoods() {
        // Goods listed by the peer, price 300 and postage 12, status 0; insert returns the
        // generated gid.
        JsonObject goods = new JsonObject();
        goods.addProperty("title", "旧吉他");
        goods.addProperty("price", 300);
        goods.addProperty("postage", 12);
        goods.addProperty("status", 0);
        JsonObject creator = new JsonObject();
        creator.addProperty("xid", peer);
        goods.add("creator", creator);
        return server.backend.store.insert("goods", "gid", goods);
    }

    @Test
    public void chatAboutGoodsShowsGoodsBarAndSendsTheGoodsWithTheText() {
        String gid = peersGoods();

        // paramType 1 with a gid opens the chat about those goods.
        XWChatActivity chat = openChat("paramType", 1, "gid", gid);
        BackendRule.await(() -> chat.findViewById(R.id.rl_goods_info).getVisibility() == View.VISIBLE);
        assertEquals("旧吉他", ((TextView) chat.findViewById(R.id.tv_goods_title)).getText().toString());
        // The bar shows price plus postage: 300 + 12 = 312.
        assertEquals("￥312", ((TextView) chat.findViewById(R.id.goods_price_tv)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_msg_input)).setText("能便宜吗");
        chat.findViewById(R.id.btn_media_pls).performClick();
        BackendRule.await(() -> !peerInbox.isEmpty());
        // MessageParser reads the gid back as the extra and the sender's name as the summary,
        // beside the text elem.
        ChatMessageInfo received = MessageParser.parse(peerInbox.get(0));
        assertEquals(gid, received.getExtra());
        assertEquals("Alice", received.getSummary());
        assertEquals("能便宜吗", ((TIMTextElem) received.getElem()).getText());
    }

    @Test
    public void chatAboutAnOrderShowsItAndOpensTheOrder() {
        JsonObject order = new JsonObject();
        order.addProperty("title", "旧吉他");
        order.addProperty("price", 300);
        order.addProperty("postage", 12);
        order.addProperty("buyer", me);
        order.addProperty("seller", peer);
        // An order between the two users with the app user as buyer, at status 2030; paramType 2
        // with an oid opens the chat about it.
        order.addProperty("status", 2030);
        String oid = server.backend.store.insert("orders", "oid", order);
        XWChatActivity chat = openChat("paramType", 2, "oid", oid);
        TextView action = chat.findViewById(R.id.tv_goods_action);
        // Waiting for the title means the order has loaded before the action label is read.
        BackendRule.await(() -> "旧吉他".contentEquals(((TextView) chat.findViewById(R.id.tv_goods_title)).getText()));
        assertEquals("查看订单", action.getText().toString());
        action.performClick();
        // The action starts the order detail at once, with the same oid.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(XBTradeOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(oid, open.getStringExtra("oid"));
    }

    @Test
    public void buyingFromTheGoodsBarPlacesTheOrderWithTheChosenAddress() {
        String gid = peersGoods();
        // One address owned by the app user; in the placed order its area and addr are joined with
        // a space into buyer_addr.
        JsonObject address = new JsonObject();
        address.addProperty("xid", me);
        address.addProperty("name", "李四");
        address.addProperty("phone", "13900000000");
        address.addProperty("area", "北京 海淀");
        address.addProperty("addr", "中关村2号");
        String aid = server.backend.store.insert("addresses", "aid", address);
        XWChatActivity chat = openChat("paramType", 1, "gid", gid);
        TextView buy = chat.findViewById(R.id.tv_goods_action);
        // Waits for both the goods bar and the buy label before tapping.
        BackendRule.await(() -> chat.findViewById(R.id.rl_goods_info).getVisibility() == View.VISIBLE
                && "购买".contentEquals(buy.getText()));
        buy.performClick();
        // The address picker may be started for a result after the tap returns, so the test peeks
        // until it is there and then takes it.
        BackendRule.await(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The picker is run with the intent the chat sent, and its confirm result is handed back
        // to the chat by hand.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        BackendRule.await(() -> ((ViewGroup) list.findViewById(R.id.addressLayout)).getChildCount() == 1);
        list.findViewById(R.id.confirm_address_textView).performClick();
        shadowOf(chat).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // After the order is placed the chat finishes; started intents are then taken one by one
        // until the payment confirmation appears, skipping any others.
        BackendRule.await(chat::isFinishing);
        Intent pay = shadowOf(chat).getNextStartedActivity();
        while (!PayInfoConfirmActivity.class.getName().equals(pay.getComponent().getClassName())) {
            pay = shadowOf(chat).getNextStartedActivity();
        }
        JsonObject order = server.backend.store.get("orders", pay.getStringExtra("oid"));
        assertEquals(gid, order.get("gid").getAsString());
        assertEquals(me, order.get("buyer").getAsString());
        // buyer_addr is the area, a space, then the addr of the chosen address.
        assertEquals("北京 海淀 中关村2号", order.get("buyer_addr").getAsString());
        // The chosen address id is also cached under kAddress.
        assertEquals(aid, CacheManager.get(chat).getObject("kAddress"));
    }

    @Test
    public void galleryPhotoIsPreviewedAndSentAsImage() throws Exception {
        // A 40 by 30 pixel JPEG at quality 90 is written to the app's cache dir as the photo to
        // pick.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        XWChatActivity chat = openChat();
        chat.findViewById(R.id.btn_send_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The photo button asks for a pick with ACTION_PICK; the result hands back the file's uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the pick result makes the chat start its preview screen for a result; that
        // screen's send result is handed back to the chat.
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        XWChatPhotoPreviewActivity screen = Robolectric.buildActivity(XWChatPhotoPreviewActivity.class, preview.intent).setup().get();
        screen.findViewById(R.id.btn_photo_send).performClick();
        shadowOf(chat).receiveResult(preview.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        BackendRule.await(() -> !peerInbox.isEmpty());
        // The peer receives a message whose first elem is an image.
        assertEquals(TIMElemType.Image, peerInbox.get(0).getElement(0).getType());
    }

    @Test
    public void unreadDotShowsForUnreadMessageAndClearsWhenRead() {
        ImageView messageIcon = new ImageView(RuntimeEnvironment.getApplication());
        // The icon on which the unread state is drawn.
        UnreadDotManager.getInstance().setDotView(messageIcon);
        // A chat is opened and left, and the message listener registered, before the peer writes.
        openChat().findViewById(R.id.btn_chat_back).performClick();
        ImManager.getInstance().registerMessageListener();

        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("在的");
        message.addElement(elem);
        // The peer sends straight to the app user over a C2C conversation; the null callback
        // ignores the send result.
        TIMManager.getInstanceById(peer).getConversation(TIMConversationType.C2C, me).sendMessage(message, null);

        // icon() gives the resource id the drawable was made from, so the wait checks for the
        // unread image.
        BackendRule.await(() -> icon(messageIcon) == R.drawable.im_msg_unread);
        assertEquals(View.VISIBLE, centreDot());

        // Opening the chat and leaving it reads the message: the icon returns to temp_msg and the
        // centre row's dot is gone.
        openChat().findViewById(R.id.btn_chat_back).performClick();
        BackendRule.await(() -> icon(messageIcon) == R.drawable.temp_msg);
        assertEquals(View.GONE, centreDot());
    }

    @Test
    public void pickedPlaceIsSentAsLocation() {
        com.tencent.map.a.e.setLocation(31.2304, 121.4737, 30f);
        // Registers a searchable place; its name and address come back joined by # in the location
        // elem.
        TencentSearch.putPlace("人民广场", "黄浦区人民大道", "上海市", "上海市", 31.2310f, 121.4740f);
        XWChatActivity chat = openChat();
        // Location permission is granted on the application's shadow before the tap.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chat.findViewById(R.id.btn_send_location).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        XWSendLocationActivity picker = Robolectric.buildActivity(XWSendLocationActivity.class, pick).setup().get();
        // Waits for the picker's place list to fill, then taps send.
        BackendRule.await(() -> ((AdapterView<?>) picker.findViewById(R.id.send_location_lv)).getCount() > 0);
        picker.findViewById(R.id.send_location_tv).performClick();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());

        BackendRule.await(() -> !peerInbox.isEmpty());
        TIMLocationElem place = (TIMLocationElem) peerInbox.get(0).getElement(0);
        assertEquals("人民广场#黄浦区人民大道", place.getDesc());
        // putPlace takes floats and 31.2310f is not exact in binary, so the latitude is compared
        // with a 1e-4 tolerance.
        assertEquals(31.2310, place.getLatitude(), 1e-4);
    }

    @Test
    public void searchedPlaceIsSentAsLocation() {
        com.tencent.map.a.e.setLocation(31.2304, 121.4737, 30f);
        TencentSearch.putPlace("外滩", "黄浦区中山东一路", "上海市", "上海市", 31.2400f, 121.4900f);
        XWChatActivity chat = openChat();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chat.findViewById(R.id.btn_send_location).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        XWSendLocationActivity picker = Robolectric.buildActivity(XWSendLocationActivity.class, pick).setup().get();
        // The toolbar search opens a search screen for a result; its chosen row is later handed
        // back to the picker.
        picker.findViewById(R.id.toolbar_search_tv).performClick();
        Intent find = shadowOf(picker).getNextStartedActivityForResult().intent;
        XWChatSearchLocationActivity search = Robolectric.buildActivity(XWChatSearchLocationActivity.class, find).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("外滩");
        // onEditorAction gets a null view and event; only the action code is passed.
        search.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        ListView found = search.findViewById(R.id.search_lv);
        BackendRule.await(() -> found.getCount() > 0);
        // Taps the first result, position 0.
        found.performItemClick(null, 0, 0);
        shadowOf(picker).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AdapterView<?> places = picker.findViewById(R.id.send_location_lv);
        // The picker's list must now start with the searched place, read as a LocationShareInfo.
        BackendRule.await(() -> places.getCount() > 0
                && "外滩".equals(((LocationShareInfo) places.getItemAtPosition(0)).name));
        picker.findViewById(R.id.send_location_tv).performClick();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        BackendRule.await(() -> !peerInbox.isEmpty());
        assertEquals("外滩#黄浦区中山东一路", ((TIMLocationElem) peerInbox.get(0).getElement(0)).getDesc());
    }

    @Test
    public void systemMessageListsInCentreAndOpensItsList() {
        // A system account sends a custom elem whose data is this JSON: title, content, type 1 and
        // msgType 0.
        sendFrom("sys_event", "{\"title\":\"订单已发货\",\"content\":\"请留意查收\",\"type\":1,\"msgType\":0}");
        // The centre row shows a fixed label as the title and the JSON's title field as the
        // content.
        Intent open = openFromCentre("sys_event", "系统消息|订单已发货");
        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.system_message_lv)).getRefreshableView();
        // The wait for more than one row and the read of position 1 put the message after the
        // list's first position; the row shows the content field.
        BackendRule.await(() -> rows.getCount() > 1);
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("请留意查收", ((TextView) first.findViewById(R.id.info_tv)).getText().toString());
    }

    @Test
    public void commentMessageListsUnderCommentsAndOpensItsGoods() {
        // time is in seconds, the same value FormatRulesTest formats.
        sendFrom("sys_comment", "{\"name\":\"旧吉他\",\"content\":\"还能便宜吗\",\"gid\":\"g5\",\"time\":1462338480}");
        Intent open = openFromCentre("sys_comment", "留言|还能便宜吗");
        GoodsMessageActivity list = Robolectric.buildActivity(GoodsMessageActivity.class, open).setup().get();
        // 200 ms of main-looper time pass before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.goods_message_gv)).getRefreshableView();
        BackendRule.await(() -> grid.getCount() > 0);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("旧吉他|还能便宜吗", ((TextView) cell.findViewById(R.id.my_message_title_tv)).getText() + "|"
                + ((TextView) cell.findViewById(R.id.my_message_content_tv)).getText());
        // Tapping the cell opens goods detail for the gid from the JSON.
        grid.performItemClick(cell, 0, 0);
        Intent goods = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g5", goods.getStringExtra("gid"));
    }

    @Test
    public void messageInBackgroundShowsNotificationOpeningTheChat() {
        // The text arrives while the app is in the background; the notification manager is read
        // after the wait.
        NotificationManager notifications = receiveInBackground("明天见");
        BackendRule.await(() -> shadowOf(notifications).size() > 0);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("明天见", shadowOf(shown).getContentText().toString());
        // The notification's PendingIntent wraps an intent for the chat with the peer's id.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(XWChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer, open.getStringExtra("peerID"));
    }

    @Test
    public void notificationsSwitchedOffInSettingsAreNotShown() {
        // Tapping the message switch in settings turns notifications off; the tap at the end turns
        // them back on.
        View notify = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_message_sv);
        notify.performClick();
        List<TIMMessage> received = new ArrayList<>();
        // A listener on the app's own IM instance tells when the message has arrived, since no
        // notification marks it here.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                received.addAll(msgs);
                return false;
            }
        });
        NotificationManager notifications = receiveInBackground("明天见");
        BackendRule.await(() -> !received.isEmpty());
        // The message arrived, yet no notification was posted.
        assertEquals(0, shadowOf(notifications).size());
        notify.performClick();
    }

    @Test
    public void orderPushOpensTheOrder() {
        // A system account for order pushes, signed in on its own instance.
        TIMManager orders = TIMManager.getInstanceById("sys_order");
        orders.login("sys_order", "sig-sys", new Signed());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc("卖家已发货");
        // The ext carries a link with the order id; the notification shows the desc as its text
        // and opens order detail for o42.
        elem.setExt("xb://oid/o42".getBytes(StandardCharsets.UTF_8));
        NotificationManager notifications = receiveInBackground(orders, elem);
        BackendRule.await(() -> shadowOf(notifications).size() > 0);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("卖家已发货", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(XBTradeOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("o42", open.getStringExtra("oid"));
    }

    /** The app in the background with its chat session ready, the peer sends the text. */
    private NotificationManager receiveInBackground(String text) {
        // Wraps the text in a text elem and sends it from the peer's instance.
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return receiveInBackground(TIMManager.getInstanceById(peer), elem);
    }

    private NotificationManager receiveInBackground(TIMManager from, TIMElem elem) {
        // With a null chat listener no chat screen is set to take the message; the message
        // listener is then registered and the wait runs until the IM session is ready.
        ImManager.getInstance().addChatListener(null);
        ImManager.getInstance().registerMessageListener();
        BackendRule.await(() -> ImManager.getInstance().isSessionReady());
        // Pausing with a null activity puts the app in the background; 5 seconds of main-looper
        // time then pass before the message is sent.
        AppForegroundMonitor.getInstance().onActivityPaused(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Sent from the given account to the app user; the notification comes later, so callers
        // wait on the returned manager.
        from.getConversation(TIMConversationType.C2C, me).sendMessage(message, null);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void chatOpenedWithoutPeerCloses() {
        // Only userName, no peerID: the chat closes itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XWChatActivity.class).putExtra("userName", "Bob");
        XWChatActivity chat = Robolectric.buildActivity(XWChatActivity.class, intent).setup().get();
        BackendRule.await(chat::isFinishing);
    }

    @Test
    public void emptyTextIsNotSent() {
        XWChatActivity chat = openChat();
        // openChat waits until the list has rows, so before is at least 0.
        int before = lastRow(chat);
        // The send button is tapped with the input empty: nothing reaches the peer, no row is
        // added and the media panel is shown.
        chat.findViewById(R.id.btn_media_pls).performClick();
        BackendRule.await(() -> true);

        assertTrue(peerInbox.isEmpty());
        assertEquals(before, lastRow(chat));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_media).getVisibility());
    }

    @Test
    public void blockedPeerShowsAsBlockedUntilUnblocked() {
        openChat();
        XWChatMoreActivity more = openMore();
        more.findViewById(R.id.chat_black).performClick();
        // Blocking asks for confirmation, and the latest dialog is that confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_positive).performClick();
        BackendRule.await(more::isFinishing);

        assertEquals("已屏蔽TA", ((TextView) openMore().findViewById(R.id.chat_black)).getText().toString());
        List<String> blocked = new ArrayList<>();
        // Reads the IM block list to check the peer is on it; onError adds nothing.
        com.tencent.TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<String> list) {
                blocked.addAll(list);
            }
        });
        BackendRule.await(() -> blocked.contains(peer));

        XWChatMoreActivity again = openMore();
        // Unblocking needs no dialog: the tap alone closes the screen and the label goes back.
        again.findViewById(R.id.chat_black).performClick();
        BackendRule.await(again::isFinishing);
        assertEquals("屏蔽TA", ((TextView) openMore().findViewById(R.id.chat_black)).getText().toString());
    }

    /** A custom message with the JSON given, sent to the app's user from a system account. */
    private void sendFrom(String account, String json) {
        // The system account signs in on its own instance.
        TIMManager system = TIMManager.getInstanceById(account);
        system.login(account, "sig-sys", new Signed());
        // Opens a chat and waits for its list before the message goes out.
        openChat();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON goes into the custom elem's data as UTF-8 bytes.
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        system.getConversation(TIMConversationType.C2C, me).sendMessage(message, null);
        BackendRule.await(() -> true);
    }

    /** Taps the message centre's row of the peer, after checking its title and content; gives the screen it opens. */
    private static Intent openFromCentre(String peerXid, String shows) {
        // Starts a fresh message centre on every call.
        IMCenterActivity centre = Robolectric.buildActivity(IMCenterActivity.class).setup().get();
        PullToRefreshHeaderGridView grid = centre.findViewById(R.id.im_message_gv);
        BackendRule.await(() -> grid.getRefreshableView().getCount() > 0);
        int row = 0;
        // Scans rows from 0 until one belongs to peerXid, each read as an XWMessageEntity.
        while (!peerXid.equals(((XWMessageEntity) grid.getRefreshableView().getItemAtPosition(row)).getPeerID())) {
            row++;
        }
        View cell = grid.getRefreshableView().getAdapter().getView(row, null, grid.getRefreshableView());
        assertEquals(shows, ((TextView) cell.findViewById(R.id.my_message_title_tv)).getText() + "|"
                + ((TextView) cell.findViewById(R.id.my_message_content_tv)).getText());
        // performItemClick gets the row as both position and id.
        grid.getRefreshableView().performItemClick(cell, row, row);
        // The intent of the screen the tap started, for the caller to build.
        return shadowOf(centre).getNextStartedActivity();
    }

    private static int icon(ImageView view) {
        // 0 when no drawable is set; otherwise the resource id the shadow recorded for it.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Visibility of the red dot on the message centre's first row. */
    private static int centreDot() {
        IMCenterActivity centre = Robolectric.buildActivity(IMCenterActivity.class).setup().get();
        PullToRefreshHeaderGridView grid = centre.findViewById(R.id.im_message_gv);
        View[] cell = new View[1];
        BackendRule.await(() -> {
            ListAdapter adapter = grid.getRefreshableView().getAdapter();
            // Keeps polling until the adapter exists and has a row.
            if (adapter == null || adapter.getCount() == 0) {
                return false;
            }
            // Only the first row is built; the visibility of its red dot is returned.
            cell[0] = adapter.getView(0, null, grid.getRefreshableView());
            return true;
        });
        return cell[0].findViewById(R.id.my_message_red_dot).getVisibility();
    }

    private XWChatActivity openChat(Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XWChatActivity.class);
        // extras come as key, value pairs: Integer values become int extras and all others string
        // extras. Example: paramType, 1, gid, g1 gives an int paramType of 1 and a string gid of
        // g1.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // Each chat is opened with the peer's id and name after the given extras.
        intent.putExtra("peerID", peer);
        intent.putExtra("userName", "Bob");
        XWChatActivity chat = Robolectric.buildActivity(XWChatActivity.class, intent).setup().get();
        // Waits until the message list is visible and has an adapter with at least one row.
        BackendRule.await(() -> chat.findViewById(R.id.lv_msg_items).getVisibility() == View.VISIBLE
                && ((AdapterView<?>) chat.findViewById(R.id.lv_msg_items)).getAdapter() != null
                && ((AdapterView<?>) chat.findViewById(R.id.lv_msg_items)).getAdapter().getCount() > 0);
        return chat;
    }

    private XWChatMoreActivity openMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XWChatMoreActivity.class);
        intent.putExtra("peerID", peer);
        // Only peerID is passed.
        return Robolectric.buildActivity(XWChatMoreActivity.class, intent).setup().get();
    }

    private static int lastRow(XWChatActivity chat) {
        // Index of the last row; -1 for an empty list.
        return ((AdapterView<?>) chat.findViewById(R.id.lv_msg_items)).getAdapter().getCount() - 1;
    }

    private static String chatRowText(XWChatActivity chat, int position) {
        AdapterView<?> list = chat.findViewById(R.id.lv_msg_items);
        // Builds a fresh row for the position and returns its chat text.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    /** Title and content of the message centre's row, once it shows the peer's name. */
    private static String centreRow(String peerXid) {
        IMCenterActivity centre = Robolectric.buildActivity(IMCenterActivity.class).setup().get();
        PullToRefreshHeaderGridView grid = centre.findViewById(R.id.im_message_gv);
        String[] row = new String[1];
        BackendRule.await(() -> {
            ListAdapter adapter = grid.getRefreshableView().getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return false;
            }
            View cell = adapter.getView(0, null, grid.getRefreshableView());
            row[0] = ((TextView) cell.findViewById(R.id.my_message_title_tv)).getText() + "|"
                    + ((TextView) cell.findViewById(R.id.my_message_content_tv)).getText();
            // The poll ends once the title stops starting with the xid, that is once a name has
            // replaced it. Example: a title equal to the raw xid keeps it waiting; name|text ends
            // it.
            return !row[0].startsWith(peerXid);
        });
        return row[0];
    }

    private void loginAs(String xid) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject user = server.backend.store.get("users", xid);
        CacheManager cache = CacheManager.get(context);
        // Puts the store's user record, turned into a LoginUserInfo with the backend's Gson, under
        // kUserInfo, and a new backend session under kCookieInfo, switching the app's user without
        // going through the login screen.
        cache.put("kUserInfo", Backend.GSON.fromJson(user, LoginUserInfo.class));
        cache.put("kCookieInfo", server.backend.newSession(xid));
    }

    /**
     * IM callback that does nothing on success or error, for sign-ins whose result the tests do
     * not check.
     */
    private static class Signed implements TIMCallBack {
        public void onError(int code, String desc) {
        }

        public void onSuccess() {
        }
    }
}
