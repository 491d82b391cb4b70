/*
 * Shares a link to a WeChat chat or to the timeline through the api held by WXApiManager.
 * shareWebpage takes its thumbnail from ShareImageCache and stops with a failure toast when the
 * path, the link or the thumbnail is missing. The other two public methods take a resource id or a
 * bitmap, build the message in createMessage and send it through sendMessage. In every path the
 * friend flag picks both the scene and the title: the share text for a chat, the description for
 * the timeline.
 */
package com.tencent.qqxianwu.component.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.component.share.ShareImageCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 描述：微信/朋友圈分享。
 *
 */
public class WeChatShare {

	private Context context;

	private IWXAPI api;

	public WeChatShare(Context context) {
		this.context = context;
		this.api = WXApiManager.getInstance().getApi();
	}

	private final int thumbMaxSize = 130;
	/**
	 * A limit in whole kilobytes, compared after integer division by 1024, so 33,791 bytes counts
	 * as 32 KB and passes, while 33,792 bytes counts as 33 KB and does not.
	 */
	private final int thumbMaxKb = 32;

	/**
	 * A null type gives the bare millisecond time; otherwise the type is put in front, as in
	 * "webPage" followed by the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 描述：分享链接到微信或者朋友圈
	 * @param urlStr
	 * @param sharetext
	 *            分享的标题
	 * @param description
	 *            分享的短信或者描述
	 * @param isWXFriend
	 * 			  是否分享到好友
	 * @param picPath
	 * 			  图片路径，空判断
	 */
	public void shareWebpage(final String urlStr, final String sharetext,
			final String description, final boolean isWXFriend, final String picPath) {
		if(TextUtils.isEmpty(picPath) || TextUtils.isEmpty(urlStr)){
			Toast.makeText(context, context.getString(R.string.w_share_failed), Toast.LENGTH_SHORT).show();
			return;
		}

		// 初始化一个WXWebpageObject对象，填写分享的网页地址
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = urlStr;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(textObj);
		if(isWXFriend){
			msg.title = sharetext;
		} else {
			msg.title = description;
		}
		msg.description = description;

		// 获取缩略图
		Bitmap thumb = ShareImageCache.getInstance().loadThumb(picPath);
		// A thumbnail that cannot be loaded stops the share instead of sending it without an
		// image.
		if(thumb == null) {
			Toast.makeText(context, context.getString(R.string.w_share_failed), Toast.LENGTH_SHORT).show();
			return;
		} else {
			msg.setThumbImage(thumb);
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		if (isWXFriend) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		api.sendReq(req);
	}

	/**
	 * 描述：分享网页到微信好友或朋友圈，缩略图取自资源
	 */
	public void shareWebpageWithResId(String url, String sharetext, String description,
			int iconId, boolean isWXFriend) {
		// checkWXAvailable only shows a toast and returns nothing, so the same conditions are
		// tested again here to stop before a message is built.
		checkWXAvailable();
		if (api == null || !api.isWXAppInstalled()) {
			return;
		}
		WXMediaMessage msg = buildMessageFromResource(url, sharetext, description, iconId, isWXFriend);
		sendMessage(msg, isWXFriend, "webPage");
	}

	/**
	 * 描述：分享网页到微信好友或朋友圈，缩略图取自位图
	 */
	public void shareWebpageWithBitmap(String url, String sharetext, String description,
			Bitmap iconId, boolean isWXFriend) {
		checkWXAvailable();
		if (api == null || !api.isWXAppInstalled()) {
			return;
		}
		WXMediaMessage msg = buildMessageFromBitmap(url, sharetext, description, iconId, isWXFriend);
		sendMessage(msg, isWXFriend, "webPage");
	}

	private void checkWXAvailable() {
		if (api == null) {
			Toast.makeText(context, "微信注册失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		if ( !api.isWXAppInstalled()) {
			Toast.makeText(context, "您尚未安装微信，请下载安装微信后再尝试！", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	private void sendMessage(WXMediaMessage msg, boolean isWXFriend, String type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(type);
		req.message = msg;
		if (isWXFriend) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		api.sendReq(req);
	}

	private WXMediaMessage buildMessageFromBitmap(String url, String sharetext, String description,
			Bitmap icon, boolean isWXFriend){
		return createMessage(url, sharetext, description, icon, isWXFriend);
	}

	private WXMediaMessage buildMessageFromResource(String url, String sharetext, String description,
			int iconId, boolean isWXFriend){
		// A resource that cannot be decoded gives null, which createMessage turns into a null
		// thumbData.
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconId);
		return createMessage(url, sharetext, description, icon, isWXFriend);
	}


	private WXMediaMessage createMessage(String url, String sharetext, String description,
			Bitmap bmp, boolean isWXFriend) {
		WXWebpageObject web = new WXWebpageObject();
		web.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(web);
		if(isWXFriend){
			msg.title = sharetext;
		} else {
			msg.title = description;
		}
		msg.description = description;
		// 缩略图超过上限时进一步压缩
		if (BitmapUtil.compressBitmap(bmp, false) != null
				&& BitmapUtil.compressBitmap(bmp, false).length / 1024 > thumbMaxKb) {
			// For example, a 40,000-byte encoding gives 40,000 / 1024 = 39 KB, which is over 32,
			// so compressThumb takes over. A null bitmap goes to the else branch and leaves
			// thumbData null.
			msg.thumbData = compressThumb(bmp, thumbMaxKb);
		} else {
			msg.thumbData = BitmapUtil.compressBitmap(bmp, false);
		}
		return msg;
	}

	/**
	 * Encodes at JPEG quality 30 and returns those bytes if they fit the limit; otherwise it
	 * decodes the JPEG again at smaller and smaller sizes until a re-encoding fits.
	 */
	private byte[] compressThumb(Bitmap bitmap, int inThumbMaxKb) {
		if (bitmap == null) {
			return null;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);

		if (out.toByteArray().length / 1024 > inThumbMaxKb) {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					out.toByteArray());
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Starts at 1 so the first pass of the loop doubles it to 2; later passes use 4, 8 and
			// so on, each keeping one pixel in that many along each side.
			option.inSampleSize = 1;

			// 逐次加倍采样率，直到压缩结果不超过上限
			Bitmap tmpBitmap = null;
			do {
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
					tmpBitmap.recycle();
				}
				option.inSampleSize *= 2;
				tmpBitmap = BitmapFactory.decodeStream(inputStream, null,
						option);
				// decodeStream consumes the stream, so a fresh one over the same JPEG bytes is
				// made for the next pass.
				inputStream = new ByteArrayInputStream(out.toByteArray());
			} while (BitmapUtil.compressBitmap(tmpBitmap, false) != null
					&& BitmapUtil.compressBitmap(tmpBitmap, false).length / 1024 > thumbMaxKb);
			try {
				out.close();
				inputStream.close();
			} catch (Exception e) {
			}
			// Returns null if the last decode failed, because compressBitmap then gives null and
			// that also ends the loop; otherwise it returns the first sampled version at or under
			// the limit.
			return BitmapUtil.compressBitmap(tmpBitmap, false);
		}

		byte[] byteArray = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
		}
		return byteArray;
	}

}
