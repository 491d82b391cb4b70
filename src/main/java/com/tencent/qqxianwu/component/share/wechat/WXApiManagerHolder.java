/*
 * Keeps the sole WXApiManager, which is built when this class is first initialized through
 * getInstance.
 */
package com.tencent.qqxianwu.component.share.wechat;

class WXApiManagerHolder {

	static WXApiManager instance = new WXApiManager();
}
