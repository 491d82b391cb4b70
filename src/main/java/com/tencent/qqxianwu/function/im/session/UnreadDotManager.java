package com.tencent.qqxianwu.function.im.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The red dot on the message icon of the main screens. The screen showing the icon hands it over
 * with setDotView; refreshDot counts the unread messages of all chat conversations and shows the
 * icon with the dot while any is unread, the plain icon otherwise.
 */
public class UnreadDotManager {

    private static UnreadDotManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activity = new WeakReference<Activity>(null);
    private WeakReference<ImageView> dotView = new WeakReference<ImageView>(null);

    public static synchronized UnreadDotManager getInstance() {
        if (instance == null) {
            instance = new UnreadDotManager();
        }
        return instance;
    }

    /** The activity whose UI thread updates the dot. */
    public void attach(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void setDotView(ImageView view) {
        dotView = new WeakReference<ImageView>(view);
    }

    public void refreshDot() {
        long unread = 0;
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() != null) {
            for (long i = 0; i < manager.getConversationCount(); i++) {
                unread += manager.getConversationByIndex(i).getUnreadMessageNum();
            }
        }
        showDot(unread > 0);
    }

    /** The plain icon, as after a logout. */
    public void showDefaultDot() {
        showDot(false);
    }

    /**
     * Fetches the latest messages of the conversation with the seller of an order, so messages
     * that arrived while the order page loaded count, then refreshes the dot.
     */
    public void loadUnreadMessages(String sellerId, String orderId) {
        if (sellerId == null || sellerId.length() == 0 || TIMManager.getInstance().getLoginUser() == null) {
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, sellerId);
        conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                refreshDot();
            }
        });
    }

    private void showDot(final boolean unread) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                ImageView view = dotView.get();
                if (view != null) {
                    view.setImageResource(unread ? R.drawable.im_msg_unread : R.drawable.temp_msg);
                }
            }
        };
        Activity host = activity.get();
        if (host != null) {
            host.runOnUiThread(update);
        } else {
            mainHandler.post(update);
        }
    }
}
