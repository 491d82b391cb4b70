/*
 * Lazily created shared cache of user data keyed by user id, used to resolve display names and to
 * hold the blacklist fetched from TIMFriendshipManager. loadBlackList replaces the list's contents
 * asynchronously, and getBlackList2 returns that same live list, so callers see the update once
 * the callback runs. clear() empties every cache and resets lastSyncTime.
 */
package com.tencent.qqxianwu.function.im.user;

import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoManager {
	private static final String TAG = UserInfoManager.class.getSimpleName();
	private static UserInfoManager instance = null;

	private String lastKey = null;
	private TIMFriendAllowType allowType = null;
	private long lastSyncTime = 0;

	private Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();
	List<String> blackList = new ArrayList<String>();
	private Map<String, Object> extras = new HashMap<String, Object>();

	private Map<String, String> remarks = new HashMap<String, String>();
	private Map<String, String> nicknames = new HashMap<String, String>();
	private Map<String, String> signatures = new HashMap<String, String>();

	UserInfoManager() {

	}

	public void clear() {
		userInfos.clear();
		blackList.clear();
		extras.clear();
		remarks.clear();
		nicknames.clear();
		signatures.clear();
		lastSyncTime = 0;
	}

	public static UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}


	/**
	 * uid must be non-null: a null id passes the map lookup but throws at uid.equals. Unknown ids
	 * display as the raw id, and the two system ids always get fixed labels even when cached.
	 */
	public String getDisplayName(String uid) {
		UserInfo ui = userInfos.get(uid);
		String name = ui != null ? ui.getDisplayName() : uid;
		if (uid.equals("sys_comment")) {
			name = "留言";
		} else if (uid.equals("sys_event")) {
			name = "系统消息";
		}
		return name;
	}

	public void loadBlackList() {
		TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack() {

			@Override
			public void onError(int arg0, String arg1) {

			}

			@Override
			public void onSuccess(Object arg0) {

				// The list is cleared and refilled in place rather than replaced, so references
				// obtained from getBlackList2 stay valid; on error the previous entries are kept.
				List<String> blacks = (List<String>) arg0;
				updateBlackList(blacks);
			}

			void updateBlackList(List<String> blacks) {
				blackList.clear();
				for (String uid : blacks) {
					blackList.add(uid);
				}
			}

		});
	}

	public List<String> getBlackList2() {
		return blackList;
	}

}
