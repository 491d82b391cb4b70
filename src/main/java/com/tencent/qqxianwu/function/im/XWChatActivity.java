/*
 * Runs a single instant-messaging conversation screen, with an optional goods or order banner
 * above the message list. Startup is a chain: onCreate calls loadChat, which requests a signature
 * through SigManager. onSigReceived then waits for the ImManager login, or goes straight on,
 * before initChat builds the conversation, reads the goods extras, wires the input views and loads
 * the first page. Text, voice, photo, camera, location and file sends all start from buildMessage,
 * which can attach the current gid or oid. They then pass through sendMessage, which reloads the
 * list. Incoming messages arrive through messageListener, which reloads the list and can switch
 * the banner between a goods id and an order id.
 */
package com.tencent.qqxianwu.function.im;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMLocationElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.message.AvatarNameCallback;
import com.tencent.qqxianwu.business.message.AvatarNameRequest;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.address.AddressListActivity;
import com.tencent.qqxianwu.business.orders.address.EditAddressActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoConfirmActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.pay.PayOrderListener;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.file.UriResolver;
import com.tencent.qqxianwu.function.im.activity.XWChatMoreActivity;
import com.tencent.qqxianwu.function.im.activity.XWChatPhotoPreviewActivity;
import com.tencent.qqxianwu.function.im.activity.XWSendLocationActivity;
import com.tencent.qqxianwu.function.im.adapter.ChatMessageAdapter;
import com.tencent.qqxianwu.function.im.adapter.EmojiAdapter;
import com.tencent.qqxianwu.function.im.adapter.EmojiPagerAdapter;
import com.tencent.qqxianwu.function.im.callback.LoginCallback;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.ChatTipsEnum;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.im.data.XBChatTypeEnum;
import com.tencent.qqxianwu.function.im.manager.GoodsInfoCallback;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.manager.XWChatGoodsInfoManager;
import com.tencent.qqxianwu.function.im.session.MessageParser;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.sig.SigCallback;
import com.tencent.qqxianwu.function.im.sig.SigManager;
import com.tencent.qqxianwu.function.im.user.UserInfoManager;
import com.tencent.qqxianwu.function.im.utils.EmojiManager;
import com.tencent.qqxianwu.function.im.utils.ImConfig;
import com.tencent.qqxianwu.function.im.utils.PushUtil;
import com.tencent.qqxianwu.function.manager.AddressListCallback;
import com.tencent.qqxianwu.function.manager.AddressManager;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;
import com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements its own listeners. The text watcher, click and focus handlers, and the touch handler
 * for the hold-to-talk view are all on this class, as are the SigManager and goods-info callbacks,
 * so every one of these events is dispatched to the methods below.
 */
