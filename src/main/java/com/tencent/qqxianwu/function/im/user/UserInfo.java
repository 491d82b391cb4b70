/*
 * Holds one chat user's id, avatar and name; equality is by user id alone.
 */
package com.tencent.qqxianwu.function.im.user;

public class UserInfo {
	private String userId = null;
	private int avatar = 0;
	private String userName = null;

	public UserInfo() {

	}

	public String getDisplayName() {
		// Falls back to the id when no name is set, so the result is null only when both are null.
		return userName != null ? userName : userId;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj != null) {
			if (obj == this) {
				return true;
			} else if (obj instanceof UserInfo) {
				// Two instances with null ids count as equal.
				return (userId == null ? ((UserInfo) obj).userId == null : userId.equals(((UserInfo) obj).userId));
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "UserInfo [id=" + userId + ", avatar=" + avatar + ",  name="
				+ userName + "]";
	}

}
