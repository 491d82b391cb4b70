package com.tencent.qqxianwu.function.im.session;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.im.data.XBChatTypeEnum;

import java.nio.charset.Charset;

/**
 * Turns an IM message into the ChatMessageInfo the lists and the chat show. A chat message may
 * start with the goods context the chat sends along ("$gid$<gid>[$name$<nick>]" or
 * "$oid$<oid>[$name$<nick>]" in a custom element): the gid goes to extra, the oid to senderName,
 * the nick to summary, and the element after it is the content. The revoked flag marks the
 * user's own messages, which the chat shows on the right.
 */
public class MessageParser {

    private static final String GID = "$gid$";
    private static final String OID = "$oid$";
    private static final String NAME = "$name$";

    /** Null for a null message or one without elements. */
    public static ChatMessageInfo parse(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        ChatMessageInfo info = new ChatMessageInfo();
        info.setMessage(message);
        TIMConversation conversation = message.getConversation();
        if (conversation != null) {
            info.setConversationType(conversation.getType());
            info.setPeerId(conversation.getPeer());
            info.setChatType(conversation.getType() == TIMConversationType.Group
                    ? XBChatTypeEnum.CHAT_TYPE_GROUP : XBChatTypeEnum.CHAT_TYPE_C2C);
        }
        info.setTimestamp(message.timestamp());
        info.setStatus(message.status());
        info.setRevoked(message.isSelf());
        info.setParamType(XBChatParamTypeEnum.CHAT_PARAM_TYPE_NONE);

        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMCustomElem && message.getElementCount() > 1
                && readGoodsContext((TIMCustomElem) elem, info)) {
            info.setSubElem(elem);
            elem = message.getElement(1);
        }
        info.setElem(elem);
        return info;
    }

    private static boolean readGoodsContext(TIMCustomElem elem, ChatMessageInfo info) {
        byte[] data = elem.getData();
        if (data == null) {
            return false;
        }
        String text = new String(data, Charset.forName("UTF-8"));
        boolean gid = text.startsWith(GID);
        if (!gid && !text.startsWith(OID)) {
            return false;
        }
        String id = text.substring(GID.length());
        int name = id.indexOf(NAME);
        if (name >= 0) {
            info.setSummary(id.substring(name + NAME.length()));
            id = id.substring(0, name);
        }
        if (gid) {
            info.setParamType(XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID);
            info.setExtra(id);
        } else {
            info.setParamType(XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID);
            info.setSenderName(id);
        }
        return true;
    }
}