public class XWChatActivity extends MapActivity
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, SigCallback, GoodsInfoCallback {

    private static final String TAG = XWChatActivity.class.getSimpleName();

    /**
     * Matched with String.contains against upper-cased message text in containsBlockedText.
     * Keywords are therefore found anywhere inside a word, and a lower-case spelling of a Latin
     * keyword still matches.
     */
    private static final ArrayList<String> chatToolKeywords = new ArrayList<String>(
            Arrays.asList("QQ", "微信"));

    /**
     * Payment-method keywords, also matched in containsBlockedText. A hit here takes precedence
     * over a chat-tool hit, so only the money toast is shown when both lists match.
     */
    private static final ArrayList<String> moneyKeywords = new ArrayList<String>(
            Arrays.asList("支付宝", "QQ转账", "银行卡转账", "现金"));

    public static boolean isVisible = false;

    ListView messageList;
    EditText inputView;
    TextView titleView;
    ProgressBar loadMoreProgress;
    LinearLayout mediaPanel;
    LinearLayout emojiPanel;

    LoadingDialogController loadingDialog;
    private SigManager chatHelper;
    private String sessionKey;
    /**
     * Assigned in initConversation only for the C2C and group chat types. refreshMessages does
     * nothing while it is still null.
     */
    TIMConversation conversation;

    /**
     * Shared by reference with messageAdapter, so refreshMessages clears and refills it in place
     * rather than replacing it. During a refresh it holds entries newest first, and it is reversed
     * to oldest first just before the adapter is notified.
     */
    List<ChatMessageInfo> messages;
    ChatMessageAdapter messageAdapter;

    ViewPager emojiPager;
    /**
     * Pager pages: one transparent edge view at each end, with one emoji grid per group between
     * them.
     */
    ArrayList<View> emojiViews;
    List<EmojiAdapter> emojiAdapters;
    private List<List<String>> emojiGroups;

    private InputMethodManager inputMethodManager;
    private ClipboardManager clipboard;

    private ImageButton voiceButton;
    TextView voiceSendView;
    private ImageButton mediaButton;
    private ImageButton emojiButton;

    private ImageButton sendPhotoButton;
    private ImageButton cameraButton;
    private ImageButton locationButton;
    private Chronometer recordChronometer;

    /**
     * Y coordinates, within the hold-to-talk view, of the finger at ACTION_DOWN and at the latest
     * ACTION_MOVE. The gap between them decides whether the recording is cancelled.
     */
    private int touchStartY;
    private int touchCurrentY;

    /**
     * Background ticker started by startRecordTimer. Holding it lets stopRecordTimer interrupt the
     * previous ticker before another one is created.
     */
    private Thread timerThread;
    /**
     * Incremented once per 100 ms tick of the timer thread, so it counts tenths of a second.
     * formatRecordTime turns it into the overlay text.
     */
    int recordSeconds;

    private TextView voiceHintView;
    private ImageView voiceOpIcon;
    TextView voiceTimeView;
    private RelativeLayout voiceOpLayout;

    /**
     * Created and prepared in startRecording, then released and set back to null in stopRecording.
     * The next press therefore always gets a freshly configured recorder.
     */
    private MediaRecorder recorder = null;

    private File voiceFile;
    /**
     * Holds three things in turn: the start time in milliseconds set by startRecording, then the
     * elapsed milliseconds, then whole seconds once stopRecording accepts the clip. For example, a
     * start at 10,000 and a stop at 12,500 gives 2,500 ms, which is stored as 2.
     */
    private long recordDuration;

    private ImageView goodsPicView;
    private TextView goodsTitleView;
    private TextView goodsPriceView;
    private TextView goodsActionView;

    private PopupWindow tipsPopup;

    /**
     * Banner data. It is filled by onGoodsInfoLoaded or built from the "basic" extra, and cleared
     * by onGoodsInfoFailed. showGoodsInfo hides the banner while it is null.
     */
    XWChatGoodsInfo goodsInfo;
    private RelativeLayout goodsInfoLayout;
    private AvatarNameRequest peerInfoLoader;

    /**
     * gid, oid and paramType together name the context of the chat. paramType selects which id
     * buildMessage attaches to outgoing messages and which one refreshGoodsInfo fetches.
     * handleNewMessage can switch between them.
     */
    private String gid;
    private String oid;
    String peerId;

    private int paramType;
    private int chatType;

    private final int REQUEST_CODE_EDIT_ADDRESS = 4097;
    private final int REQUEST_CODE_SELECT_ADDRESS = 4098;

    /**
     * The number of messages fetched per page. pageSize grows by this amount each time the list is
     * scrolled to the top.
     */
    private final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Each refresh fetches the newest pageSize messages. Loading more works by enlarging this
     * window, not by asking for an offset.
     */
    int pageSize = DEFAULT_PAGE_SIZE;
    boolean loadingMore = false;
    boolean hasMore = true;
    /**
     * Stays true until the first load-more. While it is true, a short first fetch does not clear
     * hasMore.
     */
    boolean firstPage = true;
    /**
     * Set by initConversation. The first successful fetch after that records lastMsgId and then
     * resets it.
     */
    boolean firstLoad;
    private boolean recordPermitted = false;
    private XWChatGoodsInfoManager goodsInfoManager;
    private boolean hasTextToSend = false;
    private boolean recordingActive = false;
    private boolean recordCanceled = false;

    /**
     * Makes the unread count be read only on the first refresh after each loadChat. Later
     * refreshes report no unread messages.
     */
    private boolean needUnreadCheck = true;
    boolean hasUnread;
    long unreadCount;

    /**
     * Id of the newest message seen on the first load. insertTipsIfNeeded places the history
     * divider next to it.
     */
    String lastMsgId;
    /**
     * The history divider entry. It is built once and moved on each refresh rather than recreated.
     */
    private ChatMessageInfo tipsMessage;

    /**
     * Absolute path of the camera output file. openCamera sets it before launching the camera, and
     * request code 2 reads it back.
     */
    private String photoPath;
    private int photoSource = 1;
    String peerName;
    File imageDir;
    private File fileDir;

    /**
     * Index into emojiAdapters for the page on screen. It is the pager position minus one, because
     * page 0 is the leading edge view.
     */
    int emojiPage = 0;
    private boolean flagSet = false;

    public XWChatActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up the back and more buttons. loadChat
        // then starts the asynchronous signature and login chain that builds the rest of the
        // screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);

        initViews();
        loadChat();

        StatsHelper.reportEvent(getApplicationContext(), "P-009-001");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each pending request is cancelled only if it was ever created, so a screen finished
        // early can still be destroyed.
        if (chatHelper != null)
            chatHelper.cancelRequest();
        if (goodsInfoManager != null)
            goodsInfoManager.cancelRequest();
        if (peerInfoLoader != null)
            peerInfoLoader.cancel();

        // Unregisters the listener added by addMessageListener2, so the IM layer stops calling
        // back into a destroyed screen.
        TIMManager.getInstance().removeMessageListener(messageListener);
        // Cancels the banner image load, which was tagged with this activity in showGoodsInfo.
        Picasso.with(this).cancelTag(this);
        stopRecordTimer();
        // A recorder left over from an interrupted press is released here. Its error listener is
        // cleared first.
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The adapter keeps the playing voice message in a static field shared across screens.
        // Stopping, releasing and clearing it here keeps audio from continuing after the screen
        // leaves the foreground.
        if (ChatMessageAdapter.currentPlayer != null) {
            ChatMessageAdapter.currentPlayer.stop();
            ChatMessageAdapter.currentPlayer.release();
            ChatMessageAdapter.currentPlayer = null;
        }
        stopRecordTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because initTitle, parseGoodsIntent and
        // initConversation all read getIntent(). The restart through loadChat then sees the new
        // peer and goods extras.
        setIntent(intent);
        loadChat();
    }

    @Override
    protected void onResume() {
        super.onResume();

        PushUtil.clearNotificationState(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initViews() {
        ((ImageButton) this.findViewById(R.id.btn_chat_back)).setOnClickListener(this);

        ImageButton chatMoreButton = ((ImageButton) this.findViewById(R.id.btn_chat_more));
        chatMoreButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(chatMoreButton);
    }

    private void loadChat() {
        // Re-arms the one-time unread check, so the first refresh for the newly loaded chat reads
        // the unread count again.
        needUnreadCheck = true;
        initStorageDirs();
        initChatHelper();
    }

    private void initStorageDirs() {
        // Both directories live under external storage and are created on demand. A failed mkdirs
        // is not detected here, and later file writes surface it as an IOException.
        imageDir = new File(Environment.getExternalStorageDirectory(), ImConfig.fileDir);
        fileDir = new File(Environment.getExternalStorageDirectory(), ImConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    private void showGoodsInfo() {
        // The banner views are looked up again on every call, because this runs both from
        // parseGoodsIntent and from the asynchronous goods callbacks.
        goodsInfoLayout = ((RelativeLayout) this.findViewById(R.id.rl_goods_info));
        goodsInfoLayout.setOnClickListener(this);
        if (goodsInfo == null) {
            goodsInfoLayout.setVisibility(View.GONE);
        } else {
            goodsInfoLayout.setVisibility(View.VISIBLE);
            goodsPicView = ((ImageView) this.findViewById(R.id.iv_goods_pic));
            goodsTitleView = ((TextView) this.findViewById(R.id.tv_goods_title));
            goodsPriceView = ((TextView) this.findViewById(R.id.goods_price_tv));
            goodsActionView = ((TextView) this.findViewById(R.id.tv_goods_action));
            ViewUtils.setPressAlphaEffect(goodsActionView);
            goodsTitleView.setText(goodsInfo.title);

            int postage = goodsInfo.postage;
            String pic = goodsInfo.pic;
            // An empty picture URL leaves the image view as it was. Otherwise a query string is
            // added that asks for a JPEG at the width returned by ScreenUtils.dpToPx for 55, and
            // Picasso loads it with this activity as the tag.
            if (!TextUtils.isEmpty(pic)) {
                pic = pic + "?imageView2/format/jpg/1/w/" + ScreenUtils
                        .dpToPx(getApplicationContext(), 55.0f);
                Picasso.with(this).load(pic)
                        .tag(this).into(goodsPicView);
            }

            // The parentheses make price + postage evaluate before the string concatenation.
            String priceInfo = "￥" + (goodsInfo.price + postage);
            goodsPriceView.setText(priceInfo);
            // The postage note is set only when postage is positive. With a postage of zero,
            // whatever text the layout holds stays in place.
            if (postage > 0) {
                ((TextView) this.findViewById(R.id.goods_postage_tv)).setText("(含运费￥" + postage + ")");
            }

            goodsActionView.setOnClickListener(this);
            updateGoodsAction();
        }
    }

    /**
     * Status -1, which parseGoodsIntent gives to goods built from the "basic" extra, keeps the
     * layout's action label and icon. The label is hidden when no user is logged in, or when the
     * seller is unknown or is the current user. Any other status drops the icon and switches the
     * label to the view-order text that onClick and openGoodsPage treat as the non-buy case.
     */
    private void updateGoodsAction() {
        int status = goodsInfo.status;
        if (status != -1) {
            goodsActionView.setCompoundDrawables(null, null, null, null);
        } else {
            LoginUserInfo loginUserInfo = ((LoginUserInfo) CacheManager.getInstance(this)
                    .getObject("kUserInfo"));
            if (loginUserInfo == null) {
                goodsActionView.setVisibility(View.GONE);
                return;
            } else {
                String sellerXid = goodsInfo.seller;
                if (TextUtils.isEmpty(sellerXid) || sellerXid
                        .equals(loginUserInfo.getXid())) {
                    goodsActionView.setVisibility(View.GONE);
                    return;
                }
            }
        }
        if (status != -1) {
            goodsActionView.setText("查看订单");
        }
    }

    /**
     * Runs from initChat after initConversation, because it needs peerId for checkShield and an
     * existing messageAdapter for the list.
     */
    private void initInputViews() {
        this.initTitle();
        this.initEmojiPager();

        loadMoreProgress = ((ProgressBar) findViewById(R.id.pb_load_more));

        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Keeps the soft keyboard closed when the window opens. It only appears after an explicit
        // focusInput.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        clipboard = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));

        checkShield();

        inputView = ((EditText) findViewById(R.id.et_msg_input));
        inputView.addTextChangedListener(this);
        inputView.setOnFocusChangeListener(this);

        voiceButton = ((ImageButton) findViewById(R.id.btn_voice));
        voiceButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(voiceButton);

        voiceSendView = ((TextView) findViewById(R.id.tv_voice_send));
        voiceSendView.setOnTouchListener(this);

        mediaButton = ((ImageButton) findViewById(R.id.btn_media_pls));
        mediaButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(mediaButton);

        emojiButton = ((ImageButton) findViewById(R.id.btn_emoji));
        emojiButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(emojiButton);

        emojiPanel = ((LinearLayout) findViewById(R.id.ll_emojis));
        mediaPanel = ((LinearLayout) findViewById(R.id.ll_media));

        sendPhotoButton = ((ImageButton) findViewById(R.id.btn_send_photo));
        sendPhotoButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(sendPhotoButton);

        cameraButton = ((ImageButton) findViewById(R.id.btn_camera));
        cameraButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(cameraButton);

        locationButton = ((ImageButton) findViewById(R.id.btn_send_location));
        locationButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(locationButton);

        recordChronometer = ((Chronometer) findViewById(R.id.chronometer));

        messageList = ((ListView) findViewById(R.id.lv_msg_items));
        messageList.setAdapter(messageAdapter);
        // Scrolls to the newest row whenever the list already has more than one row.
        if (messageList.getCount() > 1) {
            messageList.setSelection(messageList.getCount() - 1);
        }

        voiceOpLayout = ((RelativeLayout) findViewById(R.id.voice_op_rl));
        voiceOpIcon = ((ImageView) findViewById(R.id.voice_op_iv));
        voiceTimeView = ((TextView) findViewById(R.id.voice_op_time_tv));
        voiceHintView = ((TextView) findViewById(R.id.voice_op_msg_tv));
        voiceOpLayout.setVisibility(View.GONE);

        // When the list settles at rest (state 0) with its first row visible, and no load is
        // running and more history may exist, the fetch window grows by one page. For example,
        // pageSize goes from 20 to 40 and the whole window is refetched. refreshMessages clears
        // loadingMore afterwards.
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case 0:
                        if ((view.getFirstVisiblePosition() == 0) &&
                                (!loadingMore) && (hasMore)) {
                            loadMoreProgress.setVisibility(View.VISIBLE);
                            firstPage = false;
                            loadingMore = true;
                            pageSize += DEFAULT_PAGE_SIZE;
                            refreshMessages();
                        }
                        break;
                    default:
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // Tapping the message list closes the keyboard and the voice, media and emoji panels and
        // shows the text field again. Returning false lets the list still scroll and receive
        // clicks.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (inputView.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    voiceSendView.setVisibility(View.GONE);
                    mediaPanel.setVisibility(View.GONE);
                    emojiPanel.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);
                    updateVoiceIcon();
                }
                return false;
            }
        });
    }

    /**
     * A missing "userName" extra becomes the empty string. loadPeerInfo later fills the title from
     * the profile lookup only while peerName is still empty.
     */
    private void initTitle() {
        Bundle extras = getIntent().getExtras();
        peerName = extras.getString("userName");
        if (peerName == null) {
            peerName = "";
        }

        titleView = ((TextView) findViewById(R.id.chat_name));
        titleView.setText(peerName);
    }

    /**
     * With "hideGoodsInfo" set, nothing is read and the banner is never shown. GID and OID start
     * an asynchronous fetch that ends in onGoodsInfoLoaded or onGoodsInfoFailed. BASIC builds the
     * banner locally from the parcelable with status -1. Any other type shows the banner hidden,
     * because goodsInfo is still null.
     */
    private void parseGoodsIntent() {
        Intent i = getIntent();
        if (!i.getBooleanExtra("hideGoodsInfo", false)) {
            this.paramType = i.getIntExtra("paramType",
                    XBChatParamTypeEnum.CHAT_PARAM_TYPE_NONE.getValue());
            if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue()) {
                gid = i.getStringExtra("gid");

                goodsInfoManager = new XWChatGoodsInfoManager(this);
                goodsInfoManager
                        .fetchGoodsInfo(XWChatGoodsInfoManager.ChatGoodsInfoType.CHAT_GOODS_INFO_GID,
                                gid);
            } else if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue()) {
                this.oid = i.getStringExtra("oid");
                goodsInfoManager = new XWChatGoodsInfoManager(this);
                goodsInfoManager
                        .fetchGoodsInfo(XWChatGoodsInfoManager.ChatGoodsInfoType.CHAT_GOODS_INFO_OID,
                                this.oid);
            } else if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_BASIC.getValue()) {
                XWGoodsBasic basic = (XWGoodsBasic) i.getExtras().getParcelable("basic");
                if (basic != null) {
                    this.goodsInfo = new XWChatGoodsInfo();
                    this.goodsInfo.gid = basic.gid;
                    // Only the first image of the basic goods is used as the banner picture. An
                    // empty or null image list leaves pic unset, and showGoodsInfo then loads
                    // nothing.
                    if (basic.image != null && basic.image.size() > 0) {
                        this.goodsInfo.pic = basic.image.get(0);
                    }
                    this.goodsInfo.title = basic.title;
                    this.goodsInfo.tag = basic.tag;
                    this.goodsInfo.price = basic.price;
                    this.goodsInfo.postage = basic.postage;
                    // Marks the locally built goods with status -1. updateGoodsAction and the
                    // tv_goods_action click use that value to allow buying.
                    this.goodsInfo.status = -1;
                    this.goodsInfo.setStag(basic.getStag());
                    if (basic.creator != null) {
                        this.goodsInfo.seller = basic.creator.getXid();
                    }
                    this.gid = basic.gid;
                    showGoodsInfo();
                }
            } else {
                showGoodsInfo();
            }
        }
    }

    /**
     * Refetches the banner for the current gid or oid after handleNewMessage changes one of them.
     * BASIC and NONE do nothing here, so a BASIC banner is only refreshed after the type has been
     * switched to GID or OID.
     */
    private void refreshGoodsInfo() {
        if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue()) {
            if (this.goodsInfoManager == null) {
                this.goodsInfoManager = new XWChatGoodsInfoManager(this);
            }
            this.goodsInfoManager
                    .fetchGoodsInfo(XWChatGoodsInfoManager.ChatGoodsInfoType.CHAT_GOODS_INFO_GID,
                            this.gid);
        } else if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue()) {
            if (this.goodsInfoManager == null) {
                this.goodsInfoManager = new XWChatGoodsInfoManager(this);
            }
            this.goodsInfoManager
                    .fetchGoodsInfo(XWChatGoodsInfoManager.ChatGoodsInfoType.CHAT_GOODS_INFO_OID,
                            this.oid);
        }
    }

    /**
     * The loading dialog stays up until onSigReceived or onSigError dismisses it. The controller
     * and the SigManager are created once and reused when onNewIntent reloads the chat.
     */
    private void initChatHelper() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogController(this);
        }
        loadingDialog.show();
        if (chatHelper == null) {
            chatHelper = new SigManager(this, this);
        }
        chatHelper.requestSig();
    }

    @Override
    public void onSigReceived(String sig) {
        this.sessionKey = sig;
        if (!ImManager.getInstance().isPaused()) {
            ImManager.getInstance().addChatListener(new LoginCallback() {
                public void onLoginSuccess() {
                    loadingDialog.dismiss();
                    initChat();
                }

                public void onLoginFailed() {
                    loadingDialog.dismiss();
                    finish();
                }
            });
        } else {
            loadingDialog.dismiss();
            initChat();
        }
    }

    /**
     * initConversation calls finish() when there is no peer id, and the early return stops the
     * view setup from running against a missing peer. refreshMessages comes last because it needs
     * messageList from initInputViews.
     */
    final void initChat() {
        initConversation();
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        parseGoodsIntent();
        initInputViews();
        refreshMessages();
    }

    @Override
    public void onSigError() {
        loadingDialog.dismiss();
        finish();
    }

    /**
     * Each call re-reads chatType and peerID from the current intent and re-registers the message
     * listener. The message list and adapter are created only once, so a new intent reuses them.
     */
    private void initConversation() {
        firstLoad = true;
        Intent i = getIntent();
        chatType = i.getIntExtra("chatType", XBChatTypeEnum.CHAT_TYPE_C2C.getValue());
        peerId = i.getStringExtra("peerID");
        if (TextUtils.isEmpty(peerId)) {
            finish();
        } else {
            if (chatType == XBChatTypeEnum.CHAT_TYPE_C2C.getValue()) {
                // C2C and group types map to the matching TIM conversation type. Any other
                // chatType leaves conversation unchanged.
                conversation = TIMManager.getInstance()
                        .getConversation(TIMConversationType.C2C, peerId);
            } else if (chatType == XBChatTypeEnum.CHAT_TYPE_GROUP.getValue()) {
                conversation = TIMManager.getInstance()
                        .getConversation(TIMConversationType.Group, peerId);
            }

            if (messages == null) {
                messages = new ArrayList();
            }

            if (messageAdapter == null) {
                messageAdapter = new ChatMessageAdapter(this, messages);
            }

            addMessageListener2();
            loadPeerInfo();
        }
    }

    /**
     * Looks up the avatar and name only for one-to-one chats. It is skipped when the incoming name
     * equals the fixed service-account label. The loader is created once, and the request carries
     * a set with the single peer id.
     */
    private void loadPeerInfo() {
        if ((chatType == XBChatTypeEnum.CHAT_TYPE_C2C.getValue()) &&
                (!TextUtils.isEmpty(peerId))) {
            if ((TextUtils.isEmpty(peerName)) ||
                    (!peerName.equals("闲贝客服"))) {
                if (peerInfoLoader == null) {
                    peerInfoLoader = new AvatarNameRequest(this, new AvatarNameCallback() {
                        // Only the first returned entry is used. Its name replaces the title just
                        // when no name came with the intent, while its avatar is always passed to
                        // the adapter.
                        public void onSuccess(ArrayList<XWAvatarNameEntity> list) {
                            if (TextUtils.isEmpty(peerName)) {
                                peerName = list.get(0).name;
                                if (titleView != null) {
                                    titleView.setText(peerName);
                                }
                            }
                            updatePeerAvatar(list.get(0));
                        }

                        public void onFailure() {
                        }
                    });
                }
                Set<String> ids = new HashSet();
                ids.add(peerId);
                peerInfoLoader.requestAvatarNames(ids);
            }
        }
    }

    /**
     * Ignores a null entry, and also a call made before initConversation has created the adapter.
     */
    private void updatePeerAvatar(XWAvatarNameEntity avatartName) {
        if ((avatartName == null) || (messageAdapter == null)) {
            return;
        }
        messageAdapter.setFaceUrl(avatartName.avatar);
    }

    /**
     * Only warns. When the logged-in user is not the peer and the peer is in the block list from
     * UserInfoManager, a toast appears, and sending stays possible.
     */
    private void checkShield() {
        LoginUserInfo loginUserInfo = ((LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo"));
        if (loginUserInfo != null) {
            String xid = loginUserInfo.getXid();
            if ((!TextUtils.isEmpty(xid)) &&
                    (!peerId.equals(xid))) {
                List<String> blacklist = UserInfoManager.getInstance().getBlackList2();
                if (blacklist.contains(peerId)) {
                    Toast.makeText(this, ChatTipsEnum.SHIELD_TIPS_SHIELD_OTHER.getContent(), 0)
                            .show();
                }
            }
        }
    }

    /**
     * Messages from peers whose id starts with "sys_" never change the context. The parsed
     * message's extra is read as a gid, and the value from getSenderName is read as an oid.
     */
    private void handleNewMessage(TIMMessage tmMessage) {
        if ((tmMessage != null) && (!peerId.startsWith("sys_"))) {
            ChatMessageInfo messageInfo = MessageParser.parse(tmMessage);
            if (messageInfo != null) {
                String gid = messageInfo.getExtra();
                String oid = messageInfo.getSenderName();
                // In GID or BASIC mode, a different non-empty gid refetches the banner. With gid
                // "A" current and "B" arriving, the banner reloads for "B". Otherwise, any oid
                // switches the chat to OID mode and fetches by order id.
                if ((this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue()) ||
                        (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_BASIC.getValue())) {
                    if ((!TextUtils.isEmpty(gid)) &&
                            (!TextUtils.isEmpty(this.gid)) &&
                            (!gid.equals(this.gid))) {
                        this.gid = gid;
                        refreshGoodsInfo();
                    } else if (!TextUtils.isEmpty(oid)) {
                        this.gid = "";
                        this.oid = oid;
                        this.paramType = XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue();
                        refreshGoodsInfo();
                    }
                } else if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue()) {
                    if ((!TextUtils.isEmpty(this.oid)) &&
                            (!TextUtils.isEmpty(oid)) &&
                            (!oid.equals(this.oid))) {
                        this.oid = oid;
                        refreshGoodsInfo();
                    } else if (!TextUtils.isEmpty(gid)) {
                        this.oid = "";
                        this.gid = gid;
                        this.paramType = XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue();
                        refreshGoodsInfo();
                    }
                } else if (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_NONE.getValue()) {
                    if (!TextUtils.isEmpty(gid)) {
                        this.gid = gid;
                        this.paramType = XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue();
                    } else if (!TextUtils.isEmpty(oid)) {
                        this.oid = oid;
                        this.paramType = XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue();
                    }
                }
            }
        }
    }

    /**
     * Returns false only for system peers and for text messages that match no keyword. Messages
     * that do not parse, non-text elements and blank text all return true. A keyword hit returns
     * true and also shows a toast, and the money toast wins when both lists match.
     */
    private boolean containsBlockedText(TIMMessage tmMessage) {
        boolean block = true;
        if (peerId.startsWith("sys_")) {
            block = false;
        } else {
            ChatMessageInfo messageInfo = MessageParser.parse(tmMessage);
            if (messageInfo != null) {
                TIMElem elem = messageInfo.getElem();
                // Assumes the parsed element is non-null. Only text elements go on to the keyword
                // scan.
                if (elem.getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    String text = textElem.getText();
                    if (!TextUtils.isEmpty(text.trim())) {
                        text = text.toUpperCase();
                        boolean hasChatTool = false;
                        for (String word : chatToolKeywords) {
                            if (text.contains(word)) {
                                hasChatTool = true;
                                break;
                            }
                        }

                        boolean hasMoney = false;
                        for (String word : moneyKeywords) {
                            if (text.contains(word)) {
                                hasMoney = true;
                                break;
                            }
                        }

                        if (hasMoney) {
                            Toast.makeText(this, ChatTipsEnum.SAFE_TIPS_MONEY_TIPS.getContent(), 1)
                                    .show();
                        } else if (hasChatTool) {
                            Toast.makeText(this, ChatTipsEnum.SAFE_TIPS_OTHER_CHAT_TOOLS_TIPS.getContent(), 1)
                                    .show();
                        } else {
                            block = false;
                        }
                    }
                }
            }
        }
        return block;
    }

    /**
     * Called on every initConversation, including each reload from onNewIntent.
     */
    private void addMessageListener2() {
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    /**
     * Lays out the pages as edge, one grid per group, edge. The pager starts at position 1, so the
     * first emoji page shows. With three groups there are five pages, and positions 1 to 3 hold
     * grids 0 to 2.
     */
    private void initEmojiPager() {
        EmojiManager.getInstance().loadEmojis();
        emojiGroups = EmojiManager.getInstance().groups;
        emojiPager = ((ViewPager) findViewById(R.id.vPagerEmoji));
        emojiViews = new ArrayList<View>();
        View edgeView = new View(getBaseContext());
        edgeView.setBackgroundColor(Color.TRANSPARENT);
        emojiViews.add(edgeView);
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojiGroups.size(); i++) {
            GridView view = new GridView(getBaseContext());
            EmojiAdapter adapter = new EmojiAdapter(getBaseContext(), emojiGroups.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // All grids share this handler, so the item is looked up in the adapter for
                    // emojiPage. This relies on the tapped grid being the page currently selected.
                    String key = (String) emojiAdapters.get(emojiPage).getItem(position);
                    // The delete key is itself an item in each grid, identified by this key
                    // string. Delete works only when the field has text and the cursor is not at
                    // the start.
                    if (key.equals("EMOJI_DELETE_NAME")) {
                        if (!TextUtils.isEmpty(inputView.getText())) {
                            int selection = inputView.getSelectionStart();
                            String text = inputView.getText().toString();
                            if (selection > 0) {
                                // The substring runs from just before the cursor to the end of the
                                // text, so it equals "]" only when the cursor is at the very end.
                                // For "hi[smile]" with the cursor at 9, the text from the last "["
                                // at 2 up to 9 is removed, leaving "hi".
                                String text2 = text.substring(selection - 1);
                                if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                                    int start = text.lastIndexOf("[");
                                    int end = selection;
                                    inputView.getText().delete(start, end);
                                } else {
                                    if (selection - 2 >= 0) {
                                        String text3 = inputView.getText().subSequence(selection - 2, selection)
                                                .toString();
                                        // surrogate pair or private-use char occupies two positions
                                        int charType = Character.getType(text3.charAt(0));
                                        if ((charType == 19) || (charType == 28)) {
                                            inputView.getText().delete(selection - 2, selection);
                                            return;
                                        }
                                    }
                                    // Otherwise exactly one char before the cursor is removed.
                                    inputView.getText().delete(selection - 1, selection);
                                }
                            }
                        }
                    } else {
                        // Any other key is appended as an emoji span at the end of the text, not
                        // at the cursor. An unknown key yields no span and is ignored.
                        SpannableString ss = EmojiManager.getInstance().getEmojiSpan(getBaseContext(), key);
                        if (ss != null) {
                            inputView.append(ss);
                        }
                    }
                }
            });
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setStretchMode(2);
            view.setCacheColorHint(0);
            // Seven columns per emoji page.
            view.setNumColumns(7);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(0));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            view.setLayoutParams(params);
            view.setGravity(17);
            emojiViews.add(view);
        }
        View edgeView2 = new View(getBaseContext());
        edgeView2.setBackgroundColor(Color.TRANSPARENT);
        emojiViews.add(edgeView2);
        EmojiPagerAdapter epAdapter = new EmojiPagerAdapter(emojiViews);
        emojiPager.setAdapter(epAdapter);
        emojiPager.setCurrentItem(1);
        emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Landing on either edge page sets the pager back to the neighbouring grid page. That
            // call selects a page again, which fixes emojiPage: position 0 first gives -1, then
            // the bounce to 1 sets it to 0.
            public void onPageSelected(int position) {
                emojiPage = position - 1;

                if ((position == emojiViews.size() - 1) ||
                        (position == 0)) {
                    if (position == 0) {
                        emojiPager.setCurrentItem(position + 1);
                    } else {
                        emojiPager.setCurrentItem(position - 1);
                    }
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * True when the class name of the top activity in the first running task contains this class's
     * simple name. It is a substring test, so a class whose name contains it would also count.
     * Without an ActivityManager or task info it returns false, and incoming messages are then
     * ignored.
     */
    final boolean isChatTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean result;
        if ((manager == null) || (manager.getRunningTasks(1) == null) ||
                (manager.getRunningTasks(1).size() == 0)) {
            result = false;
        } else
            result = manager.getRunningTasks(1)
                    .get(0).topActivity.getClassName()
                    .contains(TAG);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller, just like the back button in the title bar.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The unread dot is refreshed after finish(), so the unread count can take into
            // account the messages just marked read.
            case R.id.btn_chat_back: {
                setResult(RESULT_OK);
                finish();
                UnreadDotManager.getInstance().refreshDot();
            }

            break;
            case R.id.btn_chat_more: {
                openMorePage();
            }
            break;
            case R.id.rl_goods_info: {
                // Goods with a gid and a status of 1020 or higher only show the invalid-goods
                // toast. Every other case is logged and opens the goods or order page.
                if ((this.goodsInfo != null) &&
                        (!TextUtils.isEmpty(this.gid)) &&
                        (this.goodsInfo.status >= 1020)) {
                    Toast.makeText(this, getString(R.string.w_im_goods_invalid), 0).show();
                } else {
                    StatsHelper.reportEvent(getApplicationContext(), "P-009-002");
                    openGoodsPage();
                }
            }
            break;
            case R.id.tv_goods_action: {
                // Buying requires both the buy label and status -1. A buy label on goods with any
                // other status does nothing. Any other label opens the goods or order page.
                if ((this.goodsInfo != null) &&
                        (!TextUtils.isEmpty(this.gid)) &&
                        (this.goodsInfo.status >= 1020)) {
                    Toast.makeText(this, getString(R.string.w_im_goods_invalid), 0).show();
                } else if (goodsActionView.getText().toString().equals("购买")) {
                    if ((this.goodsInfo != null) &&
                            (goodsInfo.status == -1)) {
                        buyGoods();
                        StatsHelper.reportEvent(getApplicationContext(), "P-009-003");
                    }
                } else {
                    StatsHelper.reportEvent(getApplicationContext(), "P-009-004");
                    openGoodsPage();
                }
            }

            break;

            // 语音
            case R.id.btn_voice: {
                emojiButton.setImageResource(R.drawable.im_emoji);
                emojiPanel.setVisibility(View.GONE);

                // Entering voice mode hides the keyboard and the text field, and shows the fold
                // icon because nothing can be sent as text. Leaving it brings back the field and
                // the keyboard, and picks the send or fold icon from the current text.
                if (voiceSendView.getVisibility() == View.GONE) {
                    hideKeyboard();
                    voiceSendView.setVisibility(View.VISIBLE);
                    inputView.setVisibility(View.GONE);
                    mediaButton.setImageResource(R.drawable.im_aio_fold);
                    hasTextToSend = false;
                } else {
                    voiceSendView.setVisibility(View.GONE);

                    inputView.setVisibility(View.VISIBLE);
                    focusInput();
                    if (TextUtils.isEmpty(inputView.getText())) {
                        mediaButton.setImageResource(R.drawable.im_aio_fold);
                        hasTextToSend = false;
                    } else {
                        mediaButton.setImageResource(R.drawable.chaticon_send);
                        hasTextToSend = true;
                    }
                }
                mediaPanel.setVisibility(View.GONE);

                // Keeps the voice button icon in step with the visibility chosen above.
                updateVoiceIcon();
            }
            break;

            // emoji表情
            case R.id.btn_emoji: {
                // The emoji panel and the keyboard take turns: opening the panel hides the
                // keyboard, and closing it refocuses the field. In both cases voice mode and the
                // media panel are closed and the text field is shown.
                if (emojiPanel.getVisibility() == View.GONE) {
                    hideKeyboard();
                    emojiPanel.setVisibility(View.VISIBLE);
                    emojiButton.setImageResource(R.drawable.im_aio_keyboard);
                    voiceButton.setImageResource(R.drawable.im_aio_voice);
                } else {
                    focusInput();
                    emojiPanel.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.drawable.im_emoji);
                }
                if (voiceSendView.getVisibility() == View.VISIBLE) {
                    voiceSendView.setVisibility(View.GONE);
                }
                if (inputView.getVisibility() == View.GONE) {
                    inputView.setVisibility(View.VISIBLE);
                }
                if (mediaPanel.getVisibility() == View.VISIBLE) {
                    mediaPanel.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(inputView.getText())) {
                    mediaButton.setImageResource(R.drawable.im_aio_fold);
                    hasTextToSend = false;
                } else {
                    mediaButton.setImageResource(R.drawable.chaticon_send);
                    hasTextToSend = true;
                }
            }
            break;

            // 其它
            case R.id.btn_media_pls: {
                // The plus button does one of three things. From voice mode it opens the media
                // panel. With pending text it sends the text. Otherwise it toggles the media
                // panel, and if the field holds text the panel stays closed and the button becomes
                // send.
                emojiButton.setImageResource(R.drawable.im_emoji);
                emojiPanel.setVisibility(View.GONE);

                if (voiceSendView.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    voiceSendView.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);
                    mediaPanel.setVisibility(View.VISIBLE);
                    inputView.clearFocus();
                    hasTextToSend = false;
                } else if (hasTextToSend) {
                    emojiPanel.setVisibility(View.GONE);
                    voiceSendView.setVisibility(View.GONE);
                    mediaPanel.setVisibility(View.GONE);

                    String text = inputView.getText().toString();
                    sendText(text);
                    // Clearing the field fires onTextChanged, which puts back the fold icon and
                    // resets hasTextToSend.
                    inputView.setText("");
                } else {
                    hideKeyboard();
                    emojiPanel.setVisibility(View.GONE);
                    voiceSendView.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);
                    if (mediaPanel.getVisibility() == View.GONE) {
                        mediaPanel.setVisibility(View.VISIBLE);
                        inputView.clearFocus();
                    } else {
                        mediaPanel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(inputView.getText())) {
                        mediaPanel.setVisibility(View.GONE);
                        mediaButton.setImageResource(R.drawable.chaticon_send);
                        hasTextToSend = true;
                    }
                }
                updateVoiceIcon();
            }
            break;

            // 本地照片
            case R.id.btn_send_photo: {
                pickPhoto();
            }
            break;

            // 拍照
            case R.id.btn_camera: {
                checkCameraPermission();
            }
            break;

            // 位置
            case R.id.btn_send_location: {
                sendLocation();
            }
            break;

            case R.id.pop_chat_tips_ib:
            case R.id.pop_chat_tips_tv: {
                // Closes the tips popup only if one exists and is showing.
                if ((tipsPopup != null) &&
                        (tipsPopup.isShowing())) {
                    tipsPopup.dismiss();
                }
            }
            break;
        }
    }

    /**
     * The field takes focus at once, but showSoftInput is posted to run 100 ms later rather than
     * called directly.
     */
    private void focusInput() {
        inputView.requestFocus();
        inputView.postDelayed(new Runnable() {
            public void run() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .showSoftInput(inputView, 0);
            }
        }, 100L);
    }

    /**
     * The voice button shows the keyboard icon while voice mode is active and the microphone icon
     * otherwise. Nothing happens before initInputViews has found both views.
     */
    final void updateVoiceIcon() {
        if ((voiceSendView != null) &&
                (voiceButton != null)) {
            if (voiceSendView.getVisibility() == View.VISIBLE) {
                voiceButton.setImageResource(R.drawable.im_aio_keyboard);
            } else {
                voiceButton.setImageResource(R.drawable.im_aio_voice);
            }
        }
    }

    /**
     * Does nothing unless a user is logged in. The buy label opens the goods detail for gid, and
     * any other label opens the order detail for oid. An empty id silently skips the launch.
     */
    private void openGoodsPage() {
        String btnTxt = goodsActionView.getText().toString();

        LoginUserInfo loginUserInfo = ((LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo"));
        if (loginUserInfo != null) {
            Intent intent;
            if (btnTxt.equals("购买")) {
                if (!TextUtils.isEmpty(this.gid)) {
                    intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra("gid", this.gid);
                    intent.putExtra("fromIM", true);
                    startActivity(intent);
                }
            } else if (!TextUtils.isEmpty(this.oid)) {
                intent = new Intent(this, XBTradeOrderDetailActivity.class);
                intent.putExtra("oid", this.oid);
                intent.putExtra("fromIM", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    private void openMorePage() {
        if (!TextUtils.isEmpty(peerId)) {
            Intent intent = new Intent(this, XWChatMoreActivity.class);
            intent.putExtra("peerID", peerId);
            startActivity(intent);
        }
    }

    /**
     * With no saved address the user creates one (REQUEST_CODE_EDIT_ADDRESS); otherwise the user
     * picks one (REQUEST_CODE_SELECT_ADDRESS). Both results lead to saveAddressAndOrder in
     * onActivityResult.
     */
    private void buyGoods() {
        // The request code tells onActivityResult which screen returned. Both codes end in
        // saveAddressAndOrder with the address id that comes back.
        AddressListCallback acb = new AddressListCallback() {
            public void onAddressList(ArrayList<AddressModel> addressModels) {
                if (addressModels.size() == 0) {
                    Intent intent = new Intent(XWChatActivity.this, EditAddressActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
                } else {
                    Intent intent = new Intent(XWChatActivity.this, AddressListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                }
            }

            public void onFailure() {
                ToastUtil.show(XWChatActivity.this, "下单失败");
            }
        };
        new AddressManager().loadAddressData(acb);
    }

    /**
     * Stores the chosen address id under "kAddress" and then places the order for the given gid.
     * On success the pay confirmation screen opens with the banner data and the new order id, the
     * order-created and order-updated broadcasts are sent, and this chat closes.
     */
    private void saveAddressAndOrder(String aid, String gid) {
        CacheManager.getInstance(this).put("kAddress", aid);

        PayOrderListener listener = new PayOrderListener() {
            public void onSuccess(String oid) {
                Intent intent = new Intent(XWChatActivity.this, PayInfoConfirmActivity.class);
                intent.putExtra("info", goodsInfo);
                intent.putExtra("oid", oid);
                PayInfoManager.getInstance().getInfo().setOrderId(oid);
                startActivity(intent);
                new OrderBroadcastSender(XWChatActivity.this).sendGenerateOrder();
                new OrderBroadcastSender(XWChatActivity.this).sendOrderUpdate();
                closeChat();
            }

            public void onFailure() {
                ToastUtil.show(XWChatActivity.this, "下单失败");
            }
        };
        new WxPayHelper(this).placeOrder(gid, aid, listener);
    }

    /**
     * Finishes first and then refreshes the unread dot, in the same order as the back button.
     */
    final void closeChat() {
        finish();
        UnreadDotManager.getInstance().refreshDot();
    }

    /**
     * Works only when the window's soft input mode is not 2 and a view has focus. Afterwards the
     * text field loses focus so it will not reopen the keyboard.
     */
    final void hideKeyboard() {
        if ((getWindow().getAttributes().softInputMode != 2) &&
                (getCurrentFocus() != null)) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            if (inputView.getVisibility() == View.VISIBLE) {
                inputView.clearFocus();
            }
        }
    }

    private void sendLocation() {
        // From API 23 on, the permission is requested at runtime with code 100002, and
        // onRequestPermissionsResult opens the picker once it is granted. Earlier releases open
        // the picker at once.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permitted = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
            if (!permitted) {
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                        100002);
            } else {
                startLocationPicker();
            }
        } else {
            startLocationPicker();
        }
    }

    private void startLocationPicker() {
        Intent intent = new Intent(this, XWSendLocationActivity.class);
        // Request code 7 is handled in onActivityResult by handleLocationResult.
        startActivityForResult(intent, 7);
    }

    /**
     * Empty text is ignored. The limit counts UTF-8 bytes, not characters: 1024 ASCII letters
     * pass, while 342 three-byte characters make 1026 bytes and are refused.
     */
    private void sendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                if (text.getBytes("utf8").length > 1024) {
                    Toast.makeText(getBaseContext(), "消息太长，最多1024个字符", 0).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // buildMessage returns null when it cannot attach the goods or order context. The text
            // is then sent in a plain message without that context.
            TIMMessage message = buildMessage();
            if (message == null) {
                message = new TIMMessage();
            }

            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text);
            // addElement reports success with 0. Any other value drops the message without a
            // notice.
            boolean hasAddedSuccess = message.addElement(textElem) == 0;
            if (hasAddedSuccess) {
                sendMessage(message);
            }
        }
    }

    private TIMMessage buildMessage() {
        LoginUserInfo loginUserInfo = ((LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo"));
        TIMMessage message = null;
        if ((loginUserInfo != null) && (!TextUtils.isEmpty(loginUserInfo.getXid()))) {
            message = new TIMMessage();
            String nickName = loginUserInfo.getName();
            String xid = "xb://xid/" + loginUserInfo.getXid();
            String goodsInfo;
            if ((this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_GID.getValue()) ||
                    (this.paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_BASIC.getValue())) {
                if (TextUtils.isEmpty(this.gid)) {
                    Toast.makeText(this, "无效的Gid消息", 0).show();
                    message = null;
                } else {
                    if (TextUtils.isEmpty(nickName)) {
                        goodsInfo = "$gid$" + this.gid;
                    } else {
                        goodsInfo = "$gid$" + this.gid + "$name$" + nickName;
                    }
                    TIMCustomElem customElem = new TIMCustomElem();
                    customElem.setData(goodsInfo.getBytes(Charset.forName("UTF-8")));
                    customElem.setExt(xid.getBytes(Charset.forName("UTF-8")));
                    customElem.setDesc("");
                    int result = message.addElement(customElem);
                    if (result != 0) {
                        message = null;
                    }
                }
            } else if (paramType == XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue()) {
                if (TextUtils.isEmpty(this.oid)) {
                    Toast.makeText(this, "无效的Oid消息", 0).show();
                    message = null;
                } else {
                    if (TextUtils.isEmpty(nickName)) {
                        goodsInfo = "$oid$" + this.oid;
                    } else {
                        goodsInfo = "$oid$" + this.oid + "$name$" + nickName;
                    }
                    TIMCustomElem customElem = new TIMCustomElem();
                    customElem.setData(goodsInfo.getBytes(Charset.forName("UTF-8")));
                    customElem.setExt(xid.getBytes(Charset.forName("UTF-8")));
                    customElem.setDesc("");
                    int result = message.addElement(customElem);
                    if (result != 0) {
                        message = null;
                    }
                }
            }
        }
        return message;
    }

    /**
     * Refreshes at once and again on success or error, so the list follows the send state. Error
     * codes 85 and 6011 have their descriptions replaced with fixed text before the toast is
     * shown.
     */
    private void sendMessage(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            public void onSuccess(TIMMessage msg) {
                refreshMessages();
            }

            public void onError(int code, String desc) {
                if (code == 85) {
                    desc = "消息太长";
                } else if (code == 6011) {
                    desc = "对方账号不存在或未登录过！";
                }

                Toast.makeText(getBaseContext(), "发送消息失败. code: " + code + " errmsg: " + desc, 0)
                        .show();
                refreshMessages();
            }
        });
        refreshMessages();
    }

    /**
     * Request code 1 leads to resolvePhotoPath and then to the preview screen (code 4), which is
     * what sends the image. With no gallery app installed, the exception is only printed.
     */
    private void pickPhoto() {
        try {
            Intent intent = new Intent("android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read. It counts as granted when it equals 0. Code 100001
        // opens the camera and 100002 the location picker. Code 100003 only sets the flag, so the
        // user has to press the voice button again to record.
        if (grantResults.length > 0) {
            boolean result = grantResults[0] == 0;
            switch (requestCode) {
                case 100001:
                    if (result) {
                        openCamera();
                    }
                    break;
                case 100002:
                    if (result) {
                        startLocationPicker();
                    }
                    break;
                case 100003: {
                    if (result) {
                        this.recordPermitted = true;
                    }
                }
            }
        }
    }

    private void openCamera() {
        // Requires mounted external storage. The output file sits in fileDir and is named from
        // createPhotoName plus ".jpg". The path is kept in photoPath because request code 2 reads
        // it back instead of reading the returned intent.
        if (Environment.getExternalStorageState().equals("mounted")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                photoPath = new File(fileDir, createPhotoName() + ".jpg").getAbsolutePath();
                intent.putExtra("output", Uri.fromFile(new File(photoPath)));
                startActivityForResult(intent, 2);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "启动失败：" + e.toString(), 1).show();
            }
        } else {
            Toast.makeText(this, "sd卡不存在", 1).show();
        }
    }

    /**
     * The same runtime permission pattern as sendLocation, using request code 100001.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permitted = checkSelfPermission("android.permission.CAMERA") == 0;
            if (!permitted) {
                requestPermissions(new String[]{"android.permission.CAMERA"},
                        100001);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Builds the name from the current time with the pattern "_yyyyMMdd_HHmmss". Two shots taken
     * within the same second get the same name.
     */
    private String createPhotoName() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        return dateFormat.format(now);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Keeps the plus button and hasTextToSend in step with the field: any text shows the send
     * icon, and an empty field shows the fold icon.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            mediaButton.setImageResource(R.drawable.chaticon_send);
            hasTextToSend = true;
        } else {
            mediaButton.setImageResource(R.drawable.im_aio_fold);
            hasTextToSend = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Resets the recording overlay to the microphone icon, a zero time and the swipe-up-to-cancel
     * hint.
     */
    private void showVoiceOverlay() {
        voiceOpLayout.setVisibility(View.VISIBLE);
        voiceOpIcon.setImageResource(R.drawable.im_micicon);
        voiceTimeView.setText("00:00.00");
        voiceHintView.setText("向上滑动，取消发送");
    }

    private void hideVoiceOverlay() {
        voiceOpLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the overlay between the release-to-cancel state and the normal recording state.
     */
    private void setVoiceHintRecording(boolean isCancelScroll) {
        if (isCancelScroll) {
            voiceOpIcon.setImageResource(R.drawable.im_stop);
            voiceHintView.setText("松开手指，取消发送");
        } else {
            voiceOpIcon.setImageResource(R.drawable.im_micicon);
            voiceHintView.setText("向上滑动，取消发送");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the hold-to-talk view lands here, and returning true at the end keeps the
        // whole gesture in this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Without the permission, this press asks for it and records nothing. With it,
                // recording starts: the overlay, the timer, a 50 ms vibration, the pressed style,
                // then startRecording.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean permitted = checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
                    if (!permitted) {
                        recordPermitted = false;
                        this.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},
                                100003);
                    } else {
                        recordPermitted = true;
                    }
                } else {
                    recordPermitted = true;
                }
                if (recordPermitted) {
                    recordCanceled = false;
                    recordingActive = true;
                    touchStartY = ((int) event.getY());
                    showVoiceOverlay();
                    startRecordTimer();
                    Vibrator vibrator = (Vibrator) getSystemService("vibrator");
                    vibrator.vibrate(50L);
                    voiceSendView.setBackgroundResource(R.drawable.shape_chat_voice_p);
                    voiceSendView.setText("松开结束");
                    startRecording();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (recordPermitted) {
                    if (recordingActive) {

                        // Moving up more than 100 px cancels. With a start at 500, a finger at 399
                        // gives 399 + 100 = 499 < 500 and cancels, while 400 gives exactly 500 and
                        // does not. Only the timer stops here. The recorder keeps running until
                        // the finger lifts.
                        touchCurrentY = ((int) event.getY());

                        // sliding up far enough cancels the recording
                        if (this.touchCurrentY + 100 < touchStartY) {

                            setVoiceHintRecording(true);
                            recordingActive = false;
                            recordCanceled = true;
                            stopRecordTimer();
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (recordPermitted) {
                    // On release the overlay and the button style are reset and the recorder is
                    // stopped. A cancelled clip has its temp file deleted. A clip of at least one
                    // second is sent as a sound message, and a shorter one only shows the
                    // too-short toast from stopRecording.
                    hideVoiceOverlay();
                    recordingActive = true;
                    voiceSendView.setBackgroundResource(R.drawable.shape_chat_voice);
                    voiceSendView.setText("按住说话");
                    stopRecordTimer();
                    if (stopRecording() || recordCanceled) {
                        if (recordCanceled) {
                            File tmpFile = voiceFile;
                            if (tmpFile != null && tmpFile.exists())
                                tmpFile.delete();
                        } else if (voiceFile != null) {
                            sendMediaFile(voiceFile.getAbsolutePath(),
                                    TIMElemType.Sound);
                        }
                    }
                }
            }
            break;
        }

        return true;
    }

    /**
     * Each run restarts the count from zero and interrupts any earlier ticker, so only one thread
     * updates the overlay. The counter is changed on the UI thread through runOnUiThread.
     */
    private void startRecordTimer() {
        recordSeconds = 0;
        stopRecordTimer();
        timerThread = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(100L);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                recordSeconds += 1;
                                voiceTimeView.setText(formatRecordTime(recordSeconds));
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // Interrupting the sleep is how stopRecordTimer ends the loop. Restoring the
                    // interrupt flag leaves the thread marked as interrupted as it exits.
                    Thread.currentThread().interrupt();
                }
            }
        };
        timerThread.start();
    }

    private void stopRecordTimer() {
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
    }

    /**
     * Returns an empty string for a count below 1. For example, 754 tenths gives remainder 4, 75 %
     * 60 = 15 seconds and 75 / 60 = 1 minute, shown as "01:15.04".
     */
    private String formatRecordTime(int time) {
        if (time < 1) {
            return "";
        }
        // time counts tenths of a second
        int remainder = time % 10;
        int seconds = time / 10 % 60;
        int minutes = time / 10 / 60;
        return String.format("%02d:%02d.%02d", new Object[]{Integer.valueOf(minutes),
                Integer.valueOf(seconds),
                Integer.valueOf(remainder)});
    }

    private void startRecording() {
        try {
            // This file is relative to the process's working directory. The recording itself goes
            // to a new file from createTempFile in the default temp directory.
            File tmpFile = new File("record_tmp.mp3");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            voiceFile = File.createTempFile("record_tmp", ".mp3");

            // A recorder is configured only when none exists. Since stopRecording always releases
            // it, each press sets up a new one writing to the new voiceFile.
            if (recorder == null) {
                recorder = new MediaRecorder();

                recorder.setAudioSource(1);

                recorder.setOutputFormat(1);

                recorder.setOutputFile(voiceFile.getAbsolutePath());

                recorder.setAudioEncoder(3);

                recorder.setPreviewDisplay(null);
                recorder.prepare();
            }

            recordChronometer.setVisibility(View.VISIBLE);
            recordChronometer.setBase(SystemClock.elapsedRealtime());
            recordChronometer.start();
            // Takes the start time that stopRecording turns into a duration.
            recordDuration = System.currentTimeMillis();

            // A recorder error stops the recording and shows a toast with the error code.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                public void onError(MediaRecorder mr, int what, int extra) {
                    stopRecording();
                    Toast.makeText(getBaseContext(), "录音发生错误:" + what, 0).show();
                }
            });

            recorder.start();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true only when the recorder stops cleanly and at least 1000 ms have passed. It then
     * keeps the duration in whole seconds for sendMediaFile. If stop() throws, the recorder is
     * released and false is returned, and the UP handler treats that like a clip that was too
     * short.
     */
    final boolean stopRecording() {
        boolean result = false;
        recordChronometer.setVisibility(View.GONE);
        recordChronometer.stop();
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.stop();
            } catch (IllegalStateException e1) {
                recorder.release();
                recorder = null;
                return result;
            } catch (Exception e1) {
                recorder.release();
                recorder = null;
                return result;
            }
            recorder.release();
            recorder = null;
        }

        recordDuration = (System.currentTimeMillis() - recordDuration);
        if (recordDuration < 1000L) {
            Toast.makeText(this, "录音时间太短!", 0).show();
        } else {
            recordDuration = (recordDuration / 1000L);
            result = true;
        }
        return result;
    }

    /**
     * Reads the whole file into memory first. An empty path, a zero-length file or a failed read
     * sends nothing. Images are sent by path, sounds as bytes with recordDuration, and files as
     * bytes with the name after the last "/".
     */
    private void sendMediaFile(String path, TIMElemType type) {
        boolean hasError = false;
        DataInputStream dis = null;
        byte[] fileData = null;
        if (!TextUtils.isEmpty(path)) {
            File pictureFile = new File(path);
            if (pictureFile.length() != 0L) {
                fileData = new byte[(int) pictureFile.length()];
                try {
                    dis = new DataInputStream(new FileInputStream(pictureFile));
                    dis.readFully(fileData);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    hasError = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    hasError = true;
                } finally {
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            hasError = true;
                        }
                    }
                }
                if (!hasError) {
                    TIMMessage message = buildMessage();
                    if (message == null) {
                        message = new TIMMessage();
                    }
                    try {
                        if (type == TIMElemType.Image) {
                            TIMImageElem imageElem = new TIMImageElem();
                            imageElem.setPath(path);
                            int result = message.addElement(imageElem);
                            if (result != 0) return;
                        } else if (type == TIMElemType.Sound) {
                            TIMSoundElem soundElem = new TIMSoundElem();
                            soundElem.setData(fileData);
                            soundElem.setDuration(recordDuration);
                            int result = message.addElement(soundElem);
                            if (result != 0) return;
                        } else if (type == TIMElemType.File) {
                            TIMFileElem fileElem = new TIMFileElem();
                            fileElem.setFileName(path.substring(path.lastIndexOf("/") + 1));
                            fileElem.setData(fileData);
                            // 29,360,128 bytes is 28 × 1,048,576, the 28 MB named in the toast.
                            // The check runs after setData, but the message is dropped before the
                            // element is added.
                            if (fileData.length > 29360128) {
                                Toast.makeText(getBaseContext(), "文件超过28M,请选择其他文件!", 0)
                                        .show();
                                return;
                            }
                            int result = message.addElement(fileElem);
                            if (result != 0) return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessage(message);
                }
            }
        }
    }

    /**
     * Does nothing until initConversation has set conversation. The unread count is read only
     * while needUnreadCheck is set, and at all other times hasUnread and unreadCount stay false
     * and zero.
     */
    final void refreshMessages() {
        if (conversation != null) {
            hasUnread = false;
            unreadCount = 0L;
            if (needUnreadCheck) {
                needUnreadCheck = false;
                unreadCount = conversation.getUnreadMessageNum();
                if (unreadCount > 0L) {
                    hasUnread = true;
                }
            }

            // Asks for the newest pageSize messages. The callback treats index 0 as the newest,
            // which is the one marked as read and the one recorded as lastMsgId.
            conversation.getMessage(pageSize, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        public void onSuccess(List<TIMMessage> list) {

                            if (list.size() > 0) {
                                conversation.setReadMessage(list.get(0));
                            }
                            // After the first load-more, a short result means the history is used
                            // up. For example, asking for 40 and getting 33 clears hasMore, and
                            // the top-of-list trigger stops.
                            if ((!firstPage) &&
                                    (list.size() < pageSize)) {
                                hasMore = false;
                            }

                            messages.clear();

                            // Scans only the first unreadCount messages, and only when there are
                            // fewer unread than fetched. With 3 unread out of 20, indexes 0 to 2
                            // are checked. The first blocked one clears hasUnread, and the keyword
                            // toasts may appear during the scan.
                            if ((hasUnread) &&
                                    (unreadCount > 0L) &&
                                    (unreadCount < list.size())) {
                                for (int i = 0; i < unreadCount; i++) {
                                    if (containsBlockedText(list.get(i))) {
                                        hasUnread = false;
                                        break;
                                    }
                                }
                            }

                            for (int i = 0; i < list.size(); i++) {
                                ChatMessageInfo lastMsg = MessageParser.parse(list.get(i));
                                if (lastMsg != null) {
                                    messages.add(lastMsg);
                                }
                            }

                            // Runs while the list is still newest first. The first-open tip is
                            // added only when no message parsed, and it is then the only entry.
                            insertFirstOpenTips();

                            if ((firstLoad) &&
                                    (messages != null) &&
                                    (messages.size() > 0)) {
                                ChatMessageInfo lastMsg = messages.get(0);
                                if (lastMsg.getMessage() != null) {
                                    lastMsgId = lastMsg.getMessage().getMsgId();
                                }
                                firstLoad = false;
                            }

                            // The divider goes just before lastMsgId in newest-first order. [n3,
                            // n2, L, o1] becomes [n3, n2, tip, L, o1], and after the reverse the
                            // list is [o1, L, tip, n2, n3], so the tip separates the messages that
                            // arrived after the screen opened.
                            insertTipsIfNeeded();
                            Collections.reverse(messages);

                            messageAdapter.notifyDataSetChanged();
                            messageList.setVisibility(View.VISIBLE);
                            // After a load-more, the list jumps to the top, where the older
                            // messages were added. Otherwise it jumps to the newest row.
                            if (messageList.getCount() > 1) {
                                if (loadingMore) {
                                    messageList.setSelection(0);
                                } else {
                                    messageList.setSelection(messageList.getCount() - 1);
                                }
                            }
                            loadingMore = false;
                        }

                        public void onError(int i, String s) {
                            loadMoreProgress.setVisibility(View.GONE);
                            loadingMore = false;
                        }
                    });

            loadMoreProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any earlier divider before inserting, so repeated refreshes keep exactly one. The
     * tip object is created once and reused. Entries without a TIM message, such as the
     * first-open tip, are skipped.
     */
    final void insertTipsIfNeeded() {
        // With no lastMsgId, for example when the first load was empty, no divider is placed.
        if ((messages == null) ||
                (TextUtils.isEmpty(lastMsgId))) {
            return;
        }
        Iterator<ChatMessageInfo> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getChatType() == XBChatTypeEnum.CHAT_TYPE_FAKE) {
                iterator.remove();
            }
        }
        if (tipsMessage == null) {
            String tipsText = ChatTipsEnum.CHAT_TIPS_HISTORY.getContent();
            tipsMessage = new ChatMessageInfo();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(tipsText);
            tipsMessage.setChatType(XBChatTypeEnum.CHAT_TYPE_FAKE);
            tipsMessage.setElem(elem);
        }
        boolean hitScan = false;
        int pos = -1;
        for (ChatMessageInfo msg : messages) {
            pos++;
            if (msg.getMessage() == null) {
                continue;
            }
            String msgId2 = msg.getMessage().getMsgId();
            if (msgId2.equals(lastMsgId)) {
                hitScan = true;
                break;
            }
        }
        // The divider is inserted only when lastMsgId is still inside the fetched window.
        // Otherwise it stays removed.
        if ((hitScan) &&
                (pos < messages.size())) {
            messages.add(pos, tipsMessage);
        }
    }

    /**
     * Makes sure the list exists and, if it has no entries, adds a tip element with no TIM message
     * behind it. Its text is carried in the custom element's description.
     */
    final void insertFirstOpenTips() {
        if (messages == null) {
            messages = new ArrayList();
        }
        if (messages.size() == 0) {
            String tip = ChatTipsEnum.SAFE_TIPS_FIRST_OPEN_IM.getContent();
            ChatMessageInfo message = new ChatMessageInfo();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setDesc(tip);
            message.setElem(elem);
            messages.add(0, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This switch handles only RESULT_OK results: 1 gallery, 2 camera, 3 file, 4 preview, 7
        // location, and the two address codes. A missing result payload returns early.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择照片
                case 1: {
                    if (data != null) {
                        String photoPath2 = resolvePhotoPath(data);
                        if (!TextUtils.isEmpty(photoPath2)) {
                            Intent previewIntent = new Intent(this, XWChatPhotoPreviewActivity.class);
                            previewIntent.putExtra("photo_url", photoPath2);
                            startActivityForResult(previewIntent, 4);
                        }
                    } else {
                        return;
                    }
                }
                break;

                // 拍照
                case 2: {
                    if ((photoPath != null) &&
                            (photoPath.length() != 0)) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            sendMediaFile(photoPath, TIMElemType.Image);
                        }
                    } else {
                        return;
                    }
                }
                break;

                // 选择文件
                case 3: {
                    if (data != null) {
                        ContentResolver resolver = getContentResolver();
                        Uri uri = data.getData();
                        String path = null;
                        // Content URIs are resolved through the "_data" column of the resolver.
                        // File URIs use their path directly. Any other scheme, or a failed query,
                        // leaves path null and sends nothing.
                        if ("content".equalsIgnoreCase(uri.getScheme())) {
                            String[] projection = {"_data"};
                            Cursor cursor = null;
                            try {
                                cursor = resolver.query(uri, projection, null, null, null);
                                if (cursor != null) {
                                    int column_index = cursor.getColumnIndexOrThrow("_data");
                                    if (cursor.moveToFirst()) {
                                        path = cursor.getString(column_index);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            path = uri.getPath();
                        }

                        if (path != null) {
                            sendMediaFile(path, TIMElemType.File);
                        }
                    } else {
                        return;
                    }
                }
                break;

                //地图选择
                case 7: {
                    boolean mapResultError = handleLocationResult(data);
                    if (mapResultError) {
                        return;
                    }
                }
                break;

                //预览选择的图片
                case 4: {
                    if (data != null) {
                        String photoPath2 = data.getStringExtra("filePath");
                        if (!TextUtils.isEmpty(photoPath2)) {
                            // An image picked in the gallery is sent only after the preview screen
                            // returns its "filePath".
                            photoSource = 1;
                            sendMediaFile(photoPath2, TIMElemType.Image);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;

                // 编辑地址返回
                case REQUEST_CODE_EDIT_ADDRESS: {
                    // After an address is created, its aid and the current gid place the order. A
                    // non-empty address text is also saved under "sp_profile_address".
                    if (data != null) {
                        AddressModel address = data.getParcelableExtra("address");
                        if (address != null) {

                            String aid = address.getAid();
                            if (!TextUtils.isEmpty(aid)) {
                                String goodsId = gid;
                                saveAddressAndOrder(aid, goodsId);
                                if (!TextUtils.isEmpty(address.getAddr())) {
                                    SimpleDataStore.getInstance().put("sp_profile_address", address.getAddr());
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;

                // 选择地址返回
                case REQUEST_CODE_SELECT_ADDRESS: {
                    if (data != null) {
                        AddressModel address = data.getParcelableExtra("address");
                        if (address != null) {
                            String aid = address.getAid();
                            if (!TextUtils.isEmpty(aid)) {
                                String goodsId = gid;
                                saveAddressAndOrder(aid, goodsId);
                                if (!TextUtils.isEmpty(address.getAddr())) {
                                    SimpleDataStore.getInstance().put("sp_profile_address", address.getAddr());
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;
            }
        }

        // Codes 5 and 6 are checked even when resultCode is not RESULT_OK, because here the result
        // code picks the action on the message at "item": 1 copies, 2 deletes, 3 resends, and 4
        // downloads (code 6 only).
        if (requestCode == 5) {
            if (data != null) {
                int curItem = data.getIntExtra("item", -1);
                ChatMessageInfo info = ((ChatMessageInfo) this.messageAdapter.getItem(curItem));
                if (info != null) {
                    if (resultCode == 1) {

                        // The copy action casts the element to a text element, so it is meant for
                        // text messages.
                        TIMTextElem elem = ((TIMTextElem) info.getElem());
                        if (elem != null) {
                            this.clipboard.setText(elem.getText());
                        }
                        this.messageAdapter.notifyDataSetChanged();
                    } else if (resultCode == 2) {

                        // The row is dropped from the list only if the IM layer reports that the
                        // message was removed. The selection then moves to the row above.
                        if (info.getMessage().remove()) {
                            this.messages.remove(curItem);
                        }
                        this.messageAdapter.notifyDataSetChanged();
                        this.messageList.requestFocusFromTouch();
                        this.messageList.setSelection(curItem - 1);
                    } else if (resultCode == 3) {
                        sendMessage(info.getMessage());
                    }
                }
            }
        } else if ((requestCode == 6) &&
                (data != null)) {
            int curItem = data.getIntExtra("item", -1);
            ChatMessageInfo info = ((ChatMessageInfo) this.messageAdapter.getItem(curItem));
            // For code 6, rows without a TIM message or element are ignored, and result 1 does
            // nothing.
            if ((info == null) ||
                    (info.getMessage() == null) ||
                    (info.getElem() == null) ||
                    (resultCode == 1))
                return;
            if (resultCode == 2) {

                if (info.getMessage().remove()) {
                    this.messages.remove(curItem);
                }
                this.messageAdapter.notifyDataSetChanged();
                this.messageList.requestFocusFromTouch();
                this.messageList.setSelection(curItem - 1);
            } else if (resultCode == 3) {
                this.sendMessage(info.getMessage());
            } else if (resultCode == 4) {
                TIMFileElem fileElem = ((TIMFileElem) info.getElem());
                downloadFile(fileElem);
            }
        }
    }

    /**
     * Returns true when nothing was sent, either because there was no intent or because the
     * element could not be added. Missing coordinates default to 0.0, and the description joins
     * the title and the address with "#".
     */
    private boolean handleLocationResult(Intent data) {
        boolean result = false;
        if (data == null) {
            result = true;
        } else {
            String title = data.getStringExtra("title");
            String address = data.getStringExtra("address");
            Float lat = data.getFloatExtra("lat", 0.0f);
            Float lng = data.getFloatExtra("lng", 0.0f);
            TIMMessage message = buildMessage();
            if (message == null) {
                message = new TIMMessage();
            }
            TIMLocationElem elem = new TIMLocationElem();
            elem.setLatitude(lat);
            elem.setLongitude(lng);
            elem.setDesc(title + "#" + address);
            boolean messageEmpty = message.addElement(elem) != 0;
            if (messageEmpty) {
                result = true;
            } else {
                sendMessage(message);
            }
        }
        return result;
    }

    private String resolvePhotoPath(Intent data) {
        String photoPath2 = null;
        if (data == null) {
            photoPath2 = null;
        } else {
            Uri uri = data.getData();
            // When the picker returns no URI, the "data" extra is used as a bitmap. It is inserted
            // into the media store to get a URI, and UriResolver then turns that URI into a file
            // path.
            if (uri == null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                uri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, null, null));
            }
            Context context = getApplicationContext();
            photoPath2 = UriResolver.getPath(context, uri);
        }
        return photoPath2;
    }

    private TIMMessageListener messageListener = new TIMMessageListener() {
        // Reacts only while this screen is on top. The first message in the batch from the current
        // peer triggers one refresh and the context check, and break skips the rest of the batch.
        // It returns false for every batch.
        public boolean onNewMessages(List<TIMMessage> list) {
            if (isChatTopActivity()) {
                for (TIMMessage item : list) {
                    String peer = item.getConversation().getPeer();
                    if (peerId.equals(peer)) {
                        refreshMessages();
                        handleNewMessage(item);
                        break;
                    }
                }
            }
            return false;
        }
    };

    private void downloadFile(final TIMFileElem elem) {
        // Writes the downloaded bytes to imageDir under the element's uuid. The write goes ahead
        // only if the canonical path is still inside imageDir, so a uuid holding ".." segments
        // that lead elsewhere is skipped. A failed download is ignored.
        elem.getFile(new TIMValueCallBack<byte[]>() {
            public void onSuccess(byte[] bytes) {
                FileOutputStream fomWriter = null;
                try {
                    String path = new File(imageDir, elem.getUuid()).getPath();
                    if (!new File(path).getCanonicalPath().startsWith(imageDir.getCanonicalPath())) {
                        return;
                    }
                    fomWriter = new FileOutputStream(path);
                    fomWriter.write(bytes);
                    refreshMessages();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fomWriter != null) {
                        try {
                            fomWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            public void onError(int i, String s) {
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the text field gains focus, the media and emoji panels close so they do not sit
        // under the keyboard.
        if (v == inputView &&
                (hasFocus)) {
            if (mediaPanel.getVisibility() == View.VISIBLE) {
                mediaPanel.setVisibility(View.GONE);
            }
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                emojiPanel.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.im_emoji);
            }
        }
    }

    @Override
    public void onGoodsInfoLoaded(XWChatGoodsInfo info) {
        // Successful fetches from parseGoodsIntent and refreshGoodsInfo land here and redraw the
        // banner.
        this.goodsInfo = info;
        showGoodsInfo();
    }

    @Override
    public void onGoodsInfoFailed() {
        // A failed fetch clears the banner data, and showGoodsInfo then hides the banner.
        this.goodsInfo = null;
        showGoodsInfo();
    }
}
