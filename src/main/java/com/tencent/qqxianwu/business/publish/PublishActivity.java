/*
 * Drives the screen where a user composes a new listing or edits an existing one, holding the item
 * being edited in the `goods` object. `initData` reads the item from the intent extras, the cached
 * categories and the cached location; `initViews` then fills the title, description, price, image
 * grid, location, category and trade-tag views from it. Price, location, category and image
 * choices come back from sub-screens through `onActivityResult`, keyed by request code, and are
 * written into both `goods` and the views. Publishing first validates the form, then copies the
 * edited fields into `goods`, then hands it to a `GoodsPublisher`, whose success and error
 * callbacks close the screen or show a message. A `CategoryRecognizer` may guess a category from
 * the title and price, and that guess is applied only while no category has been chosen.
 */
package com.tencent.qqxianwu.business.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.statistics.StatReporter;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.PicAdditionAdapter;
import com.tencent.qqxianwu.business.publish.adapter.TradeWayAdapter;
import com.tencent.qqxianwu.business.publish.base.PublishBaseActivity;
import com.tencent.qqxianwu.business.publish.category.CategoryRecognizer;
import com.tencent.qqxianwu.business.publish.category.PublishCategoryActivity;
import com.tencent.qqxianwu.business.publish.category.RecognitionCallback;
import com.tencent.qqxianwu.business.publish.location.PublishLocationActivity;
import com.tencent.qqxianwu.business.publish.preview.PublishPreviewActivity;
import com.tencent.qqxianwu.business.publish.price.PublishPriceActivity;
import com.tencent.qqxianwu.business.publish.recycle.PublishFinishRecycleActivity;
import com.tencent.qqxianwu.business.publish.share.PublishShareActivity;
import com.tencent.qqxianwu.business.publish.skill.PublishSkillActivity;
import com.tencent.qqxianwu.business.publish.textlimit.LengthLimitFilter;
import com.tencent.qqxianwu.business.publish.upload.GoodsPublisher;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.business.publish.upload.PublishListener;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.prefs.PrefsHelper;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.MessageDialog;
import com.tencent.qqxianwu.common.widget.PublishTradeTagCheckBox;
import com.tencent.qqxianwu.common.widget.SquareImageView;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.category.CategorySubType;
import com.tencent.qqxianwu.function.manager.data.category.CategoryThirdSubType;
import com.tencent.qqxianwu.function.manager.data.goods.XBPublishRetData;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.qqxianwu.function.net.NetworkUtils;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

