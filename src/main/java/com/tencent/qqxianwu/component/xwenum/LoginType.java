/*
 * Maps each login method to a fixed integer account type, from qq as 0 through test as 4.
 */
package com.tencent.qqxianwu.component.xwenum;

public enum LoginType {
	qq(0), wx(1), phone(2), pt(3), test(4);
	 
	private int accountType;
	 
	LoginType(int accountType) {
	    this.accountType = accountType;
	}

	public int getAccountType() {
		return accountType;
	}
}
