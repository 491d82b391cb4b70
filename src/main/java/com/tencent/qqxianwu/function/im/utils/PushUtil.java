package com.tencent.qqxianwu.function.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.report.StatReporter;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.message.activity.SystemMessageActivity;
import com.tencent.qqxianwu.business.orders.ProcessRefundActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.recycle.AHSOrderDetailActivity;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.im.session.BadgeHelper;
import com.tencent.qqxianwu.function.im.session.MessageParser;
import com.tencent.qqxianwu.function.manager.data.message.XBChatCommentItem;
import com.tencent.qqxianwu.function.manager.data.message.XBChatSystemItem;

/**
 * 消息推送通知相关的工具类
 */
public class PushUtil {

  public static void showMessageNotification(TIMMessage message, Context context) {

    // The setting defaults to true, so notifications stay on unless the user has turned them off.
    if (!(Boolean) SimpleDataStore.getInstance().get("sp_setting_message_notification", true)) {
      return;
    }

    if (message == null) return;
    if (context == null) return;

    if (ChatNotifyState.getInstance().isMuted()) return;

    // Comment messages from the "sys_comment" peer never raise a notification here.
    if (message.getConversation().getPeer().equals("sys_comment")) {
      return;
    }

    // A message the parser cannot read is dropped silently.
    ChatMessageInfo chatM = MessageParser.parse(message);
    if (chatM == null) return;

    TIMConversationType type = message.getConversation().getType();
    // Only group and one-to-one conversations notify; any other conversation type returns.
    if(type != TIMConversationType.Group && type != TIMConversationType.C2C ) {
      return;
    }

    String content = "";
    // The sender summary becomes a "head:" prefix later, unless a case below clears it.
    String head = chatM.getSummary();
    switch (chatM.getElem().getType()) {
      case Text:
        TIMTextElem te = (TIMTextElem) chatM.getElem();
        content = te.getText();
        break;
      case Sound:
        content = "[语音]";
        break;
      case Image:
        content = "[图片]";
        break;
      case Location:
        content = "[位置]";
        break;
      // Custom elements use their own description as the whole text and drop the head prefix; an
      // empty description means no notification at all.
      case Custom:
        content = getCustomDescription(chatM);
        if (!TextUtils.isEmpty(content)) {
          head = "";
        } else {
          return;
        }
        break;
      default:
        content = "您有一条新消息";
        break;
    }

    Intent intent = buildOpenIntent(context, chatM);

    if(intent == null) return;
    NotificationManager notificationManager
      = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder b = new NotificationCompat.Builder(context);
    // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity and closes the
    // activities above it, instead of stacking a new copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // With a fixed request code and FLAG_UPDATE_CURRENT, intents to the same activity share one
    // PendingIntent, and the newest extras replace the older ones.
    PendingIntent pendingIntent
      = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // For example, head "seller" with content "[图片]" gives the text "seller:[图片]".
    if(!TextUtils.isEmpty(head)) {
      content = head + ":" + content;
    }

    // The pre-increment makes the first notification after a reset show 1, and that same value is
    // passed to both badge helpers below.
    b.setContentTitle("闲贝")
      .setContentText(content)
      .setContentIntent(pendingIntent)
      .setNumber(++unreadBadgeCount)
      .setTicker(content)
      .setWhen(System.currentTimeMillis())
      .setDefaults(-1)
      .setSmallIcon(getNotificationIcon());

    //在5.0以上版本，设置强调色
    if (Build.VERSION.SDK_INT >= 21) {
      b.setColor(Color.parseColor("#FFF88B3A"));
    }

    //取消notification
    Notification notification = b.build();
    // Auto-cancel removes the notification once the user taps it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    // Every notification is posted under id 1, so each one replaces the one before it and only the
    // count grows.
    notificationManager.notify(1, notification); //notification的id不同则多个消息不会被覆盖
    me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, unreadBadgeCount);
    BadgeHelper.setBadgeCount(context, unreadBadgeCount);
  }

  /**
   * Lollipop and later get the white silhouette icon; older versions use the launcher icon.
   */
  private static int getNotificationIcon() {
    boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    return isLollipop ? R.drawable.notify_white_icon : R.mipmap.ic_launcher;
  }

  // xb://oid/12345
  private static Intent buildOpenIntent(Context context, ChatMessageInfo chatM) {
    // MainContentActivity is the fallback whenever no branch below finds a more specific target,
    // including on parse errors.
    Intent intent = new Intent(context, MainContentActivity.class);

    if (chatM != null) {
      TIMElem elem = chatM.getElem();
      if (elem != null) {
        // Routing and the stats event both depend on the sender id; a peer starting with "sys"
        // counts as a system entry.
        String peerID = chatM.getMessage().getSender();
        if (!TextUtils.isEmpty(peerID) && peerID.startsWith("sys")) {
          // 从系统消息进入的统计
          StatReporter.reportEvent(context, "P-014-001");
        } else {
          // 从聊天会话进入的统计
          StatReporter.reportEvent(context, "P-014-002");
        }

        // Comment pushes carry JSON in the custom data, and a non-empty gid opens goods detail.
        // Any parse exception is swallowed and the fallback intent stays.
        if (!TextUtils.isEmpty(peerID) && peerID.equals("sys_comment")) {
          //评论消息
          TIMCustomElem custom = (TIMCustomElem) elem;
          byte[] data = custom.getData();
          if (data == null) return intent;

          XBChatCommentItem item = null;
          try {
            String cP = new String(data);
            item = new Gson().fromJson(cP, XBChatCommentItem.class);
            if (item == null) return intent;

            if (!TextUtils.isEmpty(item.gid)) {
              String goodsId = item.gid;
              intent = new Intent(context, GoodsDetailActivity.class);
              intent.putExtra("gid", goodsId);
            }
          } catch (JsonSyntaxException e) {
            e.printStackTrace();
          } catch (Exception e) {
          }
        } else if (!TextUtils.isEmpty(peerID) && peerID.equals("sys_event")) {
          //系统消息
          TIMCustomElem custom = (TIMCustomElem) elem;
          // The system item is parsed only to check that the JSON is valid; on success the system
          // message screen opens with the peer id.
          byte[] data = custom.getData();
          if (data == null) return intent;

          XBChatSystemItem systemItem = null;
          try {
            String cP = new String(data);
            systemItem = new Gson().fromJson(cP, XBChatSystemItem.class);
            if (systemItem == null) return intent;

            intent = new Intent(context, SystemMessageActivity.class);
            intent.putExtra("peer", peerID);

          } catch (JsonSyntaxException e) {
            e.printStackTrace();
          } catch (Exception e) {
          }
        } else if (elem.getType() != TIMElemType.Custom) {
          //普通聊天
          intent = new Intent(context, XWChatActivity.class);
          // Plain chats open the chat screen with the peer id, plus gid or oid and the paramType
          // value when the message carries one.
          Bundle b = new Bundle();
          b.putString("peerID", peerID);
          if (chatM.getParamType() == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID) {
            b.putString("gid", chatM.getExtra());
            b.putInt("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue());
          } else if (chatM.getParamType() == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID) {
            // MessageParser keeps an order id in senderName.
            b.putString("oid", chatM.getSenderName());
            b.putInt("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue());
          }
          intent.putExtras(b);
        } else {
          TIMCustomElem custom = (TIMCustomElem) elem;
          byte[] data = custom.getExt();
          if (data == null) return intent;

          String uri = new String(data);

          PushInfo info = parsePushUri(uri);
          switch (info.actionType) {
            case PUSH_ACTION_IM:
              String xid = info.content;
              if (TextUtils.isEmpty(xid)) break;
              intent = new Intent(context, XWChatActivity.class);
              Bundle b = new Bundle();
              b.putString("peerID", xid);
              intent.putExtras(b);

              break;
            case PUSH_ACTION_GOODS:
              String gid = info.content;
              if (TextUtils.isEmpty(gid)) break;
              intent = new Intent(context, GoodsDetailActivity.class);
              intent.putExtra("gid", gid);
              break;
            case PUSH_ACTION_ORDER:
              String oid = info.content;
              if (TextUtils.isEmpty(oid)) break;
              intent = new Intent(context, XBTradeOrderDetailActivity.class);
              intent.putExtra("oid", oid);
              break;
            case PUSH_ACTION_REFUND:
              String rid = info.content;
              if (TextUtils.isEmpty(rid)) break;
              intent = new Intent(context, ProcessRefundActivity.class);
              intent.putExtra("rid", rid);
              break;
            case PUSH_ACTION_RECYCLE:
              String recycleId = info.content;
              if (TextUtils.isEmpty(recycleId)) break;
              intent = new Intent(context, AHSOrderDetailActivity.class);
              intent.putExtra("oid", recycleId);
              break;
            // Unknown actions, and known ones with an empty id, keep the fallback intent.
            case PUSH_ACTION_UNKNOWN:;
          }
        }
      }
    }
    return intent;
  }

  /**
   * Prefixes are tested in order, and an empty or unmatched URI yields UNKNOWN with no content.
   * replace removes every copy of the prefix, not only the leading one.
   */
  private static PushInfo parsePushUri(String uri) {
    PushInfo info = new PushInfo();
    info.actionType = PushActionType.PUSH_ACTION_UNKNOWN;

    if (TextUtils.isEmpty(uri)) {
      return info;
    }

    if (uri.startsWith("xb://xid/")) {
      String xid = uri.replace("xb://xid/", "");
      info.actionType = PushActionType.PUSH_ACTION_IM;
      info.content = xid;
    } else if (uri.startsWith("xb://gid/")) {
      String gid = uri.replace("xb://gid/", "");
      info.actionType = PushActionType.PUSH_ACTION_GOODS;
      info.content = gid;
    } else if (uri.startsWith("xb://oid/")) {
      String oid = uri.replace("xb://oid/", "");
      info.actionType = PushActionType.PUSH_ACTION_ORDER;
      info.content = oid;
    } else if (uri.startsWith("xb://rid/")) {
      String rid = uri.replace("xb://rid/", "");
      info.actionType = PushActionType.PUSH_ACTION_REFUND;
      info.content = rid;
    } else if (uri.startsWith("xb://recycle/")) {
      String recycleId = uri.replace("xb://recycle/", "");
      info.actionType = PushActionType.PUSH_ACTION_RECYCLE;
      info.content = recycleId;
    }
    return info;
  }

  private static String getCustomDescription(ChatMessageInfo chatM) {
    if (chatM == null) return null;

    // The cast assumes a custom element, which is the only case in which showMessageNotification
    // calls this.
    TIMCustomElem elem = (TIMCustomElem) chatM.getElem();
    if (elem == null) return null;

    String desc=elem.getDesc();
    if(TextUtils.isEmpty(desc))
      return null;
    else
      return desc;

  }

  /**
   * Shared by all calls; it only grows with each notification until clearNotificationState sets it
   * back to zero.
   */
  private static int unreadBadgeCount = 0;

  /**
   * A null context leaves the badges and the counter unchanged.
   */
  public static void clearNotificationState(Context context) {
    if(context == null) return;

    me.leolin.shortcutbadger.ShortcutBadger.removeCount(context);
    BadgeHelper.clearBadge(context);
    unreadBadgeCount = 0;
  }

  enum PushActionType {
    PUSH_ACTION_IM,
    PUSH_ACTION_GOODS,
    PUSH_ACTION_ORDER,
    PUSH_ACTION_REFUND,
    PUSH_ACTION_RECYCLE,
    PUSH_ACTION_UNKNOWN,
  }

}