public class PublishActivity extends PublishBaseActivity implements OnClickListener,
        OnFocusChangeListener, ViewActionListener, RecognitionCallback, TextWatcher, PublishListener {

    /**
     * Holds the cached location under "kLocationINFO"; a successful publish in mode 1 also removes
     * "kPublishDraft" from it. Assigned in initData.
     */
    private CacheManager cacheManager;
    private RelativeLayout titleView;
    private RelativeLayout descView;
    private EditText titleEdit;
    private EditText descEdit;

    /**
     * Renders imageItems as the picture grid, with the first cell drawn enlarged; its position
     * clicks come back through onViewAction.
     */
    private PicAdditionAdapter imageAdapter;
    private TradeWayAdapter tradeWayAdapter;

    private HeightAdaptGridView imageGridView;// 配图gridview
    /**
     * Cells are looked up with getChildAt(position), so each child index is treated as equal to
     * its adapter position.
     */
    HeightAdaptGridView tradeWayGridView;

    private TextView locationContentText;
    private TextView categoryContentText;
    private TextView priceText;

    /**
     * Scrolled to the top before the picture tips popup is shown, so the popup's anchor is on
     * screen.
     */
    ScrollView scrollView;
    /**
     * Fallback tag lists. refreshTradeTags starts from newGoodsTags and appends one of the other
     * lists, chosen by the top-level category code, when the category data carries no tags for
     * that code.
     */
    private static final ArrayList<String> newGoodsTags = new ArrayList<String>(
            Arrays.asList("全新", "一口价", "当面验货", "有购物凭证"));
    private static final ArrayList<String> usedGoodsTags = new ArrayList<String>(
            Arrays.asList("无拆无修", "配件齐全", "保修期内", "大陆行货", "专柜正品"));
    /**
     * Holds the same list object as usedGoodsTags, so category codes 2 and 13 both append
     * identical tags.
     */
    private static final ArrayList<String> usedGoodsTagsCopy = usedGoodsTags;
    private static final ArrayList<String> systemGoodsTags = new ArrayList<String>(
            Arrays.asList("无拆无修", "配件齐全", "保修期内", "大陆行货", "正版系统"));
    private static final ArrayList<String> boxedGoodsTags = new ArrayList<String>(
            Arrays.asList("无拆无修", "保修期内", "专柜正品"));
    private static final ArrayList<String> overseasGoodsTags = new ArrayList<String>(
            Arrays.asList("海淘", "自用", "专柜正品"));
    private static final ArrayList<String> packagedGoodsTags = new ArrayList<String>(
            Arrays.asList("海淘", "自用", "专柜正品", "打包出售", "有吊牌", "仅试穿"));
    private static final ArrayList<String> purchaseProofTags = new ArrayList<String>(
            Arrays.asList("有购物凭证", "海淘", "自用", "专柜正品"));
    private static final ArrayList<String> localTradeTags = new ArrayList<String>(
            Arrays.asList("同城交易", "收藏版", "正版", "打包出售"));
    private static final ArrayList<String> shippingTags = new ArrayList<String>(
            Arrays.asList("同城交易", "海淘", "送货上门", "自用", "打包出售"));
    private static final ArrayList<String> localTradeOnlyTags = new ArrayList<String>(
            Arrays.asList("同城交易"));
    private static final ArrayList<String> warrantyTags = new ArrayList<String>(
            Arrays.asList("1年以上有效", "可查余额", "全市通用", "急出"));
    private static final ArrayList<String> boxedBrandTags = new ArrayList<String>(
            Arrays.asList("专柜正品", "有吊牌"));
    private static final ArrayList<String> overseasOnlyTags = new ArrayList<String>(
            Arrays.asList("海淘"));

    LoadingDialogController loadingView;// 加载提示控件
    ArrayList<String> currentTags;// 当前支持的标签栏
    /**
     * Filled by checkbox clicks in onViewAction and by the first layout pass in initTradeWays;
     * cleared when the category changes; joined into goods.tag by buildTagString.
     */
    HashSet<String> selectedTags;// 被选中的tag
    /**
     * Created on the first publish, reused for later attempts, and cancelled in onDestroy.
     */
    private GoodsPublisher uploader;
    /**
     * Maps a category code string to its display name; second- and third-level codes map to names
     * joined with " - ". Null when no category data could be loaded.
     */
    private HashMap<String, String> categoryNames;
    /**
     * Maps a top-level category code to the tag list from the category data. Only entries with a
     * non-empty list are stored.
     */
    private HashMap<String, ArrayList<String>> categoryTags;
    LinearLayout doneView;
    /**
     * Exists only when category data loaded; it is asked to recognize again whenever a new price
     * comes back while a title is present.
     */
    private CategoryRecognizer categoryHelper;
    /**
     * Title text returned by the category picker; syncFieldsToGoods uses it as the listing title
     * for phone categories.
     */
    private String categoryTitle;
    /**
     * True from launching the category picker until its result arrives; while true, recognizer
     * results are ignored in onSuccess.
     */
    private boolean categoryPickerOpen;
    /**
     * Read from the "way" extra. Mode 2 is treated as editing: it sets the toolbar title, keeps
     * originalGoods, and routes back presses through isModified. Mode 1 clears the draft cache
     * after a successful publish.
     */
    private int publishMode = 0;// 发布模式

    private XWLocation currentLocation;// 全局使用的位置信息（注意与goods.location做区分）
    private XWGoodsBasic originalGoods;// 旧商品信息(仅针对编辑模式)
    XWGoodsBasic goods;// 当前发布/编辑商品的信息

    /**
     * Real image paths or URLs only, at most 10; syncFieldsToGoods assigns this very list to
     * goods.image.
     */
    private ArrayList<String> imagePaths;
    /**
     * Adapter list that mirrors imagePaths in order, plus a trailing
     * "kDescAdditionPlusImageResourceFlag" placeholder whenever fewer than 10 images are present.
     */
    private ArrayList<String> imageItems;

    /**
     * Set on the first showPicTips call, so the tips are offered at most once per activity
     * instance even when the preference check declines.
     */
    private boolean tipsShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        // initData must run first, because initViews reads goods, publishMode and the category
        // maps that it prepares.
        initData();
        initViews();
        StatsHelper.reportEvent(getApplicationContext(), "P-003-002");
    }

    // 展示图片tips
    private void showPicTips() {
        // Marked before the preference check, so a declined check is not retried later in this
        // instance.
        tipsShown = true;
        // The popup is shown only when PrefsHelper.checkShowTimes allows it for this key with a
        // count of 1.
        if (PrefsHelper.checkShowTimes(getApplicationContext(), "sp_publish_show_times_key", 1)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The scroll is posted so that it runs after pending layout; the popup below
                    // anchors to top_line near the top of the content.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                    showPicTipsPopup();
                }
            });
        }
    }

    /**
     * Shows a full-screen popup under top_line with a thumbnail of the first image. Tapping the
     * thumbnail or the text dismisses it and opens the photo browser at position 0; tapping
     * anywhere else only dismisses it. Does nothing when no first image exists.
     */
    final void showPicTipsPopup() {
        if (imagePaths == null || imagePaths.size() == 0 || TextUtils.isEmpty(imagePaths.get(0))) {
            return;
        }
        final View view = findViewById(R.id.top_line);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_publish_pic_tips, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(view, 0, 0);

        ImageView imageView = (ImageView) popupView.findViewById(R.id.publish_pic_tips_iv);
        // Thumbnail edge equals screen width minus six 10dp gaps, divided by 5. For example, at
        // 1080px width and 3x density: (1080 - 6*30) / 5 = 180px.
        int size = (getResources().getDisplayMetrics().widthPixels - ScreenUtils
                .dpToPx(this, 10.0F) * 6) / 5;
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        ivParams.width = size;
        imageView.setLayoutParams(ivParams);
        String imgPath = imagePaths.get(0);
        // Any path starting with "http" (https included) is loaded as a remote URI; anything else
        // is treated as a local file path.
        if (imgPath.startsWith("http")) {
            Uri uri = Uri.parse(imgPath);
            Glide.with(this).load(uri).override(size, size).centerCrop().crossFade().into(
                    imageView);
        } else {
            File file = new File(imgPath);
            Glide.with(this).load(Uri.fromFile(file)).override(
                    size, size).centerCrop().crossFade().into(imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                openPhotoBrowser(0);
            }
        });
        popupView.findViewById(R.id.publish_pic_tips_tv)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        openPhotoBrowser(0);
                    }
                });
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    private void initData() {
        // Tolerates a null intent or null extras by falling through to a blank item in mode 0.
        Bundle paramBundle = getIntent() != null ? getIntent().getExtras() : null;
        originalGoods = null;// 备份原有数据，用于比对
        if (paramBundle != null && paramBundle.containsKey("GoodsInfo")) {
            goods = paramBundle.getParcelable("GoodsInfo");
            // The key may be present with a null parcel; a blank item is used then.
            if (goods == null) {
                goods = new XWGoodsBasic();
            }
            // The "way" extra is read only when an item was passed in; otherwise the mode stays 0.
            publishMode = getIntent().getIntExtra("way", 0);
            if (publishMode == 2) {
                // Snapshot used by isModified to compare against the edited item.
                originalGoods = new XWGoodsBasic(goods);
            }
        } else {
            goods = new XWGoodsBasic();
            publishMode = 0;
        }

        // 读取分支缓存数据
        loadCategories();

        // 定位信息缓存在本地
        cacheManager = CacheManager.getInstance(this);
        loadingView = new LoadingDialogController(this);

        // When a cached location exists and the item has none, the item is given that same object,
        // so later edits to currentLocation also show through goods.location.
        currentLocation = (XWLocation) cacheManager.get("kLocationINFO");
        if (currentLocation == null) {
            currentLocation = new XWLocation();
        } else if (goods.location == null) {
            goods.location = currentLocation;
        }
    }

    private void initViews() {
        // title栏以及按钮
        initToolbar();

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        TextView previewText = (TextView) findViewById(R.id.publish_preview_tv);
        doneView = (LinearLayout) findViewById(R.id.publish_done_ll);
        ViewUtils.setPressAlphaEffect(previewText);
        doneView.setOnClickListener(this);
        previewText.setOnClickListener(this);

        // 标题和描述文字编辑框
        titleView = (RelativeLayout) findViewById(R.id.publish_item_title_view);
        descView = (RelativeLayout) findViewById(R.id.publish_item_desc_view);
        titleEdit = (EditText) findViewById(R.id.publish_item_title_ev);
        descEdit = (EditText) findViewById(R.id.publish_item_desc_ev);
        // Title input is capped by LengthLimitFilter at 30, description input at 1000.
        titleEdit.setFilters(new InputFilter[]{new LengthLimitFilter(this, 30, "")});
        descEdit.setFilters(new InputFilter[]{new LengthLimitFilter(this, 1000, "")});
        titleEdit.setOnFocusChangeListener(this);
        descEdit.setOnFocusChangeListener(this);

        // 价格
        priceText = (TextView) findViewById(R.id.publish_item_price_content_tv);

        if (goods.title != null && !goods.title.isEmpty()) {
            titleEdit.setText(goods.title);
            titleEdit.setSelection(goods.title.length());
        }
        // Strips the fixed suffix so the user edits only their own text; syncFieldsToGoods
        // re-appends it when the description is shorter than 20 characters.
        if (!TextUtils.isEmpty(goods.desc)) {
            String desc = goods.desc;
            String specialStr = " 请走闲贝担保交易，感兴趣的话就赶快联系我吧";
            if (desc.contains(specialStr)) {
                desc = desc.replaceAll(specialStr, "");
            }
            goods.desc = desc;// 正式发布时再根据长度是否加上specialStr
            if (originalGoods != null) {
                // Keeps the snapshot's description in step with the stripped text, so stripping
                // alone does not make the item look modified.
                originalGoods.desc = desc;// 旧商品信息要和desc同步(不影响编辑模式下的比对)
            }
            descEdit.setText(desc);
            descEdit.setSelection(desc.length());
        }
        // 价格，默认为0
        int price = goods.price;
        int postage = goods.postage;
        int totalPrice = price + postage;
        String formatStr = "￥0";
        if (totalPrice > 0) {
            formatStr = "￥" + totalPrice;
        }
        if (postage > 0) {
            formatStr += "（含运费￥" + postage + "）";
        }
        priceText.setText(formatStr);

        // 配图
        imageGridView = (HeightAdaptGridView) findViewById(R.id.publish_item_desc_addition_gv);
        imageAdapter = new PicAdditionAdapter(this, getLayoutInflater(), this);
        imageGridView.setAdapter(imageAdapter);
        imageAdapter.setFirstItemEnlarged(true);
        imagePaths = new ArrayList<String>();
        imageItems = new ArrayList<String>();
        if (goods.image != null && goods.image.size() > 0) {
            for (String url : goods.image) {
                // Null or empty URLs are skipped, so both lists hold only usable entries.
                if (url != null && !url.isEmpty()) {
                    imagePaths.add(url);
                    imageItems.add(url);
                }
            }
        }
        // The add-placeholder appears only while there is room left; the picker is limited to 10
        // minus the current count.
        if (imageItems.size() < 10) {
            imageItems.add("kDescAdditionPlusImageResourceFlag");
        }
        imageAdapter.setItems(imageItems);

        // 分类 + 所在地 + 出售价格
        RelativeLayout categoryView = (RelativeLayout) findViewById(R.id.publish_item_category_view);
        RelativeLayout locationView = (RelativeLayout) findViewById(R.id.publish_item_location_view);
        RelativeLayout priceView = (RelativeLayout) findViewById(R.id.publish_item_price_view);
        categoryView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        priceView.setOnClickListener(this);

        // 所在地
        locationContentText = (TextView) findViewById(R.id.publish_item_location_content_tv);
        XWLocation locationInfo = null;
        if (goods != null) {
            locationInfo = goods.location;
        } else {
            locationInfo = currentLocation;
        }
        // Shortens the address for display. A name starting with one of the four listed cities
        // keeps its first segment ("北京 - 朝阳区" gives "北京"); any other name keeps its second segment
        // ("广东 - 深圳 - 南山" gives "深圳").
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.z)) {
            String z = locationInfo.z;
            if (!TextUtils.isEmpty(z) && z.contains(" - ")) {
                if (z.startsWith("北京") || z.startsWith("天津") || z.startsWith("上海")
                        || z.startsWith("重庆")) {
                    z = z.substring(0, z.indexOf(" - "));
                } else {
                    z = z.substring(z.indexOf(" - ") + 3);
                    if (z.contains(" - ")) {
                        z = z.substring(0, z.indexOf(" - "));
                    }
                }
            }
            locationContentText.setText(z);
        }

        // 交易方式按钮组
        initTradeWays();
    }

    private void initToolbar() {
        View leftView = findViewById(R.id.xb_toolbar_left_ib);
        // The left button is hidden; the right button shows a close icon and is handled like back
        // in onClick.
        leftView.setVisibility(View.INVISIBLE);
        ImageButton rightButton = (ImageButton) findViewById(R.id.xb_toolbar_right_ib);
        rightButton.setImageResource(R.drawable.drawable_close_pressed);
        TextView toolBarTitleText = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        toolBarTitleText.setText("发布");
        if (publishMode == 2) {
            toolBarTitleText.setText("编辑");
        }

        rightButton.setOnClickListener(this);
    }

    /**
     * Every touch hides the keyboard and clears focus on both edit fields before normal dispatch,
     * so a tap on a field still reaches that field afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard() {
        final View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            titleEdit.clearFocus();
            descEdit.clearFocus();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing a toast or dialog: title,
     * description, at least one image, non-zero price, total price and postage within 20000, a
     * location name, then a chosen category.
     */
    private boolean checkPublishable() {
        if (goods == null) {
            return false;
        }
        String title = titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            Toast.makeText(this, getString(R.string.w_publish_no_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (title.length() < 1) {
            Toast.makeText(this, "标题不足1个字符", Toast.LENGTH_SHORT).show();
            return false;
        }
        String desc = descEdit.getText().toString().trim();
        if (desc.length() == 0) {
            Toast.makeText(this, getString(R.string.w_publish_no_desc), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (desc.length() < 1) {
            Toast.makeText(this, "描述不足1个字符", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (imagePaths.size() == 0) {
            Toast.makeText(this, getString(R.string.w_publish_no_image), Toast.LENGTH_SHORT).show();
            return false;
        }
        int price = goods.price;
        int postage = goods.postage;
        int limitPrice = 20000;// 价格上限为2万
        if (price == 0) {
            Toast.makeText(this, getString(R.string.w_publish_no_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The limit applies to the sum. For example, price 19990 with postage 20 gives 20010 and
        // is rejected.
        if (price + postage > limitPrice) {
            showPriceOverLimitDialog();
            return false;
        }

        if (goods.location == null || TextUtils.isEmpty(goods.location.z)) {
            Toast.makeText(this, getString(R.string.w_publish_no_location), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // 分支限制
        if (goods.classify != 0) {
            return true;
        } else {
            Toast.makeText(this, getString(R.string.w_publish_no_category), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In edit mode, an unchanged item closes straight away and a changed one asks whether
            // to save; in other modes the draft check decides.
            case R.id.xb_toolbar_right_ib:// 返回
                StatsHelper.reportEvent(getApplicationContext(), "P-003-005");
                if (publishMode == 2) {
                    if (!isModified()) {
                        finishAllActivities();
                    } else {
                        showSaveDialog();
                    }
                } else {
                    handleBackAction();
                }
                break;
            case R.id.publish_preview_tv:// 预览
                StatReporter.report(this, "P-003-026");
                // Copies the latest edits into goods first, so the preview shows them; this also
                // applies the description suffix and tag rules to goods.
                syncFieldsToGoods();
                Intent intent = new Intent(this, PublishPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("goods", goods);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.publish_done_ll: // 发布
                // validateAndSave returns true on failure, so publishing happens only on false,
                // after the fields have been synced.
                if (!validateAndSave()) {
                    publishGoods(goods);
                }
                break;
            case R.id.publish_item_category_view:// 分支跳转
                Intent categoryIntent = new Intent(this, PublishCategoryActivity.class);
                startActivityForResult(categoryIntent, 7);
                // Set after launching, so recognizer results arriving before the picker returns do
                // not overwrite the user's choice.
                categoryPickerOpen = true;// 已跳转至分支选择界面
                break;
            case R.id.publish_item_price_view:// 价格
                Intent priceIntent = new Intent(this, PublishPriceActivity.class);
                if (goods != null) {
                    // Sends the current values so the price screen opens pre-filled.
                    priceIntent.putExtra("extra_price_value", goods.price);
                    priceIntent.putExtra("extra_origin_value", goods.origin_price);
                    priceIntent.putExtra("extra_postage_value", goods.postage);
                }
                startActivityForResult(priceIntent, 9);
                break;
            case R.id.publish_item_location_view:// 位置
                Intent locationIntent = new Intent(this, PublishLocationActivity.class);
                startActivityForResult(locationIntent, 8);
                break;
            case R.id.xb_toolbar_left_ib:
                StatsHelper.reportEvent(getApplicationContext(), "P-003-006");
                Intent fleaIntent = new Intent(this, PublishSkillActivity.class);
                startActivity(fleaIntent);
                break;
        }
    }

    final void showPriceOverLimitDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage("闲贝目前只支持2万以内的小额交易哦，请您修改宝贝的价格后继续发布～");
        messageDialog.setPositiveButton("我知道了", null);
    }

    /**
     * Save re-applies the description suffix and the "包邮" tag rule to goods, then publishes if the
     * total is within 20000. Cancel discards the edits and closes every screen.
     */
    private void showSaveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("是否保存修改");
        dialog.setPositiveButton("保存", new OnClickListener() {
            public void onClick(View v) {
                String specialStr = " 请走闲贝担保交易，感兴趣的话就赶快联系我吧";
                // A description that already carries the 22-character suffix is at least 22 long,
                // so the suffix is never appended twice.
                if (goods.desc.length() < 20) {
                    goods.desc = goods.desc + specialStr;
                }

                int postage = goods.postage;
                String tag = goods.tag;
                // Keeps "包邮" in step with postage. With postage 0, an empty tag becomes "包邮" and
                // "A|B" becomes "包邮|A|B"; with postage above 0, "包邮|A" becomes "A".
                if (postage == 0) {
                    if (TextUtils.isEmpty(tag)) {
                        goods.tag = "包邮";
                    } else if (!tag.contains("包邮")) {
                        goods.tag = "包邮|" + tag;
                    }
                } else {
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.contains("包邮")) {
                            goods.tag = tag.replace("包邮|", "");
                        }
                    }
                }

                int totalPrice = goods.price + goods.postage;
                int limitPrice = 20000;// 价格上限为2万
                if (totalPrice <= limitPrice) {
                    publishGoods(goods);
                } else {
                    showPriceOverLimitDialog();
                }
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {
            public void onClick(View v) {
                finishAllActivities();
            }
        });
    }

    /**
     * Returns true when validation fails, leaving goods untouched. Returns false after syncing the
     * form into goods, which is the signal to publish.
     */
    private boolean validateAndSave() {
        if (!checkPublishable()) {
            return true;
        }
        // 同步标题、描述、标签、图片到goods
        syncFieldsToGoods();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops image loads tagged with this activity, the upload and the category recognition, so
        // their work does not continue for a destroyed screen.
        super.onDestroy();
        Picasso.with(this).cancelTag(this);
        if (uploader != null) {
            uploader.cancel();
        }
        if (categoryHelper != null) {
            categoryHelper.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                // A result code of 0 (RESULT_CANCELED) from this request closes the screen.
                if (resultCode == 0) {
                    finish();
                }
                break;
            case 1:// 图片选择器(PhotoPickerActivity)
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> picPaths = data
                            .getStringArrayListExtra("picker_result");
                    // Each pick is inserted just before the placeholder. For example, [a, b, +]
                    // plus c becomes [a, b, c, +], because the insert index is the new imagePaths
                    // size minus 1.
                    for (int i = 0; i < picPaths.size(); i++) {
                        imagePaths.add(picPaths.get(i));
                        imageItems.add(imagePaths.size() - 1, picPaths.get(i));
                    }
                    // The picker's max_num keeps the total at or below 10; at exactly 10 the
                    // placeholder is removed so no add-cell is shown.
                    if (imagePaths.size() == 10) {// 达到10张图，去掉占位符
                        imageItems
                                .remove("kDescAdditionPlusImageResourceFlag");
                    } else {// 保持占位符存在
                        if (!imageItems
                                .contains("kDescAdditionPlusImageResourceFlag")) {
                            imageItems.add("kDescAdditionPlusImageResourceFlag");
                        }
                    }
                    imageAdapter.setItems(imageItems);
                    // The tips appear only outside edit mode and only once per instance.
                    if (publishMode != 2 && !tipsShown) {
                        if (imagePaths != null && imagePaths.size() > 0) {

                            showPicTips();
                        }
                    }
                }
                break;
            case 9:// 价格
                if (resultCode == RESULT_OK && data != null) {
                    String priceString = data.getStringExtra("ret_price_str_value");
                    int priceValue = data.getIntExtra("ret_price_value", 0);
                    int originValue = data.getIntExtra("ret_origin_value", 0);
                    int postageValue = data.getIntExtra("ret_postage_value", 0);

                    // 更新接口
                    String title = titleEdit.getText().toString().trim();
                    // Re-runs category recognition with the new price, using the current title.
                    if (!TextUtils.isEmpty(title) && categoryHelper != null) {
                        categoryHelper.recognize(title, priceValue);
                    }
                    if (goods != null) {
                        goods.price = priceValue;
                        goods.origin_price = originValue;
                        goods.postage = postageValue;
                    }

                    // UI
                    if (!TextUtils.isEmpty(priceString)) {
                        // The view shows the text returned by the price screen, not a string built
                        // here, unlike initViews.
                        priceText.setText(priceString);
                    }
                }
                break;
            case 8:// 位置
                if (resultCode == RESULT_OK && data != null) {
                    String locationString = data.getStringExtra("kProvinceReceiveKey");
                    if (!TextUtils.isEmpty(locationString)) {
                        String provinceCode = data.getStringExtra("ret_location_code");
                        // Shortens the address the same way initViews does: the four listed cities
                        // keep their first segment, others keep their second.
                        String shortLocationString = locationString;
                        if (!TextUtils.isEmpty(shortLocationString)
                                && shortLocationString.contains(" - ")) {
                            if (shortLocationString.startsWith("北京")
                                    || shortLocationString.startsWith("天津")
                                    || shortLocationString.startsWith("上海")
                                    || shortLocationString.startsWith("重庆")) {
                                shortLocationString = shortLocationString.substring(0,
                                        shortLocationString.indexOf(" - "));
                            } else {
                                shortLocationString = shortLocationString
                                        .substring(shortLocationString.indexOf(" - ") + 3);
                                if (shortLocationString.contains(" - ")) {
                                    shortLocationString = shortLocationString.substring(0,
                                            shortLocationString.indexOf(" - "));
                                }
                            }
                        }
                        locationContentText.setText(shortLocationString);

                        // 缺省经纬度(修改地址触发)
                        if (currentLocation == null
                                || !locationString.equals(currentLocation.z)) {
                            if (currentLocation == null) {
                                currentLocation = new XWLocation();
                            }
                            currentLocation.z = locationString;
                            currentLocation.x = 0.0;
                            currentLocation.y = 0.0;
                            currentLocation.code = provinceCode;// 当前最新地址
                        }
                        // 同步当前位置到商品，地址与缓存的定位一致时沿用其经纬度
                        goods.location = currentLocation;
                        XWLocation xwLocationInfo = (XWLocation) cacheManager
                                .get("kLocationINFO");
                        // When the picked address matches the cached located address, the cached
                        // coordinates are copied back in place of the zeros.
                        if (xwLocationInfo != null && !TextUtils.isEmpty(xwLocationInfo.z)
                                && currentLocation != null && !TextUtils.isEmpty(currentLocation.z)
                                && xwLocationInfo.z.equals(currentLocation.z)) {
                            goods.location.x = xwLocationInfo.x;
                            goods.location.y = xwLocationInfo.y;
                        }
                    }
                }
                break;
            case 7: // 分支选择返回的result
                // Cleared whether or not a category was picked, so recognition results apply
                // again.
                categoryPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    String shortCategoryString = data.getStringExtra("kCategoryFirstReceiveNameKey");
                    String newCode = data.getStringExtra("kCategoryFirstReceiveCodeKey");
                    categoryTitle = data.getStringExtra("ret_title");

                    // The new code is compared as a string against classify. If it cannot be
                    // parsed, classify keeps its old value, but tags are still cleared and
                    // refreshed.
                    if (!newCode.equals("" + goods.classify)) {// 发生过改变

                        try {
                            goods.classify = Integer.parseInt(newCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 清空标签集合并刷新标签栏（保证标签栏内容的正确性）
                        selectedTags.clear();
                        goods.tag = "";// 清空外部
                        // 更新分支UI
                        categoryContentText.setText(shortCategoryString);
                        refreshTradeTags();
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    String dataType = extras.getString("dataType");
                    String dataInfo = extras.getString("dataInfo");
                    // Replaces the title with the returned type and info joined by ":".
                    titleEdit.setText(dataType + ":" + dataInfo);
                }
                break;
            case 4:// 点击图片打开的界面
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> paramImagePaths = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    // The lists count as equal only when they match in size and order and are
                    // non-empty. A reorder such as [b, a] against [a, b], or two empty lists,
                    // triggers a rebuild.
                    boolean equal = false;
                    if (imagePaths.size() == paramImagePaths.size()) {
                        equal = imagePaths.size() > 0;
                        for (int index = 0; index < imagePaths.size(); index++) {
                            String url1 = imagePaths.get(index);
                            String url2 = paramImagePaths.get(index);
                            if (!url1.equals(url2)) {
                                equal = false;
                                break;
                            }
                        }
                    }

                    if (!equal) {
                        // Rebuilds both lists from the browser's result and restores the
                        // placeholder when fewer than 10 images remain.
                        imagePaths.clear();
                        imageItems.clear();
                        if (paramImagePaths != null) {
                            for (String url : paramImagePaths) {
                                imagePaths.add(url);
                                imageItems.add(url);
                            }
                        }
                        if (imagePaths.size() < 10) {
                            imageItems.add("kDescAdditionPlusImageResourceFlag");
                        }
                        imageAdapter.setItems(imageItems);
                    }
                }
                break;
        }
    }

    @Override
    public void onViewAction(int position, View view) {
        // The placeholder is always last in imageItems, so any other image position is also a
        // valid index into imagePaths for the browser.
        if (view instanceof SquareImageView) {
            String item = (String) imageAdapter.getItem(position);
            if (item.equals("kDescAdditionPlusImageResourceFlag")) {
                StatsHelper.reportEvent(getApplicationContext(), "P-003-009");
                openPhotoPicker();
            } else {
                openPhotoBrowser(position);
            }
        } else if (view instanceof PublishTradeTagCheckBox) {// 交易方式点击事件
            hideKeyboard();
            String text = (String) tradeWayAdapter.getItem(position);
            // The checkbox state is read after the click has toggled it, so checked means add and
            // unchecked means remove.
            View parentView = tradeWayGridView.getChildAt(position);// 从0开始
            CheckBox checkBox = (CheckBox) parentView
                    .findViewById(R.id.cell_publish_trade_way_item_cb);
            if (checkBox.isChecked()) {
                selectedTags.add(text);
            } else {
                if (selectedTags.contains(text)) {
                    selectedTags.remove(text);
                }
            }
        }
    }

    private void openPhotoBrowser(int position) {
        // Positions outside imagePaths, such as the placeholder cell, are ignored.
        if (position >= 0 && position < imagePaths.size()) {
            Intent intent = new Intent(this, BrowserPhotoBeforePublishActivity.class);
            intent.putExtra("current_item", position);
            intent.putExtra("photos", imagePaths);
            intent.putExtra("show_select_main", true);
            this.startActivityForResult(intent, 4);
        }
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        // Requests only the remaining slots; for example, 3 current images allow 7 more.
        intent.putExtra("max_num", 10 - imagePaths.size());
        this.startActivityForResult(intent, 1);
    }

    // 读取分支缓存
    private void loadCategories() {
        // Builds code-to-name entries for up to three levels. For example, item "A", child "B" and
        // grandchild "C" map to "A", "A - B" and "A - B - C". Only top-level items with a
        // non-empty code are used.
        categoryNames = new HashMap<String, String>();
        categoryTags = new HashMap<String, ArrayList<String>>();

        CategoryRspModel categoryModel = CategoryLoader.getInstance()
                .loadCategory();
        if (categoryModel != null && categoryModel.getData() != null
                && categoryModel.getData().getList() != null) {
            for (CategoryDataItem item : categoryModel.getData().getList()) {
                if (!TextUtils.isEmpty(item.getCode())) {
                    if (item.getTag() != null && item.getTag().size() > 0) {
                        categoryTags.put(item.getCode(), item.getTag());
                    }
                    categoryNames.put(item.getCode(), item.getName());
                    if (item.getChild() != null) {
                        for (CategorySubType subType : item.getChild()) {
                            categoryNames.put(
                                    subType.getCode(),
                                    item.getName() + " - "
                                            + subType.getName());
                            if (subType.getChild() != null) {
                                for (CategoryThirdSubType thirdSubType : subType.getChild()) {
                                    categoryNames.put(
                                            thirdSubType.getCode(),
                                            item.getName() + " - "
                                                    + subType.getName() + " - "
                                                    + thirdSubType.getName());
                                }
                            }
                        }
                    }
                }
            }

            // The recognizer is created only when category data is present; without it both maps
            // are null, and category names show as "未知".
            categoryPickerOpen = false;
            if (categoryHelper == null) {
                categoryHelper = new CategoryRecognizer(getApplicationContext(),
                        this);
            }
        } else {
            categoryNames = null;
            categoryTags = null;
        }
    }

    // 初始化交易方式栏（根据传过来的bundle初始化属性）
    private void initTradeWays() {
        selectedTags = new HashSet<String>();
        tradeWayGridView = (HeightAdaptGridView) findViewById(R.id.publish_item_trade_addition_gv);
        tradeWayAdapter = new TradeWayAdapter(this, getLayoutInflater(), this);
        tradeWayGridView.setAdapter(tradeWayAdapter);

        // 分支展示
        categoryContentText = (TextView) findViewById(R.id.publish_item_category_content_tv);
        // A category already on the item is labelled from categoryNames, or "未知" when its code is
        // unknown.
        if (goods.classify > 0) {
            String key = "" + goods.classify;
            String name = (categoryNames != null && categoryNames.containsKey(key)) ? categoryNames
                    .get(key) : "未知";
            categoryContentText.setText(name);
        }
        // GridView展示, 设一些默认值
        refreshTradeTags();

        // Runs once, after the grid first lays out its cells. It checks each box whose text occurs
        // anywhere in goods.tag and records it in selectedTags. Matching is by substring of the
        // "|"-joined string, so a box labelled "正版" also matches a stored "正版系统".
        tradeWayGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // 勾选已经选中的Item
                        String tag = goods.tag;
                        if (tag != null && !tag.isEmpty()) {
                            for (int index = 0; index < currentTags.size(); index++) {
                                View adapter = tradeWayGridView.getChildAt(index);
                                if (adapter != null) {
                                    CheckBox checkBox = (CheckBox) adapter
                                            .findViewById(R.id.cell_publish_trade_way_item_cb);
                                    if (checkBox != null
                                            && tag.contains(checkBox.getText().toString())) {
                                        checkBox.setChecked(true);
                                        selectedTags.add(checkBox.getText().toString());
                                    }
                                }
                            }
                        }
                        // 只执行一次, remove globalLayout listener
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tradeWayGridView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            tradeWayGridView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                    }
                });
    }

    // 刷新交易方式栏(依据classify)
    private void refreshTradeTags() {
        // Reduces classify to its top-level code by repeated division by 100 while it exceeds 100.
        // For example, 10203 becomes 102, then 1; 100 itself stays 100.
        int parentCode = 0;
        // 切换分支之后需要重新展示交易方式栏
        int classify = 0;
        if (goods != null) {
            classify = goods.classify;
        }
        parentCode = classify;
        while (parentCode > 100) {
            parentCode = parentCode / 100;
        }
        String key = "" + parentCode;
        // 依据分支的第一层级判断，优先使用分类数据中的标签列表
        boolean jsonFile = false;
        if (categoryTags != null && categoryTags.containsKey(key)) {
            // Tags from the category data take priority; they are copied so adapter changes do not
            // alter the map's list.
            currentTags = new ArrayList<String>(categoryTags.get(key));
            if (currentTags != null && currentTags.size() > 0) {
                tradeWayAdapter.setItems(currentTags);
                jsonFile = true;
            }
        }

        if (!jsonFile) {
            if (currentTags != null) {
                currentTags.clear();
            }
            // Fallback: the four newGoodsTags, plus a list chosen by top-level code. Codes with no
            // case here, such as 0 or 11, get only the four.
            currentTags = new ArrayList<String>(newGoodsTags);// 默认有四个标签
            switch (parentCode) {
                case 1:
                    currentTags.addAll(systemGoodsTags);
                    break;
                case 2:
                    currentTags.addAll(usedGoodsTagsCopy);
                    break;
                case 3:
                    currentTags.addAll(overseasGoodsTags);
                    break;
                case 4:
                    currentTags.addAll(packagedGoodsTags);
                    break;
                case 5:
                    currentTags.addAll(purchaseProofTags);
                    break;
                case 6:
                    currentTags.addAll(shippingTags);
                    break;
                case 7:
                    currentTags.addAll(boxedGoodsTags);
                    break;
                case 8:
                    currentTags.addAll(boxedBrandTags);
                    break;
                case 9:
                    currentTags.addAll(localTradeTags);
                    break;
                case 10:
                    currentTags.addAll(warrantyTags);
                    break;
                case 12:
                    currentTags.addAll(overseasOnlyTags);
                    break;
                case 13:
                    currentTags.addAll(usedGoodsTags);
                    break;
                case 14:
                    currentTags.addAll(localTradeOnlyTags);
                    break;
            }
            tradeWayAdapter.setItems(currentTags);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Removes the first character when it is '0' or not a digit. Editing inside afterTextChanged
     * re-triggers the watchers, so for an attached field "0012" is trimmed step by step to "12".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (s.toString().startsWith("0") || !Character.isDigit(s.charAt(0)))
                s.delete(0, 1);
        }
    }

    @Override
    protected void onPublishResultChanged(boolean succcess) {

    }

    // 把标题、描述、标签、图片同步到goods
    private void syncFieldsToGoods() {
        // Every field is re-read from the views on each call, so repeated calls (preview, then
        // publish) do not stack prefixes or suffixes.
        goods.title = titleEdit.getText().toString().trim();
        if (publishMode != 2) {
            String categoryString = categoryContentText.getText().toString().trim();
            String desc = descEdit.getText().toString().trim();
            String specialStr = " 请走闲贝担保交易，感兴趣的话就赶快联系我吧";

            // Strips then re-adds the suffix for descriptions under 20 characters; for example, a
            // 6-character description gets it. An empty description leaves goods.desc as it was.
            if (desc.contains(specialStr)) {
                desc = desc.replaceAll(specialStr, "");
            }
            if (!TextUtils.isEmpty(desc)) {
                if (desc.length() < 20) {
                    goods.desc = desc + specialStr;
                } else {
                    goods.desc = desc;
                }
            }

            // For categories whose label contains "手机" and whose classify is at least 10000, the
            // description is prefixed with the title. Unless the label contains "其他", the title is
            // then replaced by categoryTitle or derived from the label; for example, "A - B - C"
            // gives "B  C", with a doubled space.
            if (categoryString.contains("手机") && goods.classify >= 10000) {
                if (!TextUtils.isEmpty(goods.desc)) {
                    goods.desc = goods.title + " " + goods.desc;
                }
                if (!categoryString.contains("其他")) {
                    if (TextUtils.isEmpty(categoryTitle)) {
                        String temp = categoryString.substring(categoryString.indexOf("-") + 2);
                        temp = temp.replace("-", "");
                        goods.title = temp;
                    } else {
                        goods.title = categoryTitle;
                    }
                }
            }
        } else {// 编辑模式
            String desc = descEdit.getText().toString().trim();
            String specialStr = " 请走闲贝担保交易，感兴趣的话就赶快联系我吧";

            if (desc.contains(specialStr)) {
                desc = desc.replaceAll(specialStr, "");
            }
            if (!TextUtils.isEmpty(desc)) {
                if (desc.length() < 20) {
                    goods.desc = desc + specialStr;
                } else {
                    goods.desc = desc;
                }
            }
        }
        // Selected tags replace goods.tag completely, then the "包邮" rule follows postage: added
        // when postage is 0, and the "包邮|" form removed otherwise.
        buildTagString();
        int postage = goods.postage;
        String tag = goods.tag;
        if (postage == 0) {
            if (TextUtils.isEmpty(tag)) {
                goods.tag = "包邮";
            } else {
                if (!tag.contains("包邮")) {
                    goods.tag = "包邮|" + tag;
                }
            }
        } else {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.contains("包邮")) {
                    goods.tag = tag.replace("包邮|", "");
                }
            }
        }
        // goods.image shares the same list object as imagePaths.
        goods.image = imagePaths;
    }

    /**
     * Joins selectedTags with "|"; the order follows HashSet iteration, not click order. No
     * selection stores an empty string.
     */
    private void buildTagString() {
        if (goods == null) {
            return;
        }
        goods.tag = "";
        if (selectedTags == null || selectedTags.size() == 0) {
            return;
        }
        List<String> labels = new ArrayList<String>(
                selectedTags);
        if (labels.size() == 0) {
            return;
        }
        String tag = labels.get(0);
        if (labels.size() > 1) {
            for (int i = 1; i < labels.size(); i++) {
                tag = tag + "|" + labels.get(i);
            }
        }
        goods.tag = tag;
    }

    @Override
    public void onBackPressed() {
        // Same routing as the toolbar close button.
        if (publishMode == 2) {// 编辑模式
            if (!isModified()) {
                finishAllActivities();
            } else {
                showSaveDialog();
            }
        } else {
            handleBackAction();
        }
    }

    /**
     * 返回按钮回调函数
     */
    private void handleBackAction() {
        // A form with any content goes to showSaveDraftDialog; an empty one simply closes.
        if (!isEmptyDraft()) {// 草稿箱非空，弹窗
            showSaveDraftDialog();
        } else {// 草稿箱为空，销毁
            finishAllActivities();
        }
    }

    /**
     * 判断草稿箱是否为空
     */
    private boolean isEmptyDraft() {
        String curPriceString = priceText.getText().toString();
        boolean priceIsZero = !TextUtils.isEmpty(curPriceString) && curPriceString.equals("￥0");
        boolean titleEmpty = TextUtils.isEmpty(titleEdit.getText());
        boolean descEmpty = TextUtils.isEmpty(descEdit.getText());
        boolean imagesEmpty = imagePaths.size() == 0;
        boolean categoryEmpty = TextUtils.isEmpty(categoryContentText.getText().toString());
        if (goods != null) {
            // 所有字段均空
            if (titleEmpty && descEmpty && imagesEmpty && priceIsZero && categoryEmpty) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断用户是否对原来的数据进行了修改
     */
    private boolean isModified() {
        // Only edit mode with a snapshot can report a change; all other cases return false.
        if (publishMode != 2 || goods == null || originalGoods == null) {
            return false;
        }
        // Syncing mutates goods before the comparison, so later Save or publish steps see the
        // synced values.
        syncFieldsToGoods();
        return !goods.isSame(originalGoods);
    }

    private void publishGoods(XWGoodsBasic data) {
        // The UI update is posted to the main thread. When offline, the loading view is dismissed
        // and the button re-enabled at once, while the publish call below still runs.
        runOnUiThread(new Runnable() {
            public void run() {
                loadingView.show();
                doneView.setEnabled(false);// 防止点击歧义
                if (!NetworkUtils.isNetworkConnected()) {
                    loadingView.dismiss();
                    doneView.setEnabled(true);
                }
            }
        });
        if (uploader == null) {
            uploader = new GoodsPublisher(this, this);
        }

        Properties properties = new Properties();
        if (TextUtils.isEmpty(data.tag)) {
            properties.put("count", 0);
        } else {
            // Reports how many "|"-separated tags are set; for example, "包邮|海淘" counts 2 and an
            // empty tag counts 0.
            properties.put("count", data.tag.split("\\|").length);
        }
        StatReporter.report(this, "P-003-027", properties);

        uploader.publish(data, publishMode);
    }

    @Override
    public void onPublishSuccess(XBPublishRetData paramXBPublishRetData) {
        // 展示成功的逻辑
        dismissLoading();
        // Follow-up screens open only for a new listing with a returned gid; edit mode and a
        // missing gid just close.
        if (paramXBPublishRetData != null && !TextUtils.isEmpty(paramXBPublishRetData.gid)
                && publishMode != 2) {
            StatsHelper.reportEvent(getApplicationContext(), "B-003-002");
            boolean isPublishMode = publishMode == 1;
            // Mode 1 clears the cached draft once it has been published.
            if (isPublishMode) {// 清空草稿的缓存
                cacheManager.remove("kPublishDraft");
            }
            String gid = paramXBPublishRetData.gid;
            // A positive recycle classify leads to the recycle screen; otherwise the share screen
            // opens with the gid and the first image.
            if (paramXBPublishRetData.recycle_classify > 0) {// 去高价回收界面
                Intent intent = new Intent(this, PublishFinishRecycleActivity.class);
                intent.putExtra("classify", paramXBPublishRetData.recycle_classify);
                intent.putExtra("brand", paramXBPublishRetData.recycle_brand);
                intent.putExtra("gid", gid);
                this.startActivity(intent);
            } else {// 跳转到分享界面
                ShareImageCache.getInstance().setImageKey(gid);
                Intent intent = new Intent(this, PublishShareActivity.class);
                intent.putExtra("gid", gid);
                if (goods != null && goods.image != null
                        && !TextUtils.isEmpty(goods.image.get(0))) {
                    intent.putExtra("pic", goods.image.get(0));
                }
                this.startActivity(intent);
            }
            setPublishSucceeded(true);
            finishAllActivities();
        } else {
            // 编辑模式或发布失败
            setPublishSucceeded(true);
            finishAllActivities();
        }
    }

    private void dismissLoading() {
        // Posted via runOnUiThread, so it can be called from publisher callbacks on any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                loadingView.dismiss();
                doneView.setEnabled(true);
            }
        });
    }

    @Override
    public void onPublishError(PublishErrorEnum paramPublishErrorEnum) {
        dismissLoading();
        // Known upload and login failures get specific messages; any other error shows an edit- or
        // publish-failed message depending on mode.
        switch (paramPublishErrorEnum) {
            case XW_PUBLISH_ERROR_UPLOAD_PHOTO_FAILED:
                Toast.makeText(this, getString(R.string.w_publish_upload_image_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            case XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED:
                Toast.makeText(this, getString(R.string.w_publish_upload_voice_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            case XW_PUBLISH_ERROR_NOT_LOGIN:
                Toast.makeText(this, getString(R.string.w_publish_failed_not_login),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                if (publishMode == 2) {// 编辑
                    Toast.makeText(this, "编辑失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.w_publish_failed), Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }

    @Override
    public void onSuccess(int classify) {
        // A recognized category is applied only while the picker is closed and nothing has been
        // chosen. A result of 0 leaves the label unchanged, but the tags are still refreshed.
        if (!categoryPickerOpen && goods != null && goods.classify == 0) {
            goods.classify = classify;
            if (classify > 0) {
                String name = "未知";
                String key = "" + classify;
                if (categoryNames != null && categoryNames.containsKey(key)) {
                    name = categoryNames.get(key);
                }
                categoryContentText.setText(name);
            }
            refreshTradeTags();
        }
    }

    @Override
    public void onFailure() {
    }
}
