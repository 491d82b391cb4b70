package com.tencent.qqxianwu.business.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMTextElem;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.activity.GoodsMessageActivity;
import com.tencent.qqxianwu.business.message.activity.LogisticsMessageActivity;
import com.tencent.qqxianwu.business.message.activity.SystemMessageActivity;
import com.tencent.qqxianwu.business.message.adapter.MessageAdapter;
import com.tencent.qqxianwu.business.message.type.XWMessageType;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.im.data.XBChatTypeEnum;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.user.UserInfoManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.message.XBChatCommentItem;
import com.tencent.qqxianwu.function.manager.data.message.XBChatSystemItem;
import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;
import com.tencent.qqxianwu.function.manager.data.message.XWMessageEntity;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message centre list: one row per chat conversation, newest first. Each row is built from the
 * conversation's last message; system accounts (sys_event, sys_comment, sys_recycle,
 * sys_logistics) get their own rows and screens, sys_order is not listed. Peer names and avatars
 * come from /api/person/name_and_avatar; sys_kefu is the customer service chat. The chat signs in
 * first when it is not signed in yet.
 */
public class MessageListFragment extends Fragment implements AdapterView.OnItemClickListener {

    static final String PEER_COMMENT = "sys_comment";
    static final String PEER_RECYCLE = "sys_recycle";
    static final String PEER_LOGISTICS = "sys_logistics";
    static final String PEER_ORDER = "sys_order";
    static final String PEER_SERVICE = "sys_kefu";

    Activity activity;
    PullToRefreshHeaderGridView messageGridView;
    MessageAdapter adapter;
    LoadingDialogController loadingDialog;
    LoginUserInfo userInfo;
    boolean visible;
    boolean loading;

    /** Rows being built by the current load. */
    List<XWMessageEntity> messageList = new ArrayList<XWMessageEntity>();
    /** The last message of the conversation being handled, by peer. */
    Map<String, ChatMessageInfo> conversationMap = new HashMap<String, ChatMessageInfo>();
    /** Names and avatars fetched so far. */
    ArrayList<XWAvatarNameEntity> avatarNameList = new ArrayList<XWAvatarNameEntity>();
    /** Conversations whose last message has been handled, of conversationCount. */
    int processedCount;
    int conversationCount;

