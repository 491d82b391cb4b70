/*
 * Shows no screen of its own. It reads a link, a picture path and a goods id from the launching
 * intent, builds a web-page message and hands it to the Weibo share API, then waits for the
 * callback a(c). That callback shows a toast for the outcome, may open the goods detail screen,
 * and then finishes the activity. A result can reach the same handler in two ways: through
 * onNewIntent, or through onCreate after the activity has been recreated with saved state. A touch
 * or a back press also closes it without a transition animation.
 */
package com.tencent.qqxianwu.component.share.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.c;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.n;
import com.sina.weibo.sdk.api.a_2;
import com.sina.weibo.sdk.api.b;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.b.o;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.function.im.adapter.ChatMessageAdapter;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class WBShareActivity extends Activity implements
		f {
	/**
	 * Set in onCreate before anything else uses it; onNewIntent and the send path both depend on
	 * it being set.
	 */
	private g weiboShare = null;

	private String url;

	private String picUrl;

	/**
	 * Passed to GoodsDetailActivity when the share source equals 4.
	 */
	private String gid;

	private SsoHandler ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any of these extras may be null; a null or empty picture path leaves the bundled logo as
		// the thumbnail.
		url = getIntent().getStringExtra("extra_url");
		picUrl = getIntent().getStringExtra("extra_pic");
		gid = getIntent().getStringExtra("extra_gid");
		// 创建微博分享接口实例
		weiboShare = n.a(this, "YOUR_WEIBO_APP_KEY");

		// 注册到新浪微博
		weiboShare.c();

		// After a restart the launching intent may carry a response; it is handled and the
		// share is not sent again.
		if (savedInstanceState != null) {
			// 从 Bundle 中解析 Response
			weiboShare.a(getIntent(), this);
		} else {
			shareToWeibo();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch finishes the activity before the event is dispatched, so a single tap
		// anywhere closes this screen.
		finishWithAnimation();
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void onBackPressed() {
		finishWithAnimation();
		super.onBackPressed();
	}
	private void finishWithAnimation() {
		finish();
		// Passing 0, 0 suppresses the exit animation; it has to follow finish() to apply to this
		// transition.
		overridePendingTransition(0, 0);
	}
	private void shareToWeibo() {

		// 根据微博客户端支持的 API 版本选择消息类型
		if (weiboShare.a()) {
			// Both branches wrap the same web-page object and stamp the request with the current
			// time in milliseconds. They differ only in the message and request types, which are
			// chosen by comparing b() with 10351. Nothing is sent when a() is false.
			if (weiboShare.b() >= 10351 ) {
				b weiboMessage = new b();
				weiboMessage.c = buildWebpageObject();

				// 初始化从第三方到微博的消息请求
				j request = new j();
				// 用transaction唯一标识一个请求
				request.a = String.valueOf(System.currentTimeMillis());
				request.b = weiboMessage;
				weiboShare.a(WBShareActivity.this, request);
			} else {
				a_2 multiMessage = new a_2();
				multiMessage.a = buildWebpageObject();

				// 初始化从第三方到微博的消息请求
				h request = new h();
				// 用transaction唯一标识一个请求
				request.a = String.valueOf(System.currentTimeMillis());
				request.b = multiMessage;
				weiboShare.a(WBShareActivity.this, request);
			}
		}
	}
	// 分享网页到微博
	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = o.a();
		// 分享网页时使用的标题
		mediaObject.title = "闲贝";
		mediaObject.description = "我有一个好东西和你分享，快来闲贝看看吧～";
		// The logo is decoded on every call, even when a picture path is given; it is recycled
		// before the replacement is loaded so that only one of the two bitmaps stays in memory.
		Bitmap thumb = BitmapFactory
				.decodeResource(getResources(), R.drawable.logo_100);
		// 如果没有图片，直接通过logo图片赋值
		if (!TextUtils.isEmpty(picUrl)) {
			thumb.recycle();
			thumb = ChatMessageAdapter.loadRotatedBitmap(picUrl);
		}
		mediaObject.setThumbImage(thumb);
		// 分享网页时使用的地址。
		mediaObject.actionUrl = url;
		// 分享网页时使用的默认文字。

		mediaObject.defaultText = "我有一个好东西和你分享，快来闲贝看看吧～";
		return mediaObject;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Sends a response delivered to the running instance to a(c) through the same handler that
		// onCreate uses.
		weiboShare.a(intent, this);
	}

	@Override
	public void a(c baseResponse) {
		// Codes 0, 1 and 2 each show a toast, and 1 and 2 share the failure toast and the same
		// stats event. Any other code shows nothing but still reaches the navigation and finish
		// below.
		switch (baseResponse.b) {
		case 0:
			Toast.makeText(this, getString(R.string.w_share_success),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
			Toast.makeText(this, getString(R.string.w_share_failed),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
			Toast.makeText(this, getString(R.string.w_share_failed),
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Whatever the result code, a share source of 4 reopens the goods detail screen for gid
		// before this activity finishes.
		if (ShareImageCache.getInstance().getShareSource() == 4) {
			Intent i = new Intent(this, GoodsDetailActivity.class);
			i.putExtra("gid", gid);
			startActivity(i);
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
}
