/*
 * Drives the last publish step for a goods item: it shows a toggle grid of trade tags chosen by
 * category, the category and location pickers, and the button that sends the goods to
 * GoodsPublisher. The goods arrive as the "GoodsInfo" parcelable, with "way" selecting the mode (1
 * clears the saved draft after publishing, 2 edits an existing item given as "extra_origin"). User
 * choices are held in goodsInfo, and selected tags are kept in selectedTags until they are joined
 * into goodsInfo.tag as a "|"-separated string. CategoryRecognizer may fill in a category in the
 * background through onSuccess. GoodsPublisher reports back through onPublishSuccess or
 * onPublishError.
 */
package com.tencent.qqxianwu.business.publish.treatment;

import android.os.Build;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.TradeWayAdapter;
import com.tencent.qqxianwu.business.publish.base.PublishBaseActivity;
import com.tencent.qqxianwu.business.publish.category.CategoryRecognizer;
import com.tencent.qqxianwu.business.publish.category.PublishCategoryActivity;
import com.tencent.qqxianwu.business.publish.category.RecognitionCallback;
import com.tencent.qqxianwu.business.publish.location.PublishLocationActivity;
import com.tencent.qqxianwu.business.publish.recycle.PublishFinishRecycleActivity;
import com.tencent.qqxianwu.business.publish.share.PublishShareActivity;
import com.tencent.qqxianwu.business.publish.upload.GoodsPublisher;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.business.publish.upload.PublishListener;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.function.manager.cache.CategoryLoader;
import com.tencent.qqxianwu.function.manager.data.category.CategoryDataItem;
import com.tencent.qqxianwu.function.manager.data.category.CategoryRspModel;
import com.tencent.qqxianwu.function.manager.data.category.CategorySubType;
import com.tencent.qqxianwu.function.manager.data.goods.XBPublishRetData;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.NetworkUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

