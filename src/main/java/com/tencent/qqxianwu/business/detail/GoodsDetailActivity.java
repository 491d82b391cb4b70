/*
 * Shows one listed item chosen by the "gid" intent extra. It loads the item detail through
 * GoodsDetailRequester and, at the same time, the user's bookmarked-gid list from an XBRequest or
 * its cached copy; the loading overlay hides only after both have reported back. When the detail
 * arrives, onSuccess(XWGoodsDetail) binds photos, price, tags, voice clip and owner info, then
 * picks a bottom bar from who is viewing (creator, another logged-in user, or unknown) and the
 * item's numeric status. Actions that need login store a code in pendingAction and are replayed
 * from onActivityResult, and buying passes through login, address screen, saveAddressAndPay and a
 * payment confirm screen via activity results.
 */
package com.tencent.qqxianwu.business.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.address.AddressListActivity;
import com.tencent.qqxianwu.business.orders.address.EditAddressActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoConfirmActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.profile.mypublish.type.ShelfType;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.publish.hashparse.HashValueParser;
import com.tencent.qqxianwu.business.publish.recycle.ClassifyNames;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.business.trade.listeners.UserPageClickListener;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.pay.PayOrderListener;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.FlowLayout;
import com.tencent.qqxianwu.common.widget.MessageDialog;
import com.tencent.qqxianwu.component.player.AudioPlayer;
import com.tencent.qqxianwu.component.player.PlaybackCallback;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.component.share.ShareListener;
import com.tencent.qqxianwu.component.share.SharePopup;
import com.tencent.qqxianwu.component.share.XBSharePlatform;
import com.tencent.qqxianwu.business.detail.photo.PhotoPagerAdapter;
import com.tencent.qqxianwu.business.detail.report.ReportManager;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.im.utils.PushUtil;
import com.tencent.qqxianwu.function.manager.AddressListCallback;
import com.tencent.qqxianwu.function.manager.AddressManager;
import com.tencent.qqxianwu.function.manager.FrozenReasonCallback;
import com.tencent.qqxianwu.function.manager.FrozenReasonRequester;
import com.tencent.qqxianwu.function.manager.GoodsDetailCallback;
import com.tencent.qqxianwu.function.manager.GoodsDetailCallback2;
import com.tencent.qqxianwu.function.manager.GoodsDetailRequester;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.MyPublishManager;
import com.tencent.qqxianwu.function.manager.ShelfCallback;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.category.CategorySubType;
import com.tencent.qqxianwu.function.manager.data.goods.FrozenReasonModel;
import com.tencent.qqxianwu.function.manager.data.goods.StagModel;
import com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.tauth.d;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsDetailActivity extends Activity implements OnClickListener,
		ViewActionListener, PlaybackCallback, GoodsDetailCallback,
		GoodsDetailCallback2,ShelfCallback, XBRequestListener, com.tencent.tauth.b {

	/**
	 * Overlay shown by setRetryVisible(true) after a failed or empty detail load; tapping it calls
	 * refreshGoods through onClick.
	 */
	private RelativeLayout retryRl;

	/**
	 * Codes stored in pendingAction before login. submitBookmark stores the literal 2 and
	 * contactSeller the literal 3, so these constants and those literals share one code space that
	 * onActivityResult switches on.
	 */
	private final int actionBuy = 4;
	private final int actionReport = 5;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; they
	 * must stay distinct from each other and from 257, 100001, 10103 and 10104, which that method
	 * also handles.
	 */
	private final int requestEditAddress = 4097;
	private final int requestChooseAddress = 4098;
	private final int requestPay = 4099;

	/**
	 * Maps category and sub-category codes to display names, filled by loadCategories, or null
	 * when no category data could be loaded.
	 */
	private HashMap<String, String> categoryNames;
	/**
	 * Starts from the detail's bookmark_num, moves by one on each successful toggle, and is
	 * floored at 0 by clampBookmarkNum.
	 */
	private int bookmarkNum;

	/**
	 * Value before a toggle decides whether submitBookmark sends DELETE (true) or POST (false); it
	 * is flipped only in onFavoriteToggled, so a failed request leaves it unchanged.
	 */
	private boolean bookmarked;
	/**
	 * Snapshot of price, postage, title, seller and first photo built by prepareBuyInfo;
	 * saveAddressAndPay later puts it into the payment confirm intent, so prepareBuyInfo has to
	 * run before an order is placed.
	 */
	XWChatGoodsInfo chatGoodsInfo;
	/**
	 * Recomputed on every detail load: true when status is at least 1020.
	 */
	private boolean shelved = false;

	/**
	 * Holds the logged-in user under "kUserInfo" and the bookmarked-gid string under
	 * "kFavListInfo".
	 */
	private CacheManager prefs;
	private RelativeLayout bottomRl;
	// 编辑按钮区
	private RelativeLayout shelfLayout;
	private RelativeLayout ownerOpRl;
	private TextView deleteGoodsTv;
	private TextView editGoodsTv;
	private TextView recycleGoodsTv;
	private TextView invalidTv;
	private View invalidMask;
	/**
	 * Set to true by updateBuyButtonForBuyer when the detail's status is not 0.
	 */
	private boolean unavailable = false;
	private SharePopup shareHelper;
	// voice related fields
	int voiceDuration;
	/**
	 * Seconds shown by the playback countdown; changed only inside the runnable posted to the UI
	 * thread.
	 */
	int voiceElapsed;
	/**
	 * Ticker thread for the countdown; any running one is interrupted before a new one starts and
	 * in onDestroy.
	 */
	private Thread voiceThread;
	AudioPlayer voicePlayer;
	TextView voiceTv;
	/**
	 * Non-null only while callStateListener is registered for call-state changes; bindVoice and
	 * onDestroy unregister by passing that same listener with LISTEN_NONE.
	 */
	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	/**
	 * When true, updateBottomForOthers starts the purchase flow by itself as soon as an available
	 * item is bound.
	 */
	private boolean fromH5 = false;

	/**
	 * Both requests report to this activity; onXWRequestSuccess and onXWRequestError tell them
	 * apart by object identity.
	 */
	private XBRequest favListRequest;
	private XBRequest bookmarkRequest;

	/**
	 * Both flags must be true before tryHideLoading removes the loading overlay; failure paths set
	 * them too, so a failed load never leaves the overlay stuck.
	 */
	private boolean detailLoaded;
	private boolean favListLoaded;
	LoadingDialogController loadingDialog;
	/**
	 * Action to replay after login; read by onActivityResult for request code 257.
	 */
	private int pendingAction;

	ArrayList<String> photos;
	TextView photoNumTv;

	String gid;
	private RelativeLayout loadingRl;
	/**
	 * Bookmarked gids joined as "gid|gid|", each entry ending with "|"; empty or null means
	 * nothing is cached and the list must be fetched.
	 */
	private String favList;
	private Gson gson;
	private LoginUserInfo loginUser;
	/**
	 * When true, the contact button closes this screen instead of opening a new chat.
	 */
	private boolean fromIm;
	/**
	 * 防止按钮快速点击
	 */
	private long lastClickTime = 0;

	/**
	 * The more button starts hidden; bindActionButtons shows it once the item's status is known.
	 */
	private void initTitleBar() {
		ImageButton backBtn = (ImageButton) this.findViewById(R.id.back_ib);
		moreIb = (ImageButton) this.findViewById(R.id.more_ib);
		ViewUtils.setPressAlphaEffect(moreIb);

		backBtn.setOnClickListener(this);
		moreIb.setOnClickListener(this);

		// Kept INVISIBLE rather than GONE so the title bar layout does not shift when it later
		// appears.
		moreIb.setVisibility(View.INVISIBLE);
	}

	private GoodsDetailRequester goodsLoader;
	private RefreshReceiver orderReceiver;
	private ImageButton moreIb;
	private LoginManager loginManager;
	/**
	 * Registers with LocalBroadcastManager for the "com.tencent.xianbei.order" action; onDestroy
	 * unregisters the same receiver instance.
	 */
	private void registerOrderReceiver() {
		orderReceiver = new RefreshReceiver(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.xianbei.order");
		
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(orderReceiver, intentFilter);
	}

	/**
	 * Looks up the bottom-bar views used by the updateBottom* methods.
	 */
	private void initBottomViews() {
		bottomRl = (RelativeLayout) findViewById(R.id.detail_bottom_rl);
		editGoodsTv = (TextView) findViewById(R.id.edit_goods_tv);
		deleteGoodsTv = (TextView) findViewById(R.id.delete_goods_tv);
		recycleGoodsTv = (TextView) findViewById(R.id.recycle_goods_tv);
		shelfLayout = (RelativeLayout) findViewById(R.id.shelfLayout);
		invalidTv = (TextView) findViewById(R.id.invalid_tv);
		invalidMask = findViewById(R.id.invalid_mask);
		ownerOpRl = (RelativeLayout) findViewById(R.id.owner_op_rl);
	}

	private void setBottomClickListeners() {
		editGoodsTv.setOnClickListener(this);
		deleteGoodsTv.setOnClickListener(this);
		recycleGoodsTv.setOnClickListener(this);
	}

	/**
	 * initFromIntent already starts the detail request, while initBottomViews runs after it, so
	 * the binding code that touches the bottom views relies on the detail callback arriving after
	 * onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		ButterKnife.bind(this);
		initTitleBar();
		initFromIntent();
		registerOrderReceiver();
		initBottomViews();
		setBottomClickListeners();
	}

	/**
	 * Releases everything the screen started: the broadcast receiver, both in-flight requests, the
	 * audio player, the call-state listener, the countdown thread and Picasso loads tagged with
	 * this activity in bindOwnerInfo.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.unregisterReceiver(orderReceiver);

		if (bookmarkRequest != null) {
			bookmarkRequest.cancel();
		}
		if (favListRequest != null) {
			favListRequest.cancel();
		}
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		if (telephonyManager != null) {
			// 注销时需传入注册时的同一个监听器
			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		if(voiceThread != null) {
			voiceThread.interrupt();
			voiceThread = null;
		}
		Picasso.with(this).cancelTag(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushUtil.clearNotificationState(this);
	}

	/**
	 * Validates the intent and sets up shared helpers, then calls refreshGoods for the first load.
	 * A missing or empty gid shows an error toast and finishes before any request is made.
	 */
	private void initFromIntent() {
		loadingDialog = new LoadingDialogController(this);
		loginManager = new LoginManager();
		prefs = CacheManager.getInstance(this);
		gson = new Gson();
		// Cached once here; onActivityResult reloads it after a successful login.
		loginUser = (LoginUserInfo) prefs.getObject("kUserInfo");
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null
				|| !intent.getExtras().containsKey("gid")) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		fromIm = intent.getBooleanExtra("fromIM", false);
		fromH5 = intent.getBooleanExtra("fromH5", false);
		gid = intent.getStringExtra("gid");
		if (gid == null || gid.length() == 0) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		detailLoaded = false;
		favListLoaded = false;

		loadingRl = (RelativeLayout) findViewById(R.id.detail_loading_rl);
		retryRl = (RelativeLayout) findViewById(R.id.detail_retry_rl);

		retryRl.setOnClickListener(this);

		loadCategories();

		goodsDetail = null;
		// The bookmark URL is built from the current gid. Both the POST and the DELETE in
		// submitBookmark reuse it.
		String bookmarkUrl = ApiUrls.BASE_URL + "/api/goods/bookmark/" + gid;
		bookmarkRequest = new XBRequest(bookmarkUrl, this);

		bookmarkNum = 0;
		// The requester is created once and reused by every refreshGoods call, including those
		// after onNewIntent.
		if (goodsLoader == null) {
			goodsLoader = new GoodsDetailRequester(this);
		}

		refreshGoods();
	}

	/**
	 * The activity can be reused for another item. setIntent makes later getIntent calls see the
	 * new extras. The bookmark request is rebuilt because its URL contains the gid, and bookmarked
	 * is cleared because checkFavorite can only set it to true. The same gid just reloads.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String newGid = intent.getStringExtra("gid");
		if (!TextUtils.isEmpty(newGid) && !newGid.equals(gid)) {
			gid = newGid;
			bookmarked = false;
			bookmarkRequest = new XBRequest(ApiUrls.BASE_URL + "/api/goods/bookmark/" + gid, this);
		}

		refreshGoods();
	}

	/**
	 * Starts both loads and raises the loading overlay above the content; the callbacks lower it
	 * through tryHideLoading or bindGoodsDetail.
	 */
	private void refreshGoods() {

		checkFavorite();
		goodsLoader.requestGoodsDetail(gid);
		loadingRl.bringToFront();
		loadingRl.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the cached gid list when there is one and marks it loaded at once; otherwise it fetches
	 * the list from the server, and parseFavList or onFavListError completes the step.
	 */
	private void checkFavorite() {
		onFavoritesPrepare();

		favList = prefs.getString("kFavListInfo");
		if (TextUtils.isEmpty(favList)) {
			String url = ApiUrls.BASE_URL + "/api/user/bookmark?only_gid=1";
			favListRequest = new XBRequest(url, this);
			favListRequest.get();
		} else {
			favListLoaded = true;
			// This matches whole entries of the "gid|gid|" string.
			if (isInFavList()) {
				bookmarked = true;
			}
		}
	}

	private void onFavoritesPrepare() {
	}

	/**
	 * Both sides are wrapped in "|" so only whole entries match: with favList "a1|b2|" the string
	 * "|a1|b2|" contains "|b2|" for gid "b2", but gid "2" gives "|2|", which does not match.
	 */
	private boolean isInFavList() {
		return ("|" + favList).contains("|" + gid + "|");
	}

	/**
	 * Routing is by reference, so a callback for a request object that has since been replaced, as
	 * onNewIntent does with bookmarkRequest, matches neither branch and is ignored.
	 */
	@Override
	public void onXWRequestError(XBRequest request,
			XBRequestErrorEnum errorEnum) {
		if (request == bookmarkRequest) {
			onFavoriteError(errorEnum);
		} else if (request == favListRequest) {
			onFavListError(errorEnum);
		}
	}

	@Override
	public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement response) {
		if (request == bookmarkRequest) {
			onFavoriteToggled();
		} else if (request == favListRequest) {
			parseFavList(response);
		}
	}

	/**
	 * Marks the detail step as finished even though it failed so the overlay can go, then shows
	 * the retry overlay; the error value is not used, so callers may pass null.
	 */
	private void onDetailError(XBRequestErrorEnum errorEnum) {
		detailLoaded = true;
		tryHideLoading();
		setRetryVisible(true);
	}

	/**
	 * The not-logged-in error stays silent. Any other error picks its toast from bookmarked, which
	 * still holds the state from before the attempt because it is flipped only on success.
	 */
	private void onFavoriteError(XBRequestErrorEnum errorEnum) {
		loadingDialog.dismiss();

		if (errorEnum == XBRequestErrorEnum.XW_REQUEST_ERROR_CLIENT_NOT_LOGIN) {
			// 用户未登录
		} else {
			if (bookmarked) {
				Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Marks the list step finished so a failed fetch does not hold the loading overlay open.
	 */
	private void onFavListError(XBRequestErrorEnum errorEnum) {
		favListLoaded = true;
		tryHideLoading();
		if (errorEnum == XBRequestErrorEnum.XW_REQUEST_ERROR_CLIENT_NOT_LOGIN) {
			// 用户未登录
		}
	}

	/**
	 * Reads the user fresh from the cache instead of using loginUser. If the item's buyer xid
	 * equals the current user's, the buy button is relabeled and opens the order detail for
	 * basic.oid. With no logged-in user, userXid is null and equals never matches.
	 */
	private void updateBuyButtonForBuyer() {

		if (goodsDetail == null || goodsDetail.basic == null) {
			return;
		}

		CacheManager prefs = CacheManager.getInstance(this);
		LoginUserInfo user = (LoginUserInfo) prefs.getObject("kUserInfo");
		String userXid = null;
		if (user != null) {
			userXid = user.getXid();
		}

		if (goodsDetail != null && goodsDetail.basic != null) {
			if (goodsDetail.basic.status != 0) {
				unavailable = true;
			}
		}

		// Items with no buyer keep the default buy button that bindOwnerInfo wired.
		if (TextUtils.isEmpty(goodsDetail.basic.buyer)) {
			return;
		}

		if (goodsDetail.basic.buyer.equals(userXid)) {
			TextView tv = (TextView) findViewById(R.id.detail_bottom_buy_tv);
			tv.setText("查看订单");
			findViewById(R.id.detail_bottom_buy_tv).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(GoodsDetailActivity.this,
									XBTradeOrderDetailActivity.class);
							intent.putExtra("oid", goodsDetail.basic.oid);
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * bringToFront lets the retry overlay cover whatever content was bound before.
	 */
	private void setRetryVisible(boolean visible) {
		if (visible) {
			retryRl.bringToFront();
			retryRl.setVisibility(View.VISIBLE);
		} else {
			retryRl.setVisibility(View.GONE);
		}
	}

	/**
	 * bookmarked still holds the pre-request state here. For an item being removed, favList
	 * "a1|b2|c3|" with gid "b2" becomes "|a1|c3|" after the replace and "a1|c3|" after
	 * substring(1). For an item being added, "gid|" is appended only if it is missing. The cache
	 * is then rewritten and the flag flipped.
	 */
	private void onFavoriteToggled() {
		loadingDialog.dismiss();

		if (bookmarked) {
			bookmarkNum--;
			if (!TextUtils.isEmpty(favList) && isInFavList()) {
				favList = ("|" + favList).replace("|" + gid + "|", "|").substring(1);
			}
		} else {
			bookmarkNum++;
			if (TextUtils.isEmpty(favList)) {
				favList = gid + "|";
			} else if (!isInFavList()) {
				favList = favList + gid + "|";
			}
		}
		prefs.put("kFavListInfo", favList, 86400);

		bookmarked = !bookmarked;
		if (bookmarked) {
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
		}

		clampBookmarkNum();
	}

	/**
	 * Rebuilds the gid string from the JSON array, for example ["a1","b2"] gives "a1|b2|", caches
	 * it and sets bookmarked when this gid is in it. It always finishes with tryHideLoading, even
	 * after a parse exception.
	 */
	private void parseFavList(JsonElement response) {
		favListLoaded = true;

		try {
			favList = "";
			for (JsonElement obj : response.getAsJsonArray()) {
				favList += obj.getAsString() + "|";
			}

			prefs.put("kFavListInfo", favList, 86400);

			if (isInFavList()) {
				bookmarked = true;
			}

			clampBookmarkNum();
		} catch (JsonSyntaxException e) {

			e.printStackTrace();
		}

		tryHideLoading();
	}

	/**
	 * Whichever of the two loads finishes second hides the overlay.
	 */
	private void tryHideLoading() {
		if (favListLoaded && detailLoaded) {
			loadingRl.setVisibility(View.GONE);
		}
	}

	private void syncBookmarkNum() {
		if (goodsDetail != null) {
			bookmarkNum = goodsDetail.bookmark_num;
		}
	}

	/**
	 * Flattens the category tree into one map. A parent with code "A" and name "X" and a child
	 * with code "A1" and name "Y" give "A"→"X" and "A1"→"X - Y".
	 */
	private void loadCategories() {
		categoryNames = new HashMap<String, String>();
		CategoryRspModel category = CategoryLoader.getInstance().loadCategory();
		if (category == null || category.getData() == null
				|| category.getData().getList() == null) {
			categoryNames = null;
		} else {
			for (CategoryDataItem item : category.getData().getList()) {
				if (item.getChild() == null) {
					categoryNames.put(item.getCode(), item.getName());
				} else {
					categoryNames.put(item.getCode(), item.getName());
					for (CategorySubType subType : item.getChild()) {
						categoryNames.put(subType.getCode(), item.getName()
								+ " - " + subType.getName());
					}
				}
			}
		}
	}

	/**
	 * Hides both overlays, then binds views. bindPhotos also calls bindPrice.
	 */
	private void bindGoodsDetail() {
		loadingRl.setVisibility(View.GONE);
		setRetryVisible(false);

		bindGoodsViews();
		bindPhotos();
		bindContactButton();
		clampBookmarkNum();
	}

	private void bindContactButton() {
		TextView tv = (TextView) findViewById(R.id.detail_bottom_contact_tv);
		tv.setOnClickListener(this);

		ViewUtils.setPressAlphaEffect(tv);
	}

	/**
	 * bindOwnerInfo has to run before bindActionButtons: it wires the default buy listener and
	 * sets up views that the bottom-bar logic may then hide or override.
	 */
	private void bindGoodsViews() {
		bindOwnerInfo();
		bindActionButtons();
		bindLocation();
		bindPublishTime();
		bindVoice();
		bindTags();
	}

	private void bindLocation() {
		TextView tv = (TextView) findViewById(R.id.detail_goods_location_tv);

		// Falls back to "未知" when the detail has no location.
		if (goodsDetail.basic.location != null)
			tv.setText(goodsDetail.basic.location.z);
		else
			tv.setText("未知");
	}

	private void bindPublishTime() {
		TextView tv = (TextView) findViewById(R.id.detail_goods_publish_time_tv);
		tv.setText(TimeUtils.formatRelativeDateTime(goodsDetail.basic.create_time));
	}

	/**
	 * Shows the creator's name and avatar, with a placeholder when there is no creator or no
	 * avatar URL. The Picasso load is tagged with this activity so onDestroy can cancel it. Also
	 * binds the description and the default buy click.
	 */
	private void bindOwnerInfo() {
		TextView tv = (TextView) findViewById(R.id.detail_goods_owner_tv);
		if (goodsDetail.basic.creator != null) {
			tv.setText(goodsDetail.basic.creator.getName());
		}

		ImageView iv = (ImageView) findViewById(R.id.detail_goods_owner_pic_iv);

		if (goodsDetail.basic.creator == null
				|| TextUtils.isEmpty(goodsDetail.basic.creator.getAvatar())) {
			iv.setImageResource(R.drawable.im_noportrait);
		} else {

			Picasso.with(this)
					.load(goodsDetail.basic.creator.getAvatar())
					.tag(this).into(iv);
		}
		RelativeLayout creatorInfo=(RelativeLayout) findViewById(R.id.creator_info_rl);
		creatorInfo.setOnClickListener(this);

		// desc
		TextView descTv = (TextView) findViewById(R.id.detail_goods_desc_content_tv);
		// The description line is the title and the description joined by one space.
		descTv.setText(goodsDetail.basic.title + " " + goodsDetail.basic.desc);

		TextView buyTv = (TextView) findViewById(R.id.detail_bottom_buy_tv);
		buyTv.setOnClickListener(this);

	}

	/**
	 * First sets the more button and the unavailable overlay from the status threshold 1010, then
	 * hands the bottom bar to one of three methods. updateBottomForOthers and updateBottomForOwner
	 * reset the overlay first, so their choice replaces this one. For example, another user with
	 * status 1030 sees the overlay hidden and then shown again with the same text.
	 */
	private void bindActionButtons() {

		XWGoodsBasic basic = goodsDetail.getBasic();
		// 根据status显示
		if (basic != null) {
			if (basic.status <= 1010) {
				moreIb.setVisibility(View.VISIBLE);
			} else {
				moreIb.setVisibility(View.INVISIBLE);
				invalidTv.setVisibility(View.VISIBLE);
				invalidMask.setVisibility(View.VISIBLE);
				invalidTv.setText("该物品已下架");
				invalidTv
						.setBackgroundResource(R.drawable.goods_detail_unshelf_bg);
			}

		}
		// No creator, no creator xid or no cached login user gives the default bar. A different or
		// empty user xid gives the buyer's bar, and an exact xid match gives the owner's bar.
		if (goodsDetail.basic.creator == null) {
			updateBottomDefault();
		} else {
			String uidCode = goodsDetail.basic.creator.getXid();
			if (TextUtils.isEmpty(uidCode) || loginUser == null) {
				updateBottomDefault();
			} else {
				String uid = loginUser.getXid();
				XWGoodsBasic goodsInfo = goodsDetail.getBasic();
				if (TextUtils.isEmpty(uid) || !uidCode.equals(uid)) {
					updateBottomForOthers(goodsInfo);
				} else {
					updateBottomForOwner(goodsInfo);
				}
			}
		}
	}

	/**
	 * Starts from a clean state with the buyer bar on and the owner controls hidden. Status up to
	 * 1010 keeps the bar; anything higher replaces it with the unavailable overlay and reports a
	 * stats event.
	 */
	private void updateBottomForOthers(XWGoodsBasic goodsInfo) {
		bottomRl.setVisibility(View.VISIBLE);
		invalidTv.setVisibility(View.INVISIBLE);
		invalidMask.setVisibility(View.GONE);
		shelfLayout.setVisibility(View.INVISIBLE);
		ownerOpRl.setVisibility(View.INVISIBLE);
		if (goodsInfo != null) {
			if (goodsInfo.status <= 1010) {
				bottomRl.setVisibility(View.VISIBLE);
				moreIb.setVisibility(View.VISIBLE);
				// Opening from H5 goes straight into the purchase flow. This also records a click
				// time, so a manual buy tap within the next second is ignored by isDoubleClick.
				if (fromH5) {
					prepareBuyInfo();
				}
			} else {
				bottomRl.setVisibility(View.GONE);
				invalidMask.setVisibility(View.VISIBLE);
				invalidTv.setVisibility(View.VISIBLE);
				invalidTv.setText("该物品已下架");
				StatsHelper.reportEvent(getApplicationContext(), "P-005-008");
				invalidTv.setBackgroundResource(R.drawable.goods_detail_unshelf_bg);
			}
		} else {
			bottomRl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides every owner control, then shows the set for this status. Status 0 or 1005 gives edit
	 * and delist (plus recycle when recycle_classify is positive). Status 1060 gives the shelf bar
	 * with a re-list button. Status 1020 gives the shelf bar without it, hides the more button and
	 * fetches the frozen reason. Any other status, for example 1010, gives the shelf bar with no
	 * overlay.
	 */
	private void updateBottomForOwner(XWGoodsBasic goodsInfo) {
		bottomRl.setVisibility(View.INVISIBLE);
		invalidTv.setVisibility(View.INVISIBLE);
		invalidMask.setVisibility(View.GONE);
		ownerOpRl.setVisibility(View.INVISIBLE);
		shelfLayout.setVisibility(View.INVISIBLE);
		if (goodsInfo != null) {
			if (goodsInfo.status == 0||goodsInfo.status == 1005) {
				ownerOpRl.setVisibility(View.VISIBLE);
				if(goodsDetail!=null&&goodsDetail.basic!=null&&goodsDetail.basic.recycle_classify>0) {
					recycleGoodsTv.setVisibility(View.VISIBLE);
				} else {
					recycleGoodsTv.setVisibility(View.GONE);
				}
				moreIb.setVisibility(View.VISIBLE);
			} else if (goodsInfo.status == 1060) {
				shelfLayout.setVisibility(View.VISIBLE);
				invalidMask.setVisibility(View.VISIBLE);
				invalidTv.setVisibility(View.VISIBLE);
				invalidTv.setText("暂不在架");
				StatsHelper.reportEvent(getApplicationContext(), "P-005-008");
				invalidTv.setBackgroundResource(R.drawable.goods_detail_unshelf_bg);
				this.findViewById(R.id.upItemTextView).setVisibility(View.VISIBLE);
				this.findViewById(R.id.shelf_separate_line).setVisibility(View.VISIBLE);
				this.findViewById(R.id.upItemTextView).setOnClickListener(this);
			} else if(goodsInfo.status == 1020){
				shelfLayout.setVisibility(View.VISIBLE);
				invalidMask.setVisibility(View.VISIBLE);
				invalidTv.setVisibility(View.VISIBLE);
				invalidTv.setText("违规下架");
				StatsHelper.reportEvent(getApplicationContext(), "P-005-009");
				invalidTv.setBackgroundResource(R.drawable.goods_detail_frozen_bg);
				this.findViewById(R.id.upItemTextView).setVisibility(View.GONE);
				this.findViewById(R.id.shelf_separate_line).setVisibility(View.GONE);
				moreIb.setVisibility(View.INVISIBLE);
				showFrozenReason();
			} else {
				shelfLayout.setVisibility(View.VISIBLE);
				invalidMask.setVisibility(View.GONE);
				invalidTv.setVisibility(View.INVISIBLE);
				this.findViewById(R.id.upItemTextView).setVisibility(View.GONE);
				this.findViewById(R.id.shelf_separate_line).setVisibility(View.GONE);
			}
			// The delete button is wired for every status except a null basic; the shelf bar that
			// contains it is visible only in the 1060, 1020 and other branches.
			this.findViewById(R.id.deleteItemTextView).setOnClickListener(this);
		} else {
			updateBottomDefault();
		}
	}
	private FrozenReasonRequester frozenDialog;
	/**
	 * Creates the requester once and reuses it for later refreshes. It asks for the item's
	 * frozen_reason value; only a success with non-empty detail text leads to showViolationDialog,
	 * and both failure callbacks do nothing.
	 */
	private void showFrozenReason() {
		if(goodsDetail!=null&&goodsDetail.getBasic()!=null){
			String frozen_reason=goodsDetail.getBasic().getFrozen_reason();
			if(frozenDialog==null){
				frozenDialog=new FrozenReasonRequester(GoodsDetailActivity.this, new FrozenReasonCallback() {
					@Override
					public void onSuccess(FrozenReasonModel frozenResult) {
						if(frozenResult!=null&& !TextUtils.isEmpty(frozenResult.getDetail())) {
							showViolationDialog(frozenResult.getDetail());
						}
					}

					@Override
					public void onServerError(int errorCode) {
					}

					@Override
					public void onFailure() {
					}
				});
			}
			frozenDialog.requestFrozenReason(frozen_reason);
		}
	}

	/**
	 * Used when the viewer's relation to the item can't be determined; only the 1010 status
	 * threshold decides between the plain bottom bar and no bar at all.
	 */
	private void updateBottomDefault() {
		if (goodsDetail.basic.status <= 1010) {
			bottomRl.setVisibility(View.VISIBLE);
			shelfLayout.setVisibility(View.INVISIBLE);
			ownerOpRl.setVisibility(View.GONE);
		} else {
			bottomRl.setVisibility(View.GONE);
			shelfLayout.setVisibility(View.GONE);
			ownerOpRl.setVisibility(View.GONE);
		}
	}
	/**
	 * Empty messages are dropped before any dialog is built.
	 */
	private void showViolationDialog(String message) {
		if(TextUtils.isEmpty(message)) return;
		MessageDialog violationDialog = new MessageDialog(this);
		violationDialog.setTitle("违规下架");
		violationDialog.setMessage(message);
		violationDialog.setButton("我知道了", null);
	}

	/**
	 * Keeps the count from going negative, for example removing a bookmark while the count is 0
	 * gives -1, which is reset to 0.
	 */
	private void clampBookmarkNum() {
		if (bookmarkNum <= 0) {
			bookmarkNum = 0;
		}
	}

	/**
	 * The detail can be bound again on every refresh, so the previous player and call-state
	 * listener are released first. The clip row is shown only when the voice URL is non-empty and
	 * HashValueParser finds a prefix. That prefix feeds the AudioPlayer, and the number after the
	 * hash in the decoded URL becomes the duration label.
	 */
	private void bindVoice() {
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		if (telephonyManager != null) {
			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		voiceRl = (RelativeLayout) findViewById(R.id.detail_goods_desc_content_addition_rl);
		ViewUtils.setPressAlphaEffect(voiceRl);
		voiceTv = (TextView) findViewById(R.id.detail_goods_desc_content_addition_tv);

		String voiceUrl = goodsDetail.basic.voice;
		if (voiceUrl == null || voiceUrl.length() == 0) {
			voiceRl.setVisibility(View.GONE);
			voicePlayer = null;
			// Cleared so onDestroy does not unregister a listener that has already been removed
			// above.
			telephonyManager = null;
		} else {
			String httpPrefix = HashValueParser.getPrefix(voiceUrl);
			if (TextUtils.isEmpty(httpPrefix)) {
				voiceRl.setVisibility(View.GONE);
				voicePlayer = null;
				telephonyManager = null;
			} else {
				// get voice duration
				try {
					// The URL is decoded as UTF-8 before the duration is read. If the decode
					// fails, the row is still shown but voiceDuration keeps its previous value.
					String url = URLDecoder.decode(voiceUrl, "utf-8");
					voiceDuration = HashValueParser.getNumberAfterHash(url);
					if (voiceDuration > 0) {
						// The label reads like 12'' and is shown only for a positive duration;
						// otherwise the countdown is disabled too.
						voiceTv.setText(voiceDuration + "''");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				voiceRl.setVisibility(View.VISIBLE);
				voiceRl.setOnClickListener(this);
				voicePlayer = new AudioPlayer(httpPrefix, this);

				telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				// A new listener instance per bind; onDestroy must unregister this exact object.
				callStateListener = new CallStateListener(this);
				telephonyManager.listen(callStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}

	/**
	 * Player callback: playback started, so the per-second countdown begins.
	 */
	@Override
	public void onReady() {
		startVoiceCountdown();
	}

	@Override
	public void onFinished() {
		stopVoiceCountdown();
	}

	/**
	 * Runs only when a duration is known. It restarts from 0 and replaces any running ticker. The
	 * ticker sleeps one second per loop and posts the update to the UI thread, so voiceElapsed and
	 * voiceTv are only touched there.
	 */
	private void startVoiceCountdown() {
		if (voiceDuration > 0) {
			voiceElapsed = 0;

			if (voiceThread != null) {
				voiceThread.interrupt();
				voiceThread = null;
			}

			voiceThread = new Thread() {
				@Override
				public void run() {
					try {
						while (!isInterrupted()) {
							Thread.sleep(1000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// With a duration of 3, the ticks show 1'', 2'', 3'', and the
									// fourth tick sees 3 >= 3 and stops, which puts the label back
									// to 3''.
									if (voiceElapsed >= voiceDuration) {
										stopVoiceCountdown();
									} else {
										voiceElapsed++;
										voiceTv.setText(voiceElapsed + "''");
									}
								}
							});
						}
					} catch (InterruptedException e) {
						// An interrupt during sleep ends the loop. Restoring the flag keeps the
						// thread's interrupted status visible.
						Thread.currentThread().interrupt();
					}
				}
			};

			voiceThread.start();
		}
	}

	/**
	 * Called from the player's finish callback and from the ticker itself. It stops the thread and
	 * resets the label to the full duration.
	 */
	final void stopVoiceCountdown() {
		if (voiceThread != null) {
			voiceThread.interrupt();
			voiceThread = null;
		}

		if (voiceDuration > 0) {
			voiceTv.setText(voiceDuration + "''");
		}
	}

	/**
	 * removeAllViews clears tags from an earlier bind so a refresh doesn't add them twice. The
	 * first stag value, if any, is shown before the pipe-separated tags.
	 */
	private void bindTags() {
		FlowLayout layout = (FlowLayout) findViewById(R.id.detail_goods_tag_vr);
		
		layout.setVisibility(View.GONE);
		layout.removeAllViews();
		layout.setVisibility(View.VISIBLE);

		if(goodsDetail.basic.getStagModelList()!=null) {
			ArrayList<StagModel> stagModelList = goodsDetail.basic.getStagModelList();
			if (stagModelList.size() != 0 && stagModelList.get(0) != null) {
				String tagName = stagModelList.get(0).getStagValue();
				if (TagViews.createTagView(tagName, this) != null) {
					layout.addView(TagViews.createTagView(tagName, this), createTagLayoutParams());
				}
			}
		}

		String tagsRaw = goodsDetail.basic.tag;
		if (tagsRaw == null) {
			return;
		}

		// split takes a regex, so the pipe is escaped; unescaped it would split between every
		// character. "new||boxed" gives "new", "", "boxed", and the empty entry is skipped below.
		String[] tags = tagsRaw.split("\\|");
		if (tags.length == 0) {
			return;
		}

		for (String tag : tags) {
			if (!TextUtils.isEmpty(tag)) {
				if (TagViews.createTagView(tag, this) != null) {
					layout.addView(TagViews.createTagView(tag, this), createTagLayoutParams());
				}
			}
		}
	}

	// 创建Tag布局属性
	private FlowLayout.LayoutParams createTagLayoutParams() {
		// 构造流布局参数
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Every tag gets its own params with 8dp top and right spacing.
		lp.setMargins(0, DisplayUtil.dpToPx(this, 8), DisplayUtil.dpToPx(this, 8), 0);
		return lp;
	}

	/**
	 * Makes the photo area square by setting its height to the screen width. Each photo cell
	 * reports taps to onViewAction because the adapter gets this activity as its listener. A
	 * "current/total" counter follows the pager.
	 */
	private void bindPhotos() {
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.pic_root_rl);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl
				.getLayoutParams();
		lp.height = ScreenUtils.getScreenWidth(this);
		rl.setLayoutParams(lp);

		ViewPager viewPager = (ViewPager) findViewById(R.id.detail_goods_photo_vp);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this,
				getLayoutInflater(), this);
		viewPager.setAdapter(adapter);
		photos = goodsDetail.basic.image;
		adapter.setImageUrls(photos);

		photoNumTv = (TextView) findViewById(R.id.detail_photo_num_tv);

		if (photos != null) {
			photoNumTv.setText("1/" + photos.size());
		}

		bindPrice();

		if (photos != null) {
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					// Counts from 1 for display, for example position 0 of 5 photos shows "1/5".
					photoNumTv.setText((position + 1) + "/" + photos.size());
				}

				@Override
				public void onPageSelected(int value) {
				}

				@Override
				public void onPageScrollStateChanged(int value) {
				}
			});
		}
	}

	/**
	 * Formats prices with "#0.#". A positive original price is shown struck through and dimmed
	 * next to the postage, and the current price is always shown below.
	 */
	private void bindPrice() {
		TextView tv = (TextView) findViewById(R.id.detail_goods_origin_price_tv);
		DecimalFormat format = new DecimalFormat("#0.#");
		int origion = goodsDetail.basic.origin_price;
		int post = goodsDetail.basic.postage;
		TextView tvPost = (TextView) findViewById(R.id.detail_goods_postage_tv);
		View line = findViewById(R.id.goods_price_sep_line);
		if (origion > 0) {
			line.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			String price = "￥"
					+ format.format(goodsDetail.basic.origin_price);

			// The price string has no space, so indexOf returns -1 and index is 0. For "￥128" both
			// spans cover the whole string, including the currency sign.
			int index = price.indexOf(" ") + 1;

			SpannableStringBuilder style = new SpannableStringBuilder(price);
			style.setSpan(new StrikethroughSpan(), index, price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The leading 7f in the ARGB value makes the grey about half transparent.
			style.setSpan(new ForegroundColorSpan(
					Color.parseColor("#7f3d3d3d")), index, price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			String postPrice = "";
			if (post > 0) {
				postPrice = "运费 ￥" + post;
			} else {
				postPrice = "运费 ￥0";
			}
			tvPost.setText(postPrice);
			tv.setText(style);
		} else {
			line.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			// Without an original price the postage view is made visible only for a positive
			// postage; for 0 only its text is set and its visibility is left unchanged.
			if (post > 0) {
				tvPost.setVisibility(View.VISIBLE);
				tvPost.setText("运费 ￥"+post);
			} else {
				tvPost.setText("运费 ￥0");
			}
		}
		tv = (TextView) findViewById(R.id.detail_goods_price_tv);
		tv.setText("￥" + format.format(goodsDetail.basic.price));
	}

	/**
	 * Shares lastClickTime with the contact button, so either tap blocks the other for a second.
	 * It copies the fields the payment confirm screen needs into chatGoodsInfo, then goes through
	 * the login check into the order flow.
	 */
	private void prepareBuyInfo() {
		if (isDoubleClick())
			return;
		StatsHelper.reportEvent(getApplicationContext(), "P-005-006");
		if (goodsDetail == null || goodsDetail.basic == null) {
			return;
		}

		XWGoodsBasic goods = goodsDetail.basic;

		chatGoodsInfo = new XWChatGoodsInfo();
		chatGoodsInfo.gid = gid;
		chatGoodsInfo.postage = goods.postage;
		chatGoodsInfo.price = goods.price;
		chatGoodsInfo.title = goods.title;
		if (goods.creator != null) {
			chatGoodsInfo.seller = goods.creator.getXid();
		}

		if (goods.image != null && goods.image.size() > 0) {
			// The first image is used as the order picture; an item with no images leaves pic
			// unset.
			chatGoodsInfo.pic = goods.image.get(0);
		}

		checkLoginForBuy();
	}
	// 语音播放
	private RelativeLayout voiceRl;

	/**
	 * Dispatches every click this activity is listening to. The edit button and the re-list button
	 * both open the same editor, and only the contact button is debounced here, since buying is
	 * debounced inside prepareBuyInfo.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_retry_rl: {
				refreshGoods();
			}
			break;
			case R.id.detail_goods_desc_content_addition_rl: {
				if (voicePlayer != null) {
					voicePlayer.play();
				}
			}
			break;
			case R.id.creator_info_rl: {
				openCreatorInfo(v);
				break;
			}
			case R.id.detail_bottom_contact_tv: {
				if (isDoubleClick())
					return;
				StatsHelper.reportEvent(getApplicationContext(), "P-005-004");
				contactSeller();
			}
			break;
			case R.id.detail_bottom_buy_tv: {
				prepareBuyInfo();
			}
			break;
			case R.id.recycle_goods_tv: {
				StatsHelper.reportEvent(getApplicationContext(), "P-005-007");
				// The recycle screen gets the classify and brand ids as strings plus the gid, so
				// it can link back to this item.
				if(goodsDetail!=null&&goodsDetail.basic!=null&&goodsDetail.basic.recycle_classify>0) {
					int classifyId=goodsDetail.basic.recycle_classify;
					int brandId=goodsDetail.basic.recycle_brand;
					Intent intent = new Intent(this,
							BrandModelChoiceActivity.class);
					intent.putExtra("id", classifyId+"");
					intent.putExtra("brand", brandId+"");
					intent.putExtra("name", ClassifyNames.getClassifyName(classifyId));
					intent.putExtra("gid", gid);
					intent.putExtra("from","goodsPage");
					this.startActivity(intent);
				}
			}
			break;
			case R.id.edit_goods_tv: {
				StatsHelper.reportEvent(getApplicationContext(), "P-005-012");
				openEditGoods();
			}
			break;
			case R.id.delete_goods_tv: {
				showDelistDialog();
			}
			break;
			case R.id.upItemTextView:{
				StatsHelper.reportEvent(getApplicationContext(), "P-005-010");
				openEditGoods();
			}
			break;
			case R.id.deleteItemTextView:{
				showDeleteDialog();
			}
			break;
			case R.id.back_ib:{
				finish();
			}
			break;
			case R.id.more_ib:{
				StatsHelper.reportEvent(getApplicationContext(), "P-005-002");
				showShareDialog();
			}
			break;
		}
	}

	/**
	 * The success toast appears before ReportManager is called and does not wait for its result.
	 */
	private void showReportDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("是否举报该物品");
		dialog.setFirstButton("取消", null);
		dialog.setSecondButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(
						GoodsDetailActivity.this,
						GoodsDetailActivity.this
								.getString(R.string.w_report_success),
						Toast.LENGTH_SHORT).show();
				ReportManager.getInstance().reportGoods(gid);
			}
		});
	}

	/**
	 * Confirming shows the loading dialog and starts MyPublishManager.loadGoodsDetail with this
	 * activity as the listener; the loading dialog stays until one of the callbacks dismisses it.
	 */
	private void showDeleteDialog() {
		StatsHelper.reportEvent(getApplicationContext(), "P-005-011");

		ConfirmDialog d = new ConfirmDialog(this);
		d.setMessage("确定要删除该物品吗?");
		d.setFirstButton("取消",  null);
		d.setSecondButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				MyPublishManager manager = new MyPublishManager();
				manager.loadGoodsDetail(gid, GoodsDetailActivity.this);
			}
		});
		
	}
	
	/**
	 * 屏蔽快速点击
	 */
	private boolean isDoubleClick() {
        // Rejected clicks do not move lastClickTime. Clicks at 5000 ms and 5600 ms give an
        // interval of 600, so the second is rejected; a third at 6100 ms gives 1100 and is
        // accepted.
        long currentTime = SystemClock.elapsedRealtime();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
	
	/**
	 * Button roles are the reverse of showDeleteDialog: here the first button confirms and the
	 * second cancels. Confirming asks MyPublishManager to move the item to ShelfType.DOWN_SHELF.
	 */
	private void showDelistDialog() {
		StatsHelper.reportEvent(getApplicationContext(), "P-005-013");

		ConfirmDialog d = new ConfirmDialog(this);
		d.setMessage("确定要下架该物品吗?");
		d.setSecondButton("取消", null);
		d.setFirstButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				MyPublishManager manager = new MyPublishManager();
				manager.updateShelfStatus(gid, ShelfType.DOWN_SHELF,
						GoodsDetailActivity.this);
			}
		});
	}

	/**
	 * Opens the publish screen with "way" set to 2 and the current basic as a parcelable; any
	 * return on request code 100001 reloads the detail.
	 */
	private void openEditGoods() {
		if (goodsDetail == null || goodsDetail.basic == null) {
			return;
		}

		XWGoodsBasic basic = goodsDetail.basic;
		Intent intent = new Intent(GoodsDetailActivity.this,
				PublishActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("way", 2);
		bundle.putParcelable("GoodsInfo", basic);

		intent.putExtras(bundle);
		startActivityForResult(intent, 100001);
	}

	/**
	 * Buying needs a login, so the buy action is queued in pendingAction and onActivityResult
	 * continues it.
	 */
	private void checkLoginForBuy() {
		if (!loginManager.isLoggedIn(this)) {
			pendingAction = actionBuy;
			requireLogin();
		} else {
			requestCreateOrder();
		}
	}

	/**
	 * With no saved address the user is sent to add one; otherwise to the address list with "flag"
	 * set. Both results come back through onActivityResult and on to saveAddressAndPay.
	 */
	private void requestCreateOrder() {
		new AddressManager()
				.loadAddressData(new AddressListCallback() {

					@Override
					public void onAddressList(ArrayList<AddressModel> addressList) {
						if (addressList.size() == 0) {
							// 添加地址
							Intent intent = new Intent(GoodsDetailActivity.this,
									EditAddressActivity.class);
							startActivityForResult(intent, requestEditAddress);
						} else {
							// 显示地址列表页
							Intent intent = new Intent(GoodsDetailActivity.this,
									AddressListActivity.class);
							intent.putExtra("flag", true);
							startActivityForResult(intent, requestChooseAddress);
						}
					}

					@Override
					public void onFailure() {
						ToastUtil.show(GoodsDetailActivity.this, "下单失败");
					}
				});
	}

	/**
	 * The gid parameter shadows the field; callers pass the field. The chosen address id is cached
	 * under "kAddress" before the order is placed.
	 */
	private void saveAddressAndPay(String aid, String gid) {
		
		CacheManager.getInstance(this).put("kAddress", aid);
		WxPayHelper helper = new WxPayHelper(this);
		helper.placeOrder(gid, aid, new PayOrderListener() {

			@Override
			public void onSuccess(String oid) {

				Intent intent = new Intent(GoodsDetailActivity.this,
						PayInfoConfirmActivity.class);
				intent.putExtra("info", chatGoodsInfo);
				intent.putExtra("oid", oid);
				if (goodsDetail != null && goodsDetail.basic != null) {
					// The new order id is kept in both the detail and PayInfoManager.
					// bindBuyToOrder's listener reads the PayInfoManager copy at click time.
					goodsDetail.basic.oid = oid;
				}

				PayInfoManager.getInstance().getInfo().setOrderId(oid);
				startActivityForResult(intent, requestPay);

				 OrderBroadcastSender sender = new OrderBroadcastSender(
						 GoodsDetailActivity.this);
				 sender.sendGenerateOrder();
                // Only a successful order turns the buy button into "查看订单", which contactSeller
                // then uses to send the order id instead of the item.
                bindBuyToOrder();
			}

			@Override
			public void onFailure() {

				ToastUtil.show(GoodsDetailActivity.this, "下单失败");
			}
		});
		
	}

	/**
	 * The popup is created once and reused; its favorite entry leads to submitBookmark. The group
	 * id and first photo are set again on every open because onNewIntent can change gid.
	 */
	private void showShareDialog() {
		if (goodsDetail == null) {
			return;
		}

		if (TextUtils.isEmpty(gid)) {
			return;
		}

		if (shareHelper == null) {
			View rootView = findViewById(R.id.detail_root_rl);
			shareHelper = new SharePopup(this, rootView, new ShareListener() {

				@Override
				public void onPopupDismissed() {
				}

				@Override
				public void onPlatformSelected(XBSharePlatform platform) {
				}

				@Override
				public void onFavoriteClicked() {
					submitBookmark();
				}
			}, this);
		}

		//标记商品详情分享
		ShareImageCache.getInstance().setShareSource(1);
		
		shareHelper.setGroupId(gid);
		if(goodsDetail!=null&&goodsDetail.basic!=null&&goodsDetail.basic.image!=null&&goodsDetail.basic.image.size()>0){
			if(!TextUtils.isEmpty(goodsDetail.basic.image.get(0))) {
				shareHelper.setImageUrl(goodsDetail.basic.image.get(0));//获取第一张图片
			}
		}
		shareHelper.show2();
		// Sent after show2 so the popup's favorite control reflects the current bookmarked flag.
		shareHelper.setFavoriteState(bookmarked);
	}

	/**
	 * Queues action 2 and starts login when nobody is logged in. Owners can't bookmark their own
	 * item: they get a toast and the detail reloads. Otherwise one request object and URL serve
	 * both directions, chosen by the current flag.
	 */
	final void submitBookmark() {
		if (!loginManager.isLoggedIn(this)) {
			pendingAction = 2;
			requireLogin();
		} else {
			
			if (goodsDetail != null && goodsDetail.basic != null && goodsDetail.basic.creator != null && loginUser != null) {
					if(!TextUtils.isEmpty(goodsDetail.basic.creator.getXid()) && goodsDetail.basic.creator.getXid().equals(loginUser.getXid())) {
						Toast.makeText(this, "不能收藏自己的物品", Toast.LENGTH_SHORT).show();
						refreshGoods();
						return;
					}
			}
			loadingDialog.show();
			if (bookmarked) {
				bookmarkRequest.send(XBRequestMethodEnum.XW_REQUEST_DELETE);
			} else {
				bookmarkRequest.send(XBRequestMethodEnum.XW_REQUEST_POST);
			}
		}
	}

	/**
	 * Skips the chat silently when the seller's xid, the seller's name or the item gid is missing.
	 * When the buy button reads "查看订单" and an order id exists, the chat opens on the order;
	 * otherwise it opens on the item.
	 */
	private void contactSeller() {
		if (fromIm) {
			finish();
			return;
		}

		// isGoodsInvalid guarantees that basic and creator are non-null for the lookups below.
		if (isGoodsInvalid()) {
			return;
		}

		String peerID = goodsDetail.basic.creator.getXid();
		if (peerID == null || peerID.length() == 0) {
			// 不存在
			return;
		}

		String userName = goodsDetail.basic.creator.getName();
		if (userName == null || userName.length() == 0) {
			// 不存在
			return;
		}

		String goodsID = goodsDetail.basic.gid;
		if (goodsID == null || goodsID.length() == 0) {
			// 不存在
			return;
		}

		if (!loginManager.isLoggedIn(this)) {
			pendingAction = 3;
			requireLogin();
		} else {
			Intent intent = new Intent(this, XWChatActivity.class);
			Bundle bundle = new Bundle();

			bundle.putString("peerID", peerID);
			bundle.putString("userName", userName);
			TextView buyView = (TextView) findViewById(R.id.detail_bottom_buy_tv);
			String viewText = buyView.getText().toString();
			// The button label serves as the "this user bought it" flag; it is set by
			// updateBuyButtonForBuyer and bindBuyToOrder.
			if ("查看订单".equals(viewText) && !TextUtils.isEmpty(goodsDetail.basic.oid)){
					intent.putExtra("oid",goodsDetail.basic.oid);
					intent.putExtra("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue());
			}else{
				bundle.putParcelable("basic", goodsDetail.basic);
				bundle.putInt("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_BASIC.getValue());
			}
			// putExtras merges the bundle into extras that may already hold the oid entries, so
			// the chat screen gets both sets.
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}

	/**
	 * True when the detail, its basic data or its creator is missing.
	 */
	private boolean isGoodsInvalid() {
		return goodsDetail == null || goodsDetail.basic == null
				|| goodsDetail.basic.creator == null;
	}

	private void openCreatorInfo(View creatorInfo) {
		if (isGoodsInvalid()) {
			return;
		}
		StatsHelper.reportEvent(getApplicationContext(), "P-012-001");

		// The creator's profile page is opened through UserPageClickListener using the view that
		// was tapped.
		new UserPageClickListener(this, goodsDetail.basic.creator)
				.onClick(creatorInfo);
	}

	/**
	 * Any exception from the login check is printed and swallowed, so the screen stays as it was.
	 */
	private void requireLogin() {
		try {
			loginManager.checkLogin(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 257 with RESULT_OK re-reads the user and replays pendingAction. If the new user
	 * turns out to be the item's creator, bookmarking, contacting and buying are cancelled and the
	 * detail reloads, which re-renders it with the owner's bar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// These two request codes are handed to com.tencent.tauth.c.a, and nothing else in this
		// method runs for them.
		if (requestCode == 10103 || requestCode == 10104) {
			com.tencent.tauth.c.a(requestCode, resultCode, data, this);
			return;
		}

		if (requestCode == 257) {
			// The user info is re-read because login has just changed it.
			if (resultCode == RESULT_OK) {
				loginUser = (LoginUserInfo) prefs.getObject("kUserInfo");
				switch (pendingAction) {
					case 2:
					// Code 1 is handled exactly like 2.
					case 1:
						if (goodsDetail != null && goodsDetail.basic != null && goodsDetail.basic.creator != null && loginUser != null) {
							if(!TextUtils.isEmpty(goodsDetail.basic.creator.getXid()) && goodsDetail.basic.creator.getXid().equals(loginUser.getXid())) {
								refreshGoods();
								return;
							}
						}
						submitBookmark();
						break;
					case 3:
						if (goodsDetail != null && goodsDetail.basic != null && goodsDetail.basic.creator != null && loginUser != null) {
							if(!TextUtils.isEmpty(goodsDetail.basic.creator.getXid()) && goodsDetail.basic.creator.getXid().equals(loginUser.getXid())) {
								refreshGoods();
								return;
							}
						}
						contactSeller();
						break;
					case actionBuy:
						if (goodsDetail != null && goodsDetail.basic != null && goodsDetail.basic.creator != null && loginUser != null) {
							if(!TextUtils.isEmpty(goodsDetail.basic.creator.getXid()) && goodsDetail.basic.creator.getXid().equals(loginUser.getXid())) {
								Toast.makeText(this, "不能购买自己的物品", Toast.LENGTH_SHORT).show();
								refreshGoods();
								return;
							}
						}
						requestCreateOrder();
						break;
					case actionReport:
						showReportDialog();
						break;
				}
			}
		} else if (requestCode == requestEditAddress) {
			// Adding a new address continues into the order the same way as choosing one from the
			// list, and any non-empty address text is stored under "sp_profile_address".
			if (resultCode == RESULT_OK && data != null) {
				AddressModel model = data.getParcelableExtra("address");
				if (model != null) {
					String aid = model.getAid();
					if (!TextUtils.isEmpty(aid)) {
						// 提交选择的地址
						saveAddressAndPay(aid, gid);
						// 保存默认地址
						String addr = model.getAddr();
						if(!TextUtils.isEmpty(addr)){
							SimpleDataStore.getInstance().put("sp_profile_address",addr);
						}
					}
				}
			}
		} else if (requestCode == requestChooseAddress) {
			if (resultCode == RESULT_OK && data != null) {
				AddressModel model = data.getParcelableExtra("address");
				if (model != null) {
					String aid = model.getAid();
					if (!TextUtils.isEmpty(aid)) {
						// 提交选择的地址
						saveAddressAndPay(aid, gid);
						String addr = model.getAddr();
						if(!TextUtils.isEmpty(addr)){
							SimpleDataStore.getInstance().put("sp_profile_address",addr);
						}
					}
				}
			}
		}else if(requestCode == 100001){
			//编辑详情 回调刷新详情
			refreshGoods();
		} else if (requestCode == requestPay) {
			// A completed payment closes this screen; any other result leaves it open.
			if (resultCode == RESULT_OK) {
				// 完成支付
				this.finish();
			}
		}
	}


	/**
	 * 购买按钮改为查看订单
	 */
   final void bindBuyToOrder(){
        // buy button
        TextView tv = (TextView) findViewById(R.id.detail_bottom_buy_tv);
        tv.setText("查看订单");
        // The listener reads the order id from PayInfoManager when clicked instead of capturing it
        // now.
        findViewById(R.id.detail_bottom_buy_tv).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //跳转到订单详情页面
                Intent intent = new Intent(GoodsDetailActivity.this,
                		XBTradeOrderDetailActivity.class);
				intent.putExtra("oid", PayInfoManager.getInstance().getInfo().getOrderId());
				startActivity(intent);
            }
        });
    }

	/**
	 * Success closes the screen; both failure paths only dismiss the loading dialog and show a
	 * toast.
	 */
	@Override
	public void onSuccess2() {
		loadingDialog.dismiss();
		Toast.makeText(this, "删除物品成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onFailed2() {
		loadingDialog.dismiss();
		Toast.makeText(this, "删除物品失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError2(int errorCode) {
		loadingDialog.dismiss();
		Toast.makeText(this, "删除物品失败", Toast.LENGTH_SHORT).show();
	}
	/**
	 * onFailed and onError show the same toast; only onSuccess reloads the detail so the new
	 * status rebuilds the bottom bar.
	 */
	@Override
	public void onFailed() {
		loadingDialog.dismiss();
		Toast.makeText(this, "物品暂时无法下架", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess() {
		loadingDialog.dismiss();
		Toast.makeText(this, "物品已下架", Toast.LENGTH_LONG).show();
		refreshGoods();
	}

	@Override
	public void onError(int errorCode) {
		loadingDialog.dismiss();
		Toast.makeText(this, "物品暂时无法下架", Toast.LENGTH_LONG).show();
	}

	/**
	 * Both failure callbacks are treated as a failed detail load.
	 */
	@Override
	public void onFailure() {
		onDetailError(null);
	}

	@Override
	public void onServerError(int errorCode) {
		onDetailError(null);
	}

	/**
	 * Null until the first successful load and reset by initFromIntent; the binding and action
	 * code checks it before use.
	 */
	XWGoodsDetail goodsDetail;

	/**
	 * A null result shows the retry overlay but leaves the loading overlay up when the gid list
	 * has not arrived. updateBuyButtonForBuyer runs after binding because bindOwnerInfo resets the
	 * buy button's listener to this activity.
	 */
	@Override
	public void onSuccess(XWGoodsDetail goodsInfo) {
		detailLoaded = true;
		this.goodsDetail = goodsInfo;

		if (goodsDetail == null) {
			setRetryVisible(true);
		} else {
			XWGoodsBasic basic = goodsDetail.basic;
			shelved = false;
			if (basic != null && basic.status >= 1020) {
				shelved = true;
			}
			
			syncBookmarkNum();
			bindGoodsDetail();
			
			tryHideLoading();
			
			updateBuyButtonForBuyer();
		}

    }
    
    /**
     * Shows the share-success string; the argument is not read.
     */
    @Override
	public void a(Object response) {
		Toast.makeText(this, getString(R.string.w_share_success), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reports a stats event and shows the share-failed string; the argument is not read.
	 */
	@Override
	public void a(d error) {
		StatsHelper.reportEvent(getApplicationContext(), "P-013-007");
		Toast.makeText(this, getString(R.string.w_share_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a() {
		
	}

	/**
	 * Only taps on a photo cell are handled; pos is the photo's index in the pager.
	 */
	@Override
	public void onViewAction(int pos, View view) {
		switch (view.getId()) {
		case R.id.cell_detail_photo_iv: {
			StatsHelper.reportEvent(getApplicationContext(), "P-005-001");
			openPhotoPager(pos);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Opens the full-screen viewer on the tapped photo with deleting turned off and the item's
	 * whole image list.
	 */
	private void openPhotoPager(int selected) {

		Intent intent = new Intent(this, PhotoPagerActivity.class);
		intent.putExtra("show_delete", false);
		intent.putExtra("current_item", selected);
		intent.putExtra("photos", goodsDetail.basic.image);
		startActivity(intent);
	}

}
