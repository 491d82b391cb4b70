/*
 * Central holder for the IM session on the application side. The constructor publishes itself as
 * the static instance, silences SDK logging, starts the SDK session and opens the local chat data
 * store. addChatListener drives login through a lazily made LoginManager, and setActive is how the
 * login result stops repeat logins. Separate register calls attach the message listener, which
 * raises a notification and refreshes the unread dot, and the status listener, which handles
 * forced offline.
 */
package com.tencent.qqxianwu.function.im.manager;

import android.util.Log;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUserStatusListener;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.business.profile.setting.UserLogoutHelper;
import com.tencent.qqxianwu.function.im.callback.LoginCallback;
import com.tencent.qqxianwu.function.im.data.ChatDataStore;
import com.tencent.qqxianwu.function.im.session.ImSdkManager;
import com.tencent.qqxianwu.function.im.session.LoginManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.utils.PushUtil;

import java.util.List;

/**
 * 用来处理IM各种逻辑，
 */
public class ImManager {

  MainApplication application;
  private ChatDataStore dataStore = null;
  static final String TAG = ImManager.class.getSimpleName();

  /**
   * Set only by the constructor, so getInstance returns null until one ImManager has been built.
   */
  private static ImManager instance;

  private ImSdkManager sessionManager;

  private LoginManager chatHub;

  private String userId = null;
  private String userName = null;

  private boolean paused = false;
  //登陆是否成功
  private boolean active = false;

  /**
   * Any later construction replaces the static instance with the newest object.
   */
  public ImManager(MainApplication application) {
    instance = this;
    TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
    this.application = application;
    sessionManager = new ImSdkManager();
    sessionManager.init(this.application);

    dataStore = new ChatDataStore(this.application);
  }

  /**
   * The LoginManager is made once and reused, but each call replaces its callback; login runs only
   * while active is false, so a second call after a successful login just swaps the callback.
   */
  public void addChatListener(LoginCallback callback) {
    if (chatHub == null) {
      chatHub = new LoginManager(application);
    }

    chatHub.setCallback(callback);

    if (!active)
      chatHub.login();
  }

  public static ImManager getInstance() {
    return instance;
  }

  public boolean isSessionReady() {
    return sessionManager.isConnected();
  }

  /**
   * Null or empty ids are ignored, so a valid id already held is never cleared; the id is
   * persisted before it is cached in memory.
   */
  public void setUserId(String id) {
    if(id == null || id.length() == 0)
      return;

    dataStore.saveUserId(id);
    userId = id;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Same rule as setUserId: empty names are dropped, and valid ones are persisted and then cached.
   */
  public void setUserName(String name) {
    if(name == null || name.length() == 0)
      return;

    dataStore.saveUserName(name);
    userName = name;
  }

  public void setPaused(boolean state) {
    paused = state;
  }

  public boolean isPaused() {
    return paused;
  }

  /**
   * For a non-empty batch, only the first message gets a notification, and the unread dot is
   * refreshed once per batch; an empty list does nothing.
   */
  private TIMMessageListener messageListener = new TIMMessageListener() {
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
      if (list.size() > 0) {
        PushUtil.showMessageNotification(list.get(0), application);
        UnreadDotManager.getInstance().refreshDot();
      }
      return false;
    }
  };

  public void registerMessageListener() {
    TIMManager.getInstance().addMessageListener(messageListener);
  }

  public void unregisterMessageListener() {
    TIMManager.getInstance().removeMessageListener(messageListener);
  }

  /**
   * A forced offline logs the user out of the app; an expired signature is only logged.
   */
  private TIMUserStatusListener statusListener = new TIMUserStatusListener() {
    @Override
    public void onForceOffline() {
      Log.d(TAG, "on Force Offline");
      UserLogoutHelper.logout(application.getApplicationContext());
    }

    @Override
    public void onUserSigExpired() {
      Log.d(TAG, "on User Sig Expired");
    }
  };

  /**
   * Uses set rather than add, so this listener replaces any status listener set before it.
   */
  public void registerStatusListener() {
    TIMManager.getInstance().setUserStatusListener(statusListener);
  }

}