public class PublishTradeActivity extends PublishBaseActivity implements
        View.OnClickListener, ViewActionListener,
        RecognitionCallback, PublishListener {

    /**
     * Fallback tag list, used when the category group (classify / 100) has no server-supplied tags
     * and matches no case in refreshTradeOptions, for example while classify is still 0.
     */
    private static final ArrayList<String> defaultTradeOptions = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "一口价"));

    // 同城交易，一口价，有购物凭证，无拆无修
    private static final ArrayList<String> optionsGroup13 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "同城交易", "一口价", "有购物凭证", "无拆无修"));
    // 同城交易，一口价，有购物凭证，无拆无修
    private static final ArrayList<String> optionsGroup2 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "同城交易", "一口价", "有购物凭证", "无拆无修"));
    /**
     * Each optionsGroupN below is picked in refreshTradeOptions when classify / 100 equals N.
     * Several groups hold the same entries.
     */
    private static final ArrayList<String> optionsGroup1 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "当面验货", "有购物凭证", "无拆无修", "送货上门"));

    private static final ArrayList<String> optionsGroup7 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "当面验货", "有购物凭证", "无拆无修", "送货上门"));

    private static final ArrayList<String> optionsGroup3 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "一口价", "当面验货", "有购物凭证", "海淘"));
    private static final ArrayList<String> optionsGroup4 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "仅试穿", "一口价", "有购物凭证", "海淘",
                    "专柜正品"));
    private static final ArrayList<String> optionsGroup5 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "有购物凭证", "海淘", "专柜正品", "可小刀"));
    private static final ArrayList<String> optionsGroup9 = new ArrayList<String>(
            Arrays.asList("全新", "同城交易", "送货上门", "收藏版", "正版", "可小刀"));
    private static final ArrayList<String> optionsGroup6 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "可小刀", "当面验货", "同城交易", "海淘"));

    private static final ArrayList<String> optionsGroup14 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "一口价", "当面验货", "同城交易", "有购物凭证"));

    // 可小刀
    private static final ArrayList<String> optionsGroup10 = new ArrayList<String>(
            Arrays.asList("可小刀", "急出", "同城交易", "当面验货", "有购物凭证"));
    private static final ArrayList<String> optionsGroup8 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "一口价", "当面验货", "有购物凭证", "专柜正品"));

    private static final ArrayList<String> optionsGroup12 = new ArrayList<String>(
            Arrays.asList("全新", "未开封", "一口价", "当面验货", "有购物凭证", "海淘"));

    private LoadingDialogController loadingDialog;
    /**
     * Goods being edited. Every picker result, tag choice and postage rule writes into this
     * object, and publish, the back result and the draft all send it out.
     */
    private XWGoodsBasic goodsInfo;
    /**
     * Snapshot of the item before editing, set only in edit mode (way 2). hasChanges compares
     * goodsInfo against it.
     */
    private XWGoodsBasic originGoods;
    private GoodsPublisher publishUploader;
    private CacheManager cacheManager;
    private LoginUserInfo loginUser;
    private InputMethodManager inputMethodManager;
    private XWLocation location;
    private HashMap<String, String> categoryNameMap;
    private HashMap<String, ArrayList<String>> categoryTagMap;
    private TextView locationContentView;
    private TextView categoryContentView;
    private TextView publishButton;
    /**
     * Tags currently ticked in the grid. Order is not kept, so the joined tag string follows
     * HashSet iteration order.
     */
    HashSet<String> selectedTags;
    /**
     * List the adapter currently shows. It is read by the layout listener when it restores
     * checkboxes by position.
     */
    ArrayList<String> currentOptions;
    private TradeWayAdapter tradeAdapter;
    HeightAdaptGridView tradeGridView;
    /**
     * Mode from the "way" extra. It defaults to 0 when the extra is absent, because getInt returns
     * 0 for a missing key.
     */
    private int publishWay;
    private CategoryRecognizer categoryMatcher;
    /**
     * True while the category picker is open. It stops a late recognizer result from overwriting a
     * category the user is choosing by hand.
     */
    private boolean categoryPending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_trade);

        // 最初检测参数
        boolean error = checkIntentArgs();
        // checkIntentArgs has already called finish(). Returning here matters because every later
        // step dereferences goodsInfo.
        if (error)
            return;

        // 智能分类
        matchCategory();

        // initData must run before initTradeGrid, because it fills categoryNameMap and
        // categoryTagMap, which the grid uses for the category label and tag options.
        initData();

        initToolbar();

        initTradeGrid();

        initPublishViews();
    }

    /**
     * check extras from intent
     *
     * @return need finish activity when has error
     */
    private boolean checkIntentArgs() {
        // Returns true on error so onCreate can stop early. A missing extras bundle, a missing
        // "GoodsInfo" key or a null parcelable all count as an error.
        boolean error = false;
        Intent intent = getIntent();

        if (intent == null || intent.getExtras() == null
                || !intent.getExtras().containsKey("GoodsInfo")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            error = true;
        } else {
            goodsInfo = intent.getExtras().getParcelable("GoodsInfo");
            publishWay = intent.getExtras().getInt("way");
            if (goodsInfo == null) {
                Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
                finish();
                error = true;
            }
        }
        return error;
    }

    private void matchCategory() {
        if (goodsInfo != null) {
            // A classify of 0 means no category has been chosen yet. Only then is the recognizer
            // started with the title and price.
            if (goodsInfo.classify == 0) {
                String goodsName = goodsInfo.title;
                int price = goodsInfo.price;
                // Recognition results are accepted only while this flag is false, so it is reset
                // before recognition starts.
                categoryPending = false;
                if (categoryMatcher == null) {
                    categoryMatcher = new CategoryRecognizer(getApplicationContext(), this);
                }
                categoryMatcher.recognize(goodsName, price);
            }
        }
    }

    private void initData() {
        originGoods = null;
        // 2: 修改模式
        if (publishWay == 2) {
            Intent intent = getIntent();
            originGoods = intent.getExtras().getParcelable("extra_origin");
        }
        // The goods always go out with via set to 1 from this screen, whatever value the caller
        // sent.
        goodsInfo.via = 1;

        selectedTags = new HashSet<String>();

        cacheManager = CacheManager.getInstance(this);
        // The cached user is read only when present. If the cache has no entry, loginUser stays
        // null.
        Object loginUserObj = cacheManager.get("kUserInfo");
        loginUser = null;
        if (loginUserObj != null) {
            loginUser = (LoginUserInfo) loginUserObj;
        }

        publishUploader = null;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 获取缓存中的位置信息，商品中没有位置信息则使用缓存的位置信息，获取失败则新建空位置
        location = (XWLocation) cacheManager.get("kLocationINFO");
        // Without a cached location an empty XWLocation is used for display fallbacks. When a
        // cached one exists, it becomes the goods location only if the goods carry none, so an
        // existing goods location is never overwritten.
        if (location == null) {
            location = new XWLocation();
        } else {
            if (goodsInfo.location == null) {
                goodsInfo.location = location;
            }
        }

        loadCategories();
        loadingDialog = new LoadingDialogController(this);

    }

    /**
     * 描述: on destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload or recognition still running, so their callbacks do not touch views of
        // a destroyed activity.
        if (publishUploader != null) {
            publishUploader.cancel();
        }
        if (categoryMatcher != null) {
            categoryMatcher.cancel();
        }
    }

    /**
     * 描述: init trade views
     */
    private void initPublishViews() {
        publishButton = (TextView) findViewById(R.id.publish_publish_tv);
        publishButton.setOnClickListener(this);

        // In edit mode the button label changes to "完成", but the click still goes through the same
        // publish path.
        if (publishWay == 2) {
            // 设置完成
            publishButton.setText("完成");
        }

        locationContentView = (TextView) findViewById(R.id.publish_item_location_content_tv);
        // The goods' own location text wins. The cached location text is shown only as a fallback,
        // and with neither one the label stays empty, which checkRequiredFields treats as missing.
        XWLocation loc = goodsInfo.location;
        if (loc != null
                && !TextUtils.isEmpty(loc.z)) {
            locationContentView.setText(loc.z);
        } else if (location != null && !TextUtils.isEmpty(location.z)) {
            locationContentView.setText(location.z);
        }

        RelativeLayout publishCategory = (RelativeLayout) findViewById(R.id.publish_item_category_view);
        RelativeLayout publishLocation = (RelativeLayout) findViewById(R.id.publish_item_location_view);

        publishCategory.setOnClickListener(this);
        publishLocation.setOnClickListener(this);

    }

    /**
     * 描述: init trade tags grid view
     */
    private void initTradeGrid() {
        tradeGridView = (HeightAdaptGridView) findViewById(R.id.publish_item_trade_addition_gv);
        tradeAdapter = new TradeWayAdapter(this, getLayoutInflater(), this);
        tradeGridView.setAdapter(tradeAdapter);

        categoryContentView = (TextView) findViewById(R.id.publish_item_category_content_tv);
        // A classify of 0 leaves the label empty. A code missing from the name map shows "未知", so
        // the field still counts as filled.
        if (goodsInfo.classify > 0) {
            String code = goodsInfo.classify + "";
            String categoryName = "未知";
            if (categoryNameMap != null && categoryNameMap.containsKey(code)) {
                categoryName = categoryNameMap.get(code);
            }
            categoryContentView.setText(categoryName);
        }

        refreshTradeOptions();
        // Grid rows exist only after layout, so restoring the checked state of tags saved in
        // goodsInfo.tag has to wait for the first global layout pass.
        ViewTreeObserver vto = tradeGridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Set checked row
                String tag = goodsInfo.tag;
                if (tag != null && !tag.isEmpty()) {
                    for (int m = 0; m < currentOptions.size(); m++) {
                        View view = tradeGridView.getChildAt(m);
                        if (view != null) {
                            CheckBox checkBox = (CheckBox) view
                                    .findViewById(R.id.cell_publish_trade_way_item_cb);
                            if (checkBox != null
                                    && tag.contains(checkBox.getText().toString())) {
                                checkBox.setChecked(true);
                                selectedTags.add(checkBox.getText().toString());
                            }
                        }
                    }
                }
                // The listener is removed after its first run, so later relayouts do not re-tick
                // boxes the user has cleared. The API split picks the method name available on the
                // running SDK level.
                if (Build.VERSION.SDK_INT >= 16) {
                    tradeGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tradeGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }

        });
    }

    private void refreshTradeOptions() {
        int classify = 0;
        if (goodsInfo != null) {
            classify =  goodsInfo.classify;
        }
        // The group key is the classify divided by 100 with integer division. For example,
        // classify 305 gives key "3", which first looks up server tags for "3" and otherwise falls
        // back to optionsGroup3.
        String code = classify / 100 + "";
        // first check config
        if (categoryTagMap != null && categoryTagMap.containsKey(code)) {
            // Server-provided tags take priority, but only when the list is non-empty. An empty or
            // null list falls through to the built-in groups.
            currentOptions = categoryTagMap.get(code);
            if (currentOptions != null && currentOptions.size() > 0) {
                tradeAdapter.setItems(currentOptions);
                return;
            }
        }
        // check local config
        switch (classify / 100) {
            // Built-in fallback by group number. Any group number without a case, including 0,
            // gets defaultTradeOptions.
            case 3:
                currentOptions = optionsGroup3;
                break;
            case 7:
                currentOptions = optionsGroup7;
                break;
            case 10:
                currentOptions = optionsGroup10;
                break;
            case 6:
                currentOptions = optionsGroup6;
                break;
            case 1:
                currentOptions = optionsGroup1;
                break;
            case 2:
                currentOptions = optionsGroup2;
                break;
            case 4:
                currentOptions = optionsGroup4;
                break;
            case 8:
                currentOptions = optionsGroup8;
                break;
            case 5:
                currentOptions = optionsGroup5;
                break;
            case 12:
                currentOptions = optionsGroup12;
                break;
            case 14:
                currentOptions = optionsGroup14;
                break;
            case 9:
                currentOptions = optionsGroup9;
                break;
            case 13:
                currentOptions = optionsGroup13;
                break;
            default:
                currentOptions = defaultTradeOptions;
                break;
        }
        // input data to adapter
        tradeAdapter.setItems(currentOptions);
    }

    /**
     * 描述: init toolbar
     */
    private void initToolbar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView topTitle = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        ImageButton closeButton = (ImageButton) findViewById(R.id.xb_toolbar_right_ib);

        closeButton.setImageResource(R.drawable.drawable_close_pressed);
        topTitle.setText("发布");
        if (publishWay == 2) {
            topTitle.setText("编辑宝贝");
        }

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     *
     * 描述: on touch event
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, meaning ones not consumed by child views,
        // dismiss the soft keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * 描述: hide the soft keyboard
     */
    private void hideKeyboard() {
        // unfocus the previous focused view
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            // Runs only when some view holds focus, because its window token is needed to hide the
            // keyboard.
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 描述: check required item
     *
     * @return
     */
    private boolean checkRequiredFields() {
        // Validates the texts shown in the labels rather than goodsInfo fields. Category is
        // checked before location, so at most one toast appears and it names the first missing
        // field.
        boolean fieldSucc = false;
        String categoryContentText = categoryContentView.getText().toString().trim();
        if (TextUtils.isEmpty(categoryContentText)) {
            Toast.makeText(this, getString(R.string.w_publish_no_category),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(locationContentView.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.w_publish_no_location),
                    Toast.LENGTH_SHORT).show();
        } else {
            fieldSucc = true;
        }
        return fieldSucc;
    }

    /**
     * 描述: onClick
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        // Request code 7 is the category picker and 8 is the location picker. onActivityResult
        // branches on these same numbers.
        switch (view.getId()) {
            case R.id.publish_item_location_view:
                intent = new Intent(PublishTradeActivity.this, PublishLocationActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.publish_item_category_view:
                intent = new Intent(PublishTradeActivity.this, PublishCategoryActivity.class);
                startActivityForResult(intent, 7);
                // Set after launching the picker so that a recognition result arriving meanwhile
                // is ignored. It is cleared in onActivityResult for request 7, whatever the
                // result.
                categoryPending = true;
                break;

            case R.id.publish_publish_tv:
                StatsHelper.reportEvent(getApplicationContext(), "P-003-014");
                // fillSelectedTags returns true when a required field is missing, so publishing
                // runs only on false, after tags have been joined into goodsInfo.tag.
                if (!fillSelectedTags()) {
                    // 发布
                    appendClosing();
                    // 加入包邮标签
                    int postage = goodsInfo.postage;
                    Properties properties = new Properties();
                    properties.put("postage", "0");
                    // A postage of 0 adds "包邮" in front of the tags unless it is already present.
                    // For example, tag "全新" becomes "包邮|全新", and the stats property postage
                    // becomes "1".
                    if (postage == 0) {
                        // 自定义事件参数
                        properties.put("postage", "1");
                        String tags = goodsInfo.tag;
                        if (TextUtils.isEmpty(tags)) {
                            goodsInfo.tag = "包邮";
                        } else if (!tags.contains("包邮")) {
                            tags = "包邮|" + goodsInfo.tag;
                            goodsInfo.tag = tags;
                        }
                    }
                    StatsHelper.reportEventWithProps(getApplicationContext(), "B-003-001", properties);
                    publish(goodsInfo);
                }
                break;
            case R.id.xb_toolbar_left_ib:
                StatsHelper.reportEvent(getApplicationContext(), "P-003-011");
                // Back returns the current goods, with tags joined, as "extra_ret_goods" with
                // RESULT_OK, so the previous page can refresh from it. Nothing is published or
                // saved here.
                syncTagsFromSelection();
                // 将 goodsInfo 带回去，更新上一页的 views
                intent = new Intent();
                Bundle results = new Bundle();
                results.putParcelable("extra_ret_goods", goodsInfo);
                intent.putExtras(results);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.xb_toolbar_right_ib:
                StatsHelper.reportEvent(getApplicationContext(), "P-003-012");
                // In edit mode an unchanged item closes the flow directly, and a changed one asks
                // whether to save. In other modes the base class's draft dialog is shown.
                if (publishWay == 2) {
                    // 修改模式
                    if (!hasChanges()) {
                        finishAllActivities();
                    } else {
                        showSaveDraftDialog2();
                    }
                } else {
                    showSaveDraftDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 描述: onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7: 选择分类, 8: 选择位置
        if (requestCode == 7) {
            // Cleared even on cancel or an empty result, so a later recognizer callback may again
            // apply if classify is still 0.
            categoryPending = false;
        }
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 8:
                    String provinse = data
                            .getStringExtra("kProvinceReceiveKey");
                    if (!TextUtils.isEmpty(provinse)) {
                        String locationCode = data.getStringExtra("ret_location_code");
                        locationContentView.setText(provinse);
                        // When the province text changes, the coordinates are zeroed and the code
                        // is replaced. When it is the same, the previous coordinates and code are
                        // kept.
                        if (location == null || !provinse.equals(location.z)) {
                            if (location == null) {
                                location = new XWLocation();
                            }
                            location.z = provinse;
                            location.x = 0;
                            location.y = 0;
                            location.code = locationCode;
                        }
                        goodsInfo.location = location;
                        // If the cached location has the same z text as the chosen one, its
                        // coordinates are copied in. The goods keep real coordinates only when the
                        // pick matches the cached position.
                        Object locationModelObj = cacheManager.get("kLocationINFO");
                        if (locationModelObj != null) {
                            XWLocation locationModel = (XWLocation) locationModelObj;
                            if (locationModel != null && !TextUtils.isEmpty(locationModel.z)
                                    && this.location != null && !TextUtils.isEmpty(this.location.z)
                                    && locationModel.z.equals(this.location.z)) {
                                goodsInfo.location.x = locationModel.x;
                                goodsInfo.location.y = locationModel.y;
                            }
                        }
                    }
                    break;
                case 7:
                    String newCategory = data
                            .getStringExtra("kCategoryFirstReceiveNameKey");
                    String newGoodsInfo = data
                            .getStringExtra("kCategoryFirstReceiveCodeKey");
                    // Only a different category resets tags. The old tag set may not exist in the
                    // new option list, so selection and goodsInfo.tag are cleared and the grid
                    // options are reloaded. A code that fails to parse leaves classify unchanged
                    // while the reset still happens.
                    if (!newGoodsInfo.equals(goodsInfo.classify + "")) {
                        try {
                            goodsInfo.classify = Integer.parseInt(newGoodsInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedTags.clear();
                        goodsInfo.tag = "";
                        categoryContentView.setText(newCategory);
                        refreshTradeOptions();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 描述: loadCategories
     */
    private void loadCategories() {
        // Builds the two lookup maps from CategoryLoader. Items with an empty code are skipped,
        // and tags are stored only for top-level items that have a non-empty list.
        categoryNameMap = new HashMap<>();
        categoryTagMap = new HashMap<>();
        CategoryRspModel categoryNode = CategoryLoader.getInstance().loadCategory();
        if (categoryNode != null && categoryNode.getData() != null
                && categoryNode.getData().getList() != null) {
            List<CategoryDataItem> categoryTree = categoryNode.getData().getList();
            for (CategoryDataItem item : categoryTree) {
                if (TextUtils.isEmpty(item.getCode())) {
                    continue;
                }
                if (item.getTag() != null && item.getTag().size() > 0) {
                    categoryTagMap.put(item.getCode(), item.getTag());
                }
                if (item.getChild() == null) {
                    categoryNameMap.put(item.getCode(), item.getName());
                } else {
                    categoryNameMap.put(item.getCode(), item.getName());
                    List<CategorySubType> subItems = item.getChild();
                    for (CategorySubType subItem : subItems) {
                        // Child codes map to a combined label. For example, a parent named "数码"
                        // with a child named "手机" gives the label "数码 - 手机".
                        categoryNameMap.put(subItem.getCode(), item.getName()
                                + " - " + subItem.getName());
                    }
                }
            }
        } else {
            // Null maps mean no category data. Callers check for null and fall back to "未知" names
            // and built-in tag groups.
            categoryNameMap = null;
            categoryTagMap = null;
        }
    }

    /**
     * 描述: fillSelectedTag
     *
     * @return true when required fields are missing
     */
    private boolean fillSelectedTags() {
        // Returns true when required fields are missing, false when tags were written. On success,
        // goodsInfo.tag is rebuilt from selectedTags, or left empty when nothing is ticked.
        boolean result = true;
        if (checkRequiredFields()) {
            goodsInfo.tag = "";
            List<String> tags = new ArrayList<String>(selectedTags);
            // 加入自定义事件参数
            Properties properties = new Properties();
            if (tags.size() != 0) {
                goodsInfo.tag = tags.get(0);
                properties.put("tag", tags.get(0));
                // Joins the tags with "|": {"全新","海淘"} gives "全新|海淘", in HashSet order. The stats
                // event is sent only when at least one tag is selected.
                for (int i = 1; i < tags.size(); i++) {
                    properties.put("tag", tags.get(i));
                    goodsInfo.tag += "|" + tags.get(i);
                }
                // 标签埋点
                StatsHelper.reportEventWithProps(getApplicationContext(), "P-003-013", properties);
            }
            result = false;
        }
        return result;
    }

    /**
     * 描述: publish
     *
     * @param goods
     */
    private void publish(XWGoodsBasic goods) {

        // Keeps only non-empty entries that are http(s) URLs or existing local files. For example,
        // one URL and one deleted file path leave a list of one.
        if (goods.image != null && goods.image.size() != 0) {

            ArrayList<String> imgs = new ArrayList<>();
            for (String img : goods.image) {
                if (!TextUtils.isEmpty(img)) {
                    if (img.startsWith("http")) {
                        imgs.add(img);
                    } else {
                        File f = new File(img);
                        if (f.exists()) {
                            imgs.add(img);
                        }
                    }
                }
            }

            if (imgs.size() != 0) {
                goods.image = imgs;
            } else {
                Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
                return;
            }

            // Called from the UI thread, runOnUiThread runs this at once. So, by the check below,
            // the button is disabled only if the network is connected.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    publishButton.setEnabled(false);
                    if (!NetworkUtils.isNetworkConnected()) {
                        loadingDialog.dismiss();
                        publishButton.setEnabled(true);
                    }
                }
            });

            // A disabled button acts as the in-flight flag. The upload starts only after the block
            // above confirmed connectivity, and hideLoading enables it again when a callback
            // arrives.
            if (!publishButton.isEnabled()) {
                if (publishUploader == null) {
                    // The publisher is created once and reused for retries. onDestroy cancels it.
                    publishUploader = new GoodsPublisher(this, this);
                }
                publishUploader.publish(goods, publishWay);

                // 图片数量的自定义事件埋点
                if (goodsInfo != null) {
                    if (goodsInfo.image != null && goodsInfo.image.size() > 0) {
                        Properties properties = new Properties();
                        properties.put("num", goodsInfo.image.size() + "");
                        StatsHelper.reportEventWithProps(getApplicationContext(), "B-003-003", properties);
                    }
                    if (!TextUtils.isEmpty(goodsInfo.voice)) {
                        // 埋点请求
                        StatsHelper.reportEvent(getApplicationContext(), "B-003-004");
                    }
                }
            }
        } else {
            Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trade tag view action
     *
     * @param position
     * @param action
     */
    @Override
    public void onViewAction(int position, View action) {
        hideKeyboard();
        // Reads the checkbox state after the click has toggled it. A checked box adds the tag and
        // an unchecked one removes it.
        String tag = (String) tradeAdapter.getItem(position);
        View rowView = tradeGridView.getChildAt(position);
        CheckBox cb = (CheckBox) rowView.findViewById(R.id.cell_publish_trade_way_item_cb);
        if (cb.isChecked()) {
            selectedTags.add(tag);
        } else {
            if (selectedTags.contains(tag)) {
                selectedTags.remove(tag);
            }
        }
    }

    /**
     * recognize category success
     *
     * @param code
     */
    @Override
    public void onSuccess(int code) {
        // The recognized code is applied only if the user has not opened the picker and no
        // category is set yet. A code of 0 leaves the label untouched but still refreshes options,
        // which shows the default group.
        if (!categoryPending && goodsInfo != null && goodsInfo.classify == 0) {
            goodsInfo.classify = code;
            if (code > 0) {
                String codeKey = code + "";
                String categoryName = "未知";
                if (categoryNameMap != null && categoryNameMap.containsKey(codeKey)) {
                    categoryName = categoryNameMap.get(codeKey);
                }
                categoryContentView.setText(categoryName);
            }
            refreshTradeOptions();
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * 描述:publish success
     */
    @Override
    public void onPublishSuccess(XBPublishRetData retData) {
        // Navigation to the share or recycle screens happens only for a new publish (way other
        // than 2) with a non-empty gid. The success flag and closing the flow always follow.
        if (retData != null && !TextUtils.isEmpty(retData.gid) && publishWay != 2) {
            // 埋点请求
            StatsHelper.reportEvent(getApplicationContext(), "B-003-002");
            hideLoading();
            // 清除草稿
            if (publishWay == 1) {
                // Only way 1 clears the stored draft after a successful publish.
                cacheManager.remove("kPublishDraft");
            }
            String gid = retData.gid;
            // A recycle_classify above 0 routes to the recycle finish screen with its classify and
            // brand. Otherwise the share screen opens with the gid and the first image if there is
            // one.
            if (retData.recycle_classify <= 0) {
                ShareImageCache.getInstance().setImageKey(gid);
                Intent intent = new Intent(PublishTradeActivity.this,
                        PublishShareActivity.class);
                intent.putExtra("gid", gid);
                if (goodsInfo != null && goodsInfo.image != null && !TextUtils.isEmpty(goodsInfo.image.get(0))) {
                    intent.putExtra("pic", goodsInfo.image.get(0));
                }
                startActivity(intent);
            } else {
                // 回收商品
                Intent intent = new Intent(PublishTradeActivity.this,
                        PublishFinishRecycleActivity.class);
                intent.putExtra("classify", retData.recycle_classify);
                intent.putExtra("brand", retData.recycle_brand);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
        }
        // The success flag is set before finishAllActivities, which lets the base class treat the
        // flow as completed.
        setPublishSucceeded(true);
        finishAllActivities();
    }

    /**
     *
     * 描述: publish failed
     *
     * @param error
     */
    @Override
    public void onPublishError(PublishErrorEnum error) {
        hideLoading();
        // Three error kinds get specific messages. Any other PublishErrorEnum value shows the
        // generic publish-failed text, and the loading dialog is always dismissed first.
        switch (error) {
            case XW_PUBLISH_ERROR_NOT_LOGIN:
                String str = getString(R.string.w_publish_failed_not_login);
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                break;
            case XW_PUBLISH_ERROR_UPLOAD_PHOTO_FAILED:
                String imageFailed = getString(R.string.w_publish_upload_image_failed);
                Toast.makeText(this, imageFailed, Toast.LENGTH_SHORT).show();
                break;
            case XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED:
                String voiceFailed = getString(R.string.w_publish_upload_voice_failed);
                Toast.makeText(this, voiceFailed, Toast.LENGTH_SHORT).show();
                break;
            default:
                String publishFailed = getString(R.string.w_publish_failed);
                Toast.makeText(this, publishFailed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void hideLoading() {
        // Posted to the UI thread because the publish callbacks may arrive on another thread.
        // Enabling the button again allows a new publish attempt.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                publishButton.setEnabled(true);
            }
        });
    }

    /**
     *
     * 描述: 保存或清除草稿
     *
     * @param savingMode
     */
    @Override
    protected void onPublishResultChanged(boolean savingMode) {
        // True stores the current goods under "kPublishDraft" after joining the selected tags.
        // False deletes that draft.
        if (savingMode) {
            // 自定义参数事件的埋点
            StatsHelper.reportEvent(getApplicationContext(), "P-003-015");
            if (goodsInfo != null) {
                syncTagsFromSelection();
                cacheManager.put("kPublishDraft", goodsInfo,
                        31104000);
            }
        } else {
            // 自定义参数事件的埋点
            StatsHelper.reportEvent(getApplicationContext(), "P-003-016");
            cacheManager.remove("kPublishDraft");
        }
    }

    /**
     * Rewrites goodsInfo.tag from selectedTags in the same "|" format as fillSelectedTags, without
     * the required-field check or stats. An empty selection leaves tag as an empty string.
     */
    private void syncTagsFromSelection() {
        if (goodsInfo != null) {
            goodsInfo.tag = "";
            if (selectedTags == null || selectedTags.size() == 0) {
                return;
            }
            List<String> tags = new ArrayList<String>(selectedTags);
            if (tags.size() != 0) {
                goodsInfo.tag = tags.get(0);
                for (int i = 1; i < tags.size(); i++) {
                    goodsInfo.tag += "|" + tags.get(i);
                }
            }
        }
    }

    /**
     * 描述: 监听 back 键
     */
    @Override
    public void onBackPressed() {
        // Same branching as the toolbar close button, so the system back key and the close icon
        // behave the same way.
        if (publishWay == 2) {
            // 修改模式
            if (!hasChanges()) {
                finishAllActivities();
            } else {
                showSaveDraftDialog2();
            }
        } else {
            showSaveDraftDialog();
        }
    }

    /**
     * 描述: 询问是否保存修改
     */
    private void showSaveDraftDialog2() {
        // The positive action republishes with the closing line added. The negative action leaves
        // the edit flow without saving.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("是否保存修改");
        confirmDialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发布
                appendClosing();
                publish(goodsInfo);
            }
        });
        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAllActivities();
            }
        });
    }

    /**
     * Adds the closing sentence to the description once; a retried or edited publish keeps it
     * single.
     */
    private void appendClosing() {
        String closing = "  走过路过不要错过，感兴趣的话就赶快联系我吧";
        // The check keeps repeated publishes from appending the sentence twice. Appending happens
        // only when the description does not already end with it.
        if (goodsInfo.desc == null || !goodsInfo.desc.endsWith(closing)) {
            goodsInfo.desc += closing;
        }
    }

    private boolean hasChanges() {
        boolean changed = false;
        // Only edit mode with both objects present can report a change. As a side effect,
        // goodsInfo.tag is rebuilt and may gain "包邮" before isSame runs, and missing required
        // fields show a toast.
        if (publishWay == 2 && goodsInfo != null && originGoods != null) {
            // check selected tags changing
            fillSelectedTags();
            // check baoyou tag change
            ensureBaoyouTag();
            // check all fields change
            if (!goodsInfo.isSame(originGoods)) {
                changed = true;
            }
        }
        return changed;
    }

    private void ensureBaoyouTag() {
        int postage = goodsInfo.postage;
        // Same rule as the publish click: postage 0 adds "包邮" once. An empty tag string becomes
        // "包邮", and "全新" becomes "包邮|全新".
        if (postage == 0) {
            String tags = goodsInfo.tag;
            if (TextUtils.isEmpty(tags)) {
                goodsInfo.tag = "包邮";
            } else if(!tags.contains("包邮")){
                tags = "包邮|" + goodsInfo.tag;
                goodsInfo.tag = tags;
            }
        }
    }

}
