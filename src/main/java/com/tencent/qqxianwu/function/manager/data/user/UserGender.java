/*
 * Gender values with fixed int codes, read through getGender: MALE is 0, FEMALE is 1 and UNKNOWN
 * is 2.
 */
package com.tencent.qqxianwu.function.manager.data.user;

public enum UserGender {

	MALE(0), FEMALE(1), UNKNOWN(2);

	private int gender;

	public int getGender() {
		return gender;
	}

	UserGender(int gender) {
		this.gender = gender;
	}

}