    private ConversationMessageListener messageListener;
    private final Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_im_message_list, container, false);
        rootView.findViewById(R.id.im_close_ib).setOnClickListener(new CloseClickListener(this));

        messageGridView = (PullToRefreshHeaderGridView) rootView.findViewById(R.id.im_message_gv);
        adapter = new MessageAdapter(activity, inflater);
        messageGridView.setAdapter(adapter);
        messageGridView.setOnRefreshListener(new RefreshListener(this));
        messageGridView.setOnItemClickListener(this);

        loadingDialog = new LoadingDialogController(activity);
        messageListener = new ConversationMessageListener(this);
        TIMManager.getInstance().addMessageListener(messageListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        userInfo = (LoginUserInfo) CacheManager.getStorage(activity).get("kUserInfo");
        if (userInfo == null) {
            return;
        }
        if (ImManager.getInstance().isSessionReady()) {
            messageGridView.post(new LoadDataRunnable(this));
        } else {
            loadingDialog.show();
            ImManager.getInstance().addChatListener(new LoginDialogCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /** Starts a load unless one runs; signs in to the chat first when needed. */
    void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        if (ImManager.getInstance().isSessionReady()) {
            loadConversationList();
        } else {
            ImManager.getInstance().addChatListener(new LoginRefreshCallback(this));
        }
    }

    /** Asks every conversation for its last message; ConversationLoadCallback handles each. */
    void loadConversationList() {
        TIMManager manager = TIMManager.getInstance();
        messageList = new ArrayList<XWMessageEntity>();
        processedCount = 0;
        conversationCount = (int) manager.getConversationCount();
        if (conversationCount == 0) {
            notifyIfAllLoaded();
            return;
        }
        for (int i = 0; i < conversationCount; i++) {
            manager.getConversationByIndex(i).getMessage(1, null, new ConversationLoadCallback(this));
        }
    }

    /**
     * Makes the rows for the messages in conversationMap. Chat peers whose name is not known yet
     * are looked up; the list is shown once all are in.
     */
    void buildMessageEntities() {
        Set<String> unknownPeers = new HashSet<String>();
        for (ChatMessageInfo info : conversationMap.values()) {
            XWMessageEntity entity = toEntity(info);
            if (entity == null) {
                continue;
            }
            messageList.add(entity);
            if (entity.getType() == XWMessageType.XW_MESSAGE_IM_C2C && !applyAvatarName(entity)) {
                unknownPeers.add(entity.getPeerID());
            }
        }
        if (unknownPeers.isEmpty()) {
            notifyIfAllLoaded();
        } else {
            new AvatarNameRequest(activity, new AvatarNameLoadCallback(this)).requestAvatarNames(unknownPeers);
        }
    }

    /** Keeps the fetched names and avatars and puts them on the chat rows. */
    void loadMessageWithAvatarNameList(ArrayList<XWAvatarNameEntity> list) {
        if (list != null && list != avatarNameList) {
            for (XWAvatarNameEntity fetched : list) {
                for (int i = avatarNameList.size() - 1; i >= 0; i--) {
                    if (fetched.xid != null && fetched.xid.equals(avatarNameList.get(i).xid)) {
                        avatarNameList.remove(i);
                    }
                }
                avatarNameList.add(fetched);
            }
        }
        for (XWMessageEntity entity : messageList) {
            if (entity.getType() == XWMessageType.XW_MESSAGE_IM_C2C) {
                applyAvatarName(entity);
            }
        }
        notifyIfAllLoaded();
    }

    /** Once every conversation is handled, shows the rows newest first and updates their dots. */
    void notifyIfAllLoaded() {
        if (processedCount < conversationCount) {
            return;
        }
        Collections.sort(messageList);
        adapter.setMessages(new ArrayList<XWMessageEntity>(messageList));
        messageGridView.post(new ImStatusRunnable(this));
    }

    /** Marks the rows with unread messages, then ends the refresh. */
    void refreshImStatus() {
        if (ImManager.getInstance().isSessionReady()) {
            for (XWMessageEntity entity : messageList) {
                entity.setHasNew(TIMManager.getInstance()
                        .getConversation(TIMConversationType.C2C, entity.getPeerID()).getUnreadMessageNum() > 0);
            }
            adapter.setMessages(new ArrayList<XWMessageEntity>(messageList));
        }
        UnreadDotManager.getInstance().refreshDot();
        finishRefresh();
    }

    void finishRefresh() {
        loading = false;
        messageGridView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof XWMessageEntity)) {
            return;
        }
        XWMessageEntity entity = (XWMessageEntity) item;
        Intent intent;
        switch (entity.getType()) {
            case XW_MESSAGE_SYSTEM:
                intent = new Intent(activity, SystemMessageActivity.class);
                intent.putExtra("peer", entity.getPeerID());
                break;
            case XW_MESSAGE_COMMENT:
            case XW_MESSAGE_RECYCLE:
                intent = new Intent(activity, GoodsMessageActivity.class);
                intent.putExtra("extra_type", entity.getType() == XWMessageType.XW_MESSAGE_COMMENT ? 1 : 2);
                intent.putExtra("extra_peer", entity.getPeerID());
                break;
            case XW_MESSAGE_LOGISTICS:
                intent = new Intent(activity, LogisticsMessageActivity.class);
                break;
            default:
                intent = new Intent(activity, XWChatActivity.class);
                intent.putExtra("peerID", entity.getPeerID());
                intent.putExtra("userName", entity.getTitle());
                intent.putExtra("chatType", XBChatTypeEnum.CHAT_TYPE_C2C.getValue());
                XBChatParamTypeEnum paramType = entity.getParamType();
                if (paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID) {
                    intent.putExtra("paramType", paramType.getValue());
                    intent.putExtra("gid", entity.getGid());
                } else if (paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID) {
                    intent.putExtra("paramType", paramType.getValue());
                    intent.putExtra("oid", entity.getOid());
                }
                break;
        }
        startActivity(intent);
    }

    /** The row for a conversation's last message; null for conversations not listed. */
    private XWMessageEntity toEntity(ChatMessageInfo info) {
        String peer = info.getPeerId();
        if (peer == null || PEER_ORDER.equals(peer)) {
            return null;
        }
        XWMessageEntity entity = new XWMessageEntity();
        entity.setPeerID(peer);
        entity.setTimestamp(info.getTimestamp());
        entity.setDate(TimeUtils.formatRelativeDateTime(info.getTimestamp()));
        entity.setTitle(UserInfoManager.getInstance().getDisplayName(peer));
        if (PEER_COMMENT.equals(peer)) {
            entity.setType(XWMessageType.XW_MESSAGE_COMMENT);
            XBChatCommentItem item = fromJson(info.getElem(), XBChatCommentItem.class);
            entity.setMessageContent(item == null ? null : item.content);
        } else if (PEER_RECYCLE.equals(peer)) {
            entity.setType(XWMessageType.XW_MESSAGE_RECYCLE);
            entity.setTitle(activity.getString(R.string.im_message_recycle));
            XBChatSystemItem item = fromJson(info.getElem(), XBChatSystemItem.class);
            entity.setMessageContent(item == null ? null : item.title);
        } else if (PEER_LOGISTICS.equals(peer)) {
            entity.setType(XWMessageType.XW_MESSAGE_LOGISTICS);
            entity.setTitle(activity.getString(R.string.im_message_logistics));
            XBChatSystemItem item = fromJson(info.getElem(), XBChatSystemItem.class);
            entity.setMessageContent(item == null ? null : item.title);
        } else if (PEER_SERVICE.equals(peer)) {
            entity.setType(XWMessageType.XW_MESSAGE_KEFU);
            entity.setTitle(activity.getString(R.string.im_message_service));
            entity.setMessageContent(summary(info.getElem()));
        } else if (peer.startsWith("sys_")) {
            entity.setType(XWMessageType.XW_MESSAGE_SYSTEM);
            XBChatSystemItem item = fromJson(info.getElem(), XBChatSystemItem.class);
            entity.setMessageContent(item == null ? null : item.title);
        } else {
            entity.setType(info.getChatType() == XBChatTypeEnum.CHAT_TYPE_GROUP
                    ? XWMessageType.XW_MESSAGE_IM_GROUP : XWMessageType.XW_MESSAGE_IM_C2C);
            entity.setMessageContent(summary(info.getElem()));
            entity.setParamType(info.getParamType());
            entity.setGid(info.getExtra());
            entity.setOid(info.getSenderName());
        }
        return entity;
    }

    /** The text a chat message shows in the list. */
    private String summary(TIMElem elem) {
        switch (elem.getType()) {
            case Text:
                return ((TIMTextElem) elem).getText();
            case Image:
                return "[图片]";
            case Sound:
                return "[语音]";
            case Location:
                return "[位置]";
            case File:
                return "[文件]";
            case Custom:
                return ((TIMCustomElem) elem).getDesc();
            default:
                return "";
        }
    }

    private <T> T fromJson(TIMElem elem, Class<T> type) {
        if (!(elem instanceof TIMCustomElem) || ((TIMCustomElem) elem).getData() == null) {
            return null;
        }
        try {
            return gson.fromJson(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8), type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Puts the known name and avatar on a chat row; false when the peer is not known yet. */
    private boolean applyAvatarName(XWMessageEntity entity) {
        for (XWAvatarNameEntity known : avatarNameList) {
            if (entity.getPeerID().equals(known.xid)) {
                if (known.name != null && known.name.length() > 0) {
                    entity.setTitle(known.name);
                }
                entity.setAvatar(known.avatar);
                return true;
            }
        }
        return false;
    }
}
