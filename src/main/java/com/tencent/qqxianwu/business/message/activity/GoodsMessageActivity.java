/*
 * Lists goods messages read from one one-to-one IM conversation, in a mode taken from the intent's
 * extra_type (default 1). initData opens the conversation named by extra_peer and queues the first
 * load. loadMessages asks the conversation for pageSize messages, marks them read and parses them.
 * convertMessages then decodes each payload's JSON into list rows and passes them to the adapter
 * on the UI thread. Pull-down and pull-up start GoodsRefreshTask and GoodsLoadMoreTask, which wait
 * on the shared loading flag and then close the indicator. A tap opens goods detail or recycle
 * order detail, depending on the mode.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.squareup.picasso.Picasso;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.message.adapter.MessageAdapter;
import com.tencent.qqxianwu.business.message.type.XWMessageType;
import com.tencent.qqxianwu.business.recycle.AHSOrderDetailActivity;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.session.MessageParser;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.data.message.XBChatCommentItem;
import com.tencent.qqxianwu.function.manager.data.message.XBChatSystemItem;
import com.tencent.qqxianwu.function.manager.data.message.XWMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品消息列表：1-留言 2-回收
 */
public class GoodsMessageActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private so the refresh tasks can close its indicator when a load ends.
     */
    PullToRefreshGridView gridView;
    MessageAdapter goodsAdapter;
    private String peer;
    /**
     * Created only when extra_peer is non-empty, as are messages, gson and conversation, so
     * loadMessages depends on initData having taken that branch.
     */
    List<ChatMessageInfo> imMessages;
    private Gson gson;
    TIMConversation conversation;
    /**
     * Message count each load requests; starts at 20, grows by 20 per pull-up and is never reset
     * here, so every load fetches the whole list at the current count.
     */
    int pageSize = 20;
    /**
     * Raised by loadMessages and lowered by convertMessages; volatile so the tasks' background
     * threads, which poll it, see the write made on another thread.
     */
    volatile boolean loading;
    /**
     * Cleared once a load comes back short and never set true again after initData, so later
     * pull-ups only close the indicator.
     */
    boolean hasMore;
    /**
     * Rows shown in the grid; loadMessages and convertMessages clear and refill this same list
     * object.
     */
    ArrayList<XWMessageEntity> messages;
    int type;
    private com.a.a.a.a delayedRunner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_message);
        // Read before initToolbar and initListView, because both branch on type.
        type = getIntent().getIntExtra("extra_type", 1);
        initToolbar();
        initListView();
        // initData runs last because its queued load uses gridView, which initListView creates.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Picasso requests tagged with this activity, so none of them completes after the
        // screen is destroyed.
        Picasso.with(this).cancelTag(this);
    }

    private void initData() {
        peer = getIntent().getStringExtra("extra_peer");
        // With an empty peer nothing else is set up, and both pull handlers return at once:
        // pull-down checks peer, and pull-up sees hasMore still false.
        if (!TextUtils.isEmpty(peer)) {
            imMessages = new ArrayList<ChatMessageInfo>();
            messages = new ArrayList<XWMessageEntity>();
            gson = new Gson();
            conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, peer);
            hasMore=true;
            delayedRunner=new com.a.a.a.a();
            // The first load goes to delayedRunner.postDelayed with 100L instead of running
            // inline; it raises the refresh indicator before calling loadMessages.
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.setRefreshing(true);
                    loadMessages();
                }
            },100L);

        }
    }

    final void loadMessages(){
        // loading goes up before the request, so a task that starts waiting right after this call
        // cannot see an old false; both lists are emptied because every load replaces the whole
        // list.
        loading=true;
        imMessages.clear();
        messages.clear();
        // Every outcome of this request, success or error, ends in convertMessages, and that is
        // where loading goes back to false.
        conversation.getMessage(pageSize, null,
                new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        onMessagesLoaded((List<TIMMessage>) o);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Both lists were already cleared, so on error convertMessages only lowers
                        // loading and returns without touching the adapter.
                        convertMessages();
                    }

                    public void onMessagesLoaded(List<TIMMessage> timMessages) {
                        // Every returned message is marked read on the conversation before it is
                        // parsed.
                        if (timMessages.size() > 0) {
                            for (int i = 0; i < timMessages.size(); i++) {
                                conversation.setReadMessage(timMessages.get(i));
                            }
                        }
                        // A short page means the conversation is used up: with pageSize 40 and 33
                        // messages returned, hasMore turns false.
                        if (timMessages.size() < pageSize) {
                            hasMore = false;
                        }
                        imMessages.clear();
                        for (int i = 0; i < timMessages.size(); i++) {
                            // Messages for which MessageParser.parse returns null are dropped, so
                            // imMessages can hold fewer entries than the page.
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

    final void convertMessages(){
        // loading goes down first, before any early return, so a task waiting on it resumes even
        // when nothing was loaded.
        loading=false;
        // An empty result returns before the adapter is touched.
        if(imMessages==null||imMessages.size()==0){
            return;
        }
        messages.clear();


        if (type == 1) {
            for (ChatMessageInfo info : imMessages) {
                // Each message's element is cast to TIMCustomElem, and its bytes become a JSON
                // string decoded with the platform default charset.
                byte[] data = ((TIMCustomElem) info.getElem()).getData();
                if (data != null) {
                    String jsonStr = new String(data);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        XBChatCommentItem xbChatSystemItem;
                        // Malformed JSON is logged and only that message is skipped; the rest of
                        // the list is still built.
                        try {
                            xbChatSystemItem = gson.fromJson(jsonStr, XBChatCommentItem.class);
                        } catch (JsonSyntaxException e) {
                            xbChatSystemItem = null;
                            e.printStackTrace();
                        }
                        if (xbChatSystemItem != null) {
                            XWMessageEntity entity = new XWMessageEntity();
                            entity.setType(XWMessageType.XW_MESSAGE_GOODS);
                            entity.setGoodsPicUrl(xbChatSystemItem.image);
                            entity.setHasNew(false);
                            entity.setMessageContent(xbChatSystemItem.content);
                            entity.setTitle(xbChatSystemItem.name);
                            // In mode 1 the date and timestamp come from the payload's time field;
                            // in mode 2 they come from the IM message's own timestamp.
                            entity.setDate(TimeUtils.formatRelativeDateTime(xbChatSystemItem.time));
                            entity.setTimestamp(xbChatSystemItem.time);
                            // gid is what the item click passes to GoodsDetailActivity.
                            entity.setGid(xbChatSystemItem.gid);
                            messages.add(entity);
                        }
                    }
                }
            }
        } else if (type == 2) {
            for (ChatMessageInfo info : imMessages) {
                byte[] data = ((TIMCustomElem) info.getElem()).getData();
                if (data != null) {
                    String jsonStr = new String(data);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        XBChatSystemItem xbChatSystemItem;
                        try {
                            xbChatSystemItem = gson.fromJson(jsonStr, XBChatSystemItem.class);
                        } catch (JsonSyntaxException e) {
                            xbChatSystemItem = null;
                            e.printStackTrace();
                        }
                        if (xbChatSystemItem != null) {
                            XWMessageEntity entity = new XWMessageEntity();
                            entity.setType(XWMessageType.XW_MESSAGE_GOODS);
                            entity.setGoodsPicUrl(xbChatSystemItem.image);
                            entity.setHasNew(false);
                            entity.setMessageContent(xbChatSystemItem.content);
                            entity.setTitle(xbChatSystemItem.title);
                            entity.setDate(TimeUtils.formatRelativeDateTime(info.getTimestamp()));
                            entity.setTimestamp(info.getTimestamp());
                            // The payload's link is stored as oid, which the item click passes to
                            // AHSOrderDetailActivity.
                            entity.setOid(xbChatSystemItem.link);
                            messages.add(entity);
                        }
                    }
                }
            }

        }
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so the adapter changes only on the UI thread, whichever thread the callback
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goodsAdapter.setMessages(messages);
            }
        });
    }


    private void initListView() {
        gridView = (PullToRefreshGridView) findViewById(R.id.goods_message_gv);
        goodsAdapter = new MessageAdapter(this, getLayoutInflater());
        gridView.setAdapter(goodsAdapter);
        // BOTH enables pull-down and pull-up, which OnRefreshListener2 sends to its two separate
        // callbacks.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Without a peer there is nothing to load.
                if(TextUtils.isEmpty(peer)){
                    gridView.onRefreshComplete();
                    return;
                }
                // A new task for each pull, because an AsyncTask instance can be executed only
                // once.
                GoodsRefreshTask task = new GoodsRefreshTask(GoodsMessageActivity.this);
                task.execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Without more messages there is nothing to fetch, so the indicator is closed at
                // once.
                if(!hasMore){
                    gridView.onRefreshComplete();
                    return;
                }
                GoodsLoadMoreTask task=new GoodsLoadMoreTask(GoodsMessageActivity.this);
                task.execute();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed to the adapter unchanged here, whereas
                // SystemMessageActivity subtracts one.
                XWMessageEntity entity = (XWMessageEntity) goodsAdapter.getItem(position);
                if (type == 1) {
                    String gid=entity.getGid();
                    // Entries with an empty gid do nothing when tapped; the same holds for oid in
                    // mode 2.
                    if(!TextUtils.isEmpty(gid)){
                        Intent intent=new Intent(GoodsMessageActivity.this,GoodsDetailActivity.class);
                        intent.putExtra("gid",gid);
                        startActivity(intent);
                    }
                } else if (type == 2) {
                    String oid = entity.getOid();
                    if(!TextUtils.isEmpty(oid)){
                        Intent intent=new Intent(GoodsMessageActivity.this,AHSOrderDetailActivity.class);
                        intent.putExtra("oid", oid);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initToolbar() {
        ImageButton leftIb = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView centerTv = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        leftIb.setOnClickListener(this);
        // A type other than 1 or 2 leaves the title as the layout sets it, and convertMessages
        // builds no rows for it.
        if (type == 1) {
            centerTv.setText("留言");
        } else if (type == 2) {
            centerTv.setText("回收");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                // The unread dot is refreshed on leaving because this screen marked every message
                // it loaded as read.
                UnreadDotManager.getInstance().refreshDot();
                break;
        }
    }
}
