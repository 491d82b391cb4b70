/*
 * Shows system messages from one one-to-one IM conversation whose peer id arrives in the intent
 * extra "peer". initData opens the conversation and loads at once. loadMessages fetches pageSize
 * messages, marks them read and parses them. convertMessages turns each custom payload's JSON into
 * an entry with a row style, message type and link, then hands the list to the adapter on the UI
 * thread. Pull-down and pull-up start SystemMessageInitTask and SystemMessageLoadMoreTask. A tap
 * reports stats events and routes the entry's link through DeepLinkRouter.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.squareup.picasso.Picasso;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.adapter.SystemMessageAdapter;
import com.tencent.qqxianwu.business.message.type.XWSystemMessageType;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.session.MessageParser;
import com.tencent.qqxianwu.function.manager.data.message.MsgType;
import com.tencent.qqxianwu.function.manager.data.message.XBChatSystemItem;
import com.tencent.qqxianwu.function.manager.data.message.XWSystemMessageEntity;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {


    PullToRefreshListView listView;
    SystemMessageAdapter adapter;
    ArrayList<XWSystemMessageEntity> messages;
    List<ChatMessageInfo> imMessages;
    private Gson gson;
    private String peer;
    TIMConversation conversation;
    /**
     * Message count each load requests; nothing in this class changes it from 20.
     */
    int pageSize = 20;
    /**
     * Raised by loadMessages and lowered first thing in convertMessages; volatile so a thread
     * polling it sees the write made on another thread.
     */
    volatile boolean loading;
    /**
     * Set in initData and cleared when a load comes back short; this class never reads it, because
     * pull-up checks only the peer.
     */
    boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initToolbar();
        initListView();
        // initData runs after initListView because a load ends in adapter.setMessages.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Picasso.with(this).cancelTag(this);
    }

    private void initData() {
        // The key here is "peer", not the "extra_peer" that GoodsMessageActivity reads.
        peer = getIntent().getStringExtra("peer");
        // With an empty peer, the lists, gson and conversation stay null, and both pull handlers
        // return early.
        if (!TextUtils.isEmpty(peer)) {
            imMessages = new ArrayList<ChatMessageInfo>();
            messages = new ArrayList<XWSystemMessageEntity>();
            gson = new Gson();
            conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, peer);
            hasMore=true;
            // Unlike the goods list, the first load starts immediately, with no delay and no
            // refresh indicator.
            loadMessages();
        }
    }

    final void loadMessages() {
        // loading goes up before the request, so a waiter cannot see an old false; both lists are
        // emptied because each load replaces the whole list.
        loading=true;
        imMessages.clear();
        messages.clear();
        // Both the success and the error callback end in convertMessages, which lowers loading.
        conversation.getMessage(pageSize, null,
                new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        onMessagesLoaded((List<TIMMessage>) o);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // imMessages was already cleared, so on error convertMessages only lowers
                        // loading and leaves the adapter unchanged.
                        convertMessages();
                    }

                    public void onMessagesLoaded(List<TIMMessage> timMessages) {
                        if (timMessages.size() > 0) {
                            for (int i = 0; i < timMessages.size(); i++) {
                                // Every returned message is marked read before it is parsed.
                                conversation.setReadMessage(timMessages.get(i));
                            }
                        }
                        // With pageSize 20 and 12 messages returned, hasMore turns false.
                        if (timMessages.size() < pageSize) {
                            hasMore = false;
                        }
                        imMessages.clear();
                        for (int i = 0; i < timMessages.size(); i++) {
                            // Messages for which parse returns null are dropped, so fewer entries
                            // than the page can remain.
                            ChatMessageInfo info = MessageParser.parse(timMessages.get(i));
                            if (info != null) {
                                imMessages.add(info);
                            }
                        }
                        convertMessages();
                    }
                }
        );

    }

    final void convertMessages() {
        // loading goes down before the empty check, so a waiter resumes even after an empty or
        // failed load.
        loading=false;
        if (imMessages == null || imMessages.size() == 0) {
            return;
        }
        messages.clear();
        for (ChatMessageInfo info : imMessages) {
            // The element is cast to TIMCustomElem, and its bytes are decoded with the platform
            // default charset.
            byte[] data = ((TIMCustomElem) info.getElem()).getData();
            if (data != null) {
                String jsonStr = new String(data);
                if (!TextUtils.isEmpty(jsonStr)) {
                    XBChatSystemItem xbChatSystemItem;
                    try {
                        // Malformed JSON is logged and only that message is skipped.
                        xbChatSystemItem = gson.fromJson(jsonStr, XBChatSystemItem.class);
                    } catch (JsonSyntaxException e) {
                        xbChatSystemItem = null;
                        e.printStackTrace();
                    }
                    if (xbChatSystemItem != null) {
                        XWSystemMessageEntity entity = new XWSystemMessageEntity();
                        entity.setTitle(xbChatSystemItem.title);
                        entity.setPicUrl(xbChatSystemItem.image);
                        entity.setSubInfo(xbChatSystemItem.content);
                        // The timestamp comes from the payload, and msgType is kept so a tap can
                        // report a per-type event.
                        entity.setTimestamp(xbChatSystemItem.time);
                        entity.setMsgType(xbChatSystemItem.msgType);
                        // The payload's type picks the row layout: 1 no picture, 2 small picture,
                        // 3 big picture; any other value leaves the entity's type unset here.
                        switch (xbChatSystemItem.type) {
                            case 1:
                                entity.setType(XWSystemMessageType.XW_SYSTEM_MESSAGE_NO_PIC);
                                break;
                            case 2:
                                entity.setType(XWSystemMessageType.XW_SYSTEM_MESSAGE_SMALL_PIC);
                                break;
                            case 3:
                                entity.setType(XWSystemMessageType.XW_SYSTEM_MESSAGE_BIG_PIC);
                                break;
                            default:
                                break;
                        }
                        // The payload's link becomes the content URL that onItemClick routes.
                        entity.setContentUrl(xbChatSystemItem.link);
                        messages.add(entity);
                    }

                }
            }

        }

        // runOnUiThread keeps the adapter update on the UI thread, whichever thread the IM
        // callback uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setMessages(messages);
            }
        });

    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.system_message_lv);
        adapter = new SystemMessageAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, each sent to its own callback in OnRefreshListener2.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a peer there is nothing to load.
                if (TextUtils.isEmpty(peer)) {
                    listView.onRefreshComplete();
                    return;
                }
                // The label joins the date and time in abbreviated form and is computed at the
                // moment of each pull.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                SystemMessageInitTask task = new SystemMessageInitTask(SystemMessageActivity.this);
                task.execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up starts a load whenever a peer exists, whatever hasMore holds.
                if (TextUtils.isEmpty(peer)) {
                    listView.onRefreshComplete();
                    return;
                }
                SystemMessageLoadMoreTask task = new SystemMessageLoadMoreTask(SystemMessageActivity.this);
                task.execute();
            }
        });
        // Taps go to this activity's own onItemClick.
        listView.setOnItemClickListener(this);


    }

    private void initToolbar() {
        ImageButton leftIb = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView centerTv = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        leftIb.setOnClickListener(this);
        centerTv.setText("系统消息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This event is reported before the entry lookup, so it fires on every tap, even when no
        // entry is found.
        StatsHelper.reportEvent(getApplicationContext(), "P-009-007");

        // the list header occupies position 0
        XWSystemMessageEntity entity = (XWSystemMessageEntity) adapter.getItem(position - 1);
        // A null entry skips both the per-type event and routing.
        if (entity != null) {

            // report one event per message type
            if (entity.getMsgType() == MsgType.EventMsgTypeEvent) {
                com.tencent.b.a.a(this, "P-014-003");
            } else  if (entity.getMsgType() == MsgType.EventMsgTypePublishRecycle) {
                com.tencent.b.a.a(this, "P-014-004");
            } else  if (entity.getMsgType() == MsgType.EventMsgTypeGoodsFrozen) {
                com.tencent.b.a.a(this, "P-014-005");
            } else if(entity.getMsgType() == MsgType.EventMsgTypeCoupon){
                com.tencent.b.a.a(this, "P-014-006");
            }else if(entity.getMsgType() == MsgType.EventMsgTypeGoodsSuggest){
                com.tencent.b.a.a(this, "P-014-007");
            }


            // Each tap builds a new DeepLinkRouter and gives it the content URL that
            // convertMessages took from the payload's link field.
            String jumpUrl = entity.getContentUrl();
            DeepLinkRouter router = new DeepLinkRouter(this);
            router.route(jumpUrl);
        }
    }
}
