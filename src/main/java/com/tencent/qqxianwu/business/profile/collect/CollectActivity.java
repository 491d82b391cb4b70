/*
 * Shows the user's bookmarked goods in a pull-to-refresh grid, fetched ten per page, and lets the
 * user select and delete them. mGoods is the one list shared with CollectAdapter, and the
 * adapter's selected-gid list drives both the cell highlight and the delete request body. Both
 * requests report to the same two callbacks, which tell the replies apart by comparing the request
 * with mListRequest or mDeleteRequest. onCreate has to call initView before initData, because
 * initData shows the loading dialog that initView creates.
 */
package com.tencent.qqxianwu.business.profile.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity implements View.OnClickListener,
        XBRequestListener {

    /**
     * The per=10 query is already included, so callers only append "&page=N". The 10 must match
     * the full-page check in the list success callback.
     */
    private static final String BOOKMARK_URL = ServerUrls.getBaseUrl()
            + "/api/goods/bookmark?per=10";

    @Bind(R.id.pullToRefreshHeaderGridView)
    PullToRefreshHeaderGridView mMainGv;

    @Bind(R.id.toolbar_left_textView)
    TextView mBackTv;
    @Bind(R.id.toolbar_right_textView)
    TextView mEditTv;
    @Bind(R.id.toolbar_title_textView)
    TextView mTitleTv;
    @Bind(R.id.collect_edit_bottom_rl)
    RelativeLayout mEditRl;
    @Bind(R.id.collect_edit_choose_all_tv)
    TextView mChooseAllTv;
    @Bind(R.id.collect_edit_choose_undercarriage_tv)
    TextView mChooseUndercarriageTv;
    @Bind(R.id.collect_edit_choose_num_tv)
    TextView mChooseNumTv;
    @Bind(R.id.collect_edit_del_tv)
    TextView mEditDelTv;
    @Bind(R.id.bottom_shadow)
    View mBottomShadowV;
    @Bind(R.id.no_result_iv)
    ImageView mNoResultIv;

    /**
     * The same list object goes to CollectAdapter, so changes must be made in place and followed
     * by notifyDataSetChanged.
     */
    ArrayList<XWGoodsBasic> mGoods;
    CollectAdapter mAdapter;

    private XBRequest mListRequest;
    private XBRequest mDeleteRequest;
    private LoadingDialogController mLoadingDialog;
    private Gson mGson;
    /**
     * Cached string read under "kFavListInfo"; a successful delete strips each deleted "gid|"
     * piece from it and writes it back.
     */
    private String mFavCache;

    boolean mHasMore;
    /**
     * Number of the next page to request. It moves forward only after a full page of ten arrives.
     */
    int mPage;
    /**
     * Selection mode flag. It changes clicks from opening details to toggling selection and shows
     * the bottom edit bar.
     */
    boolean mEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_collect);
        // Must run before initView, which reads the bound view fields straight away.
        ButterKnife.bind(this);
        initView();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // After unbind the view fields are null, so both in-flight requests are cancelled here,
        // which the success and error callbacks would otherwise still run against.
        if (null != mListRequest) {
            mListRequest.cancel();
        }
        if (null != mDeleteRequest) {
            mDeleteRequest.cancel();
        }
    }

    private void initData() {
        mGson = new Gson();
        mHasMore = true;
        mPage = 0;

        String reqUrl;
        // Starts at page 0; loadGoods rebuilds this URL on every call anyway.
        reqUrl = BOOKMARK_URL + "&page=" + mPage;
        mListRequest = new XBRequest(reqUrl, this);

        // Has no query string. The gid list travels in the body that deleteSelected sets before
        // each send.
        reqUrl = String.format("%s/api/goods/bookmark", ApiUrls.BASE_URL);
        mDeleteRequest = new XBRequest(reqUrl, this);

        // Both request callbacks dismiss the dialog, whichever way the first load ends.
        mLoadingDialog.show();
        loadGoods();
    }

    private void initView() {
        mFavCache = CacheManager.getInstance(this).getString("kFavListInfo");
        mLoadingDialog = new LoadingDialogController(this);
        mEditTv.setText(R.string.profile_sort_favor);
        ViewUtils.setPressAlphaEffect(mEditTv);
        mTitleTv.setText(R.string.profile_collect);

        // The edit button stays hidden until a non-empty page arrives in the list success
        // callback.
        mEditTv.setVisibility(View.GONE);
        showEmptyView(false);

        // BOTH turns on pull-down (reload from page 0) and pull-up (next page).
        mMainGv.setMode(PullToRefreshBase.Mode.BOTH);
        mGoods = new ArrayList<>();
        mAdapter = new CollectAdapter(getApplicationContext(), mGoods);
        mMainGv.setAdapter(mAdapter);
        mEditTv.setTextColor(getResources().getColor(R.color.white));
        mEditRl.setVisibility(View.GONE);
        mBottomShadowV.setVisibility(View.GONE);

        mChooseAllTv.setOnClickListener(this);
        mChooseUndercarriageTv.setOnClickListener(this);
        mEditDelTv.setOnClickListener(this);

        mEditMode = false;

        mMainGv.setOnRefreshListener(new OnRefreshListener2<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Resets paging and clears the list in place, which keeps the adapter's reference
                // valid before page 0 is fetched again.
                mHasMore = true;
                mPage = 0;
                mGoods.clear();
                mAdapter.notifyDataSetChanged();

                loadGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // With no more pages, the pull-up is ended at once and no request is sent.
                if (!mHasMore) {
                    mMainGv.onRefreshComplete();
                } else {
                    loadGoods();
                }
            }
        });
    }

    private void initListeners() {
        mBackTv.setOnClickListener(this);
        mEditTv.setOnClickListener(this);

        mMainGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The gid is taken from the shared list at the tapped position.
                String gid = mGoods.get(position).gid;
                if (mEditMode) {
                    RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rootRl);

                    // 点击选中 || 点击取消
                    if (mAdapter.getSelectedGids().contains(gid)) {
                        // Only the tapped cell's background is changed here; getView redraws the
                        // same state from the selected list when the cell is rebound.
                        rootLayout.setBackgroundResource(0);
                        mAdapter.getSelectedGids().remove(gid);
                    } else {
                        rootLayout.setBackgroundResource(R.drawable.shape_collect_edit_border);
                        mAdapter.getSelectedGids().add(gid);
                    }

                    // Example: selecting a third item out of 12 shows "( 3 / 12 )".
                    updateChooseNum(mAdapter.getSelectedGids().size());
                } else {
                    // 页面跳转 判断是否下架
                    StatsHelper.reportEvent(getApplicationContext(), "P-010-016");
                    // A status of 1020 or more is what the adapter labels "已下架". Such items get a
                    // toast and the detail screen does not open.
                    if (mGoods.get(position).status >= 1020) {
                        Toast.makeText(CollectActivity.this, "该物品已下架", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(CollectActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                }
            }
        });

        mMainGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position,
                    long id) {
                // Acts only outside edit mode. enterEditMode clears the selection first, so the
                // pressed item becomes the only one selected and the count reads 1.
                if (!mEditMode) {
                    enterEditMode();
                    String gid = mGoods.get(position).gid;
                    RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rootRl);

                    rootLayout.setBackgroundResource(R.drawable.shape_collect_edit_border);
                    mAdapter.getSelectedGids().add(gid);

                    updateChooseNum(mAdapter.getSelectedGids().size());
                }
                // Returning true consumes the long press, so the grid does not also deliver an
                // item click for it.
                return true;
            }
        });
    }

    /**
     * Clears any earlier selection and shows the bottom bar. The counter starts at zero over the
     * loaded total, for example "( 0 / 12 )".
     */
    final void enterEditMode() {
        mEditMode = true;

        mAdapter.getSelectedGids().clear();

        mEditTv.setText("完成");
        mEditRl.setVisibility(View.VISIBLE);
        mBottomShadowV.setVisibility(View.VISIBLE);

        int currentGoodsCount = mGoods != null ? mGoods.size() : 0;
        mChooseNumTv.setText("( 0 / " + currentGoodsCount + " )");
    }

    private void exitEditMode() {
        mEditMode = false;
        mAdapter.getSelectedGids().clear();
        // notifyDataSetChanged makes visible cells rebind and drop their selection border now that
        // the list is empty.
        mAdapter.notifyDataSetChanged();
        mEditTv.setText("编辑");
        mEditRl.setVisibility(View.GONE);
        mBottomShadowV.setVisibility(View.GONE);
    }

    private void toggleEditMode() {
        if (mEditMode) {
            // now is edit mode, exit
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the toolbar buttons and the bottom bar buttons; each is told apart
        // by its view id.
        switch (v.getId()) {
            case R.id.toolbar_right_textView:
                // enter edit mode / exit
                toggleEditMode();
                break;

            case R.id.collect_edit_choose_all_tv:
                StatsHelper.reportEvent(getApplicationContext(), "P-010-015");
                // The selection is cleared first, so each gid is added once even if some were
                // already selected.
                mAdapter.getSelectedGids().clear();

                for (XWGoodsBasic item : mGoods) {
                    mAdapter.getSelectedGids().add(item.gid);
                }

                updateChooseNum(mGoods.size());
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.collect_edit_choose_undercarriage_tv:
                // Selects only items with status 1020 or more. Example: 12 goods of which 3
                // qualify give a count of 3 and "( 3 / 12 )".
                mAdapter.getSelectedGids().clear();
                int count = 0;

                for (XWGoodsBasic item : mGoods) {
                    if (item.status >= 1020) {
                        mAdapter.getSelectedGids().add(item.gid);
                        count++;
                    }
                }

                updateChooseNum(count);
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.collect_edit_del_tv:
                deleteSelected();
                break;

            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    /**
     * Sends the selection as the Gson body {"gids":[...]} with the DELETE method. mGoods is left
     * untouched until the success callback. An empty selection only shows a toast and sends
     * nothing.
     */
    private void deleteSelected() {
        if (null != mAdapter.getSelectedGids() && mAdapter.getSelectedGids().size() != 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gids", mAdapter.getSelectedGids());
            String paramString = mGson.toJson(map);
            mDeleteRequest.setBody(paramString);
            mDeleteRequest.send(XBRequestMethodEnum.XW_REQUEST_DELETE);
            mLoadingDialog.show();
        } else {
            Toast.makeText(this, "您还没有选择要删除的宝贝哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted with runOnUiThread. The total is read from mGoods when the Runnable runs, while the
     * selected count is the value passed in.
     */
    private void updateChooseNum(final int size) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int allCount = 0;
                allCount = mGoods == null ? 0 : mGoods.size();

                mChooseNumTv.setText("( " + size + " / " + allCount + " )");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode; a second press closes the screen.
        if (mEditMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    // ---------------------------------------------回调-------------------------------------------
    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // Dismissed for both request types, since both show the same dialog.
        mLoadingDialog.dismiss();
        if (request == mDeleteRequest) {
            Toast.makeText(this, "删除收藏失败", Toast.LENGTH_SHORT).show();
        } else if (request == mListRequest) {
            mMainGv.onRefreshComplete();
            // On a failed list load, the empty image appears only if nothing is loaded, so goods
            // already on screen stay visible.
            if (null == mGoods || mGoods.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        }
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement response) {
        mLoadingDialog.dismiss();
        // Removes items locally only after the server confirms, using the selected list as it
        // stands when the reply arrives.
        if (request == mDeleteRequest) {
            // 本地删除
            ArrayList<XWGoodsBasic> willDeleteList = new ArrayList<XWGoodsBasic>();
            for (XWGoodsBasic item : mGoods) {
                if (mAdapter.getSelectedGids().contains(item.gid)) {
                    willDeleteList.add(item);
                }
            }

            // Example: cache "a1|b2|c3|" with b2 deleted becomes "a1|c3|". A gid not in the cache
            // leaves the string unchanged.
            if (!TextUtils.isEmpty(mFavCache)) {
                for (XWGoodsBasic item : mGoods) {
                    if (mAdapter.getSelectedGids().contains(item.gid) &&
                            mFavCache.contains(item.gid)) {
                        mFavCache = mFavCache.replace(item.gid + "|", "");
                    }
                }
                // save local
                CacheManager.getInstance(CollectActivity.this).put(
                        "kFavListInfo", mFavCache, 86400);
            }

            mGoods.removeAll(willDeleteList);
            mAdapter.getSelectedGids().clear();
            updateChooseNum(0);
            mAdapter.notifyDataSetChanged();
            // Flips edit mode. Since the delete bar is shown only in edit mode, this normally
            // leaves it.
            toggleEditMode();

            // When the delete emptied the list, the empty image is shown and the edit button is
            // hidden again.
            if (mGoods.size() == 0) {
                showEmptyView(true);
                mEditTv.setVisibility(View.GONE);
            }
        } else if (request == mListRequest) {
            mMainGv.onRefreshComplete();
            ArrayList<XWGoodsBasic> array = null;
            try {
                Type tp = new TypeToken<List<XWGoodsBasic>>() {
                }.getType();
                // Gson parses the reply as a list of goods. Malformed JSON is caught and leaves
                // array null.
                array = (ArrayList<XWGoodsBasic>) new Gson().fromJson(response, tp);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // A reply that can't be parsed changes neither mPage nor mHasMore, and it shows the
            // empty image only when nothing is loaded yet.
            if (array == null) {
                if (null == mGoods || mGoods.size() == 0) {
                    showEmptyView(true);
                }
                return;
            } else {
                // Example: ten items on page 0 move mPage to 1 for the next pull-up; seven items
                // set mHasMore to false, and later pull-ups just end.
                if (array.size() < 10) {
                    mHasMore = false;
                } else {
                    mHasMore = true;
                    mPage++;
                }

                // New items are appended to the same list the adapter holds.
                if (null == mGoods) {
                    mGoods = array;
                } else {
                    mGoods.addAll(array);
                }

                // An empty first page shows the empty image. Otherwise the edit button appears and
                // the grid refreshes.
                if (mGoods.size() == 0) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                    mEditTv.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // ------------------------------------------网络请求-------------------------------------

    public void loadGoods() {
        // Reuses the one request object with the current page. Example: mPage 2 gives BOOKMARK_URL
        // + "&page=2".
        String reqUrl;
        reqUrl = BOOKMARK_URL + "&page=" + mPage;
        mListRequest.setUrl(reqUrl);
        mListRequest.get();
    }

    /**
     * 没有数据或出错时，显示空结果图
     * 
     * @param show 是否显示
     */
    private void showEmptyView(boolean show) {
        // bringToFront draws the image above the grid that shares its parent.
        if (show) {
            mNoResultIv.setVisibility(View.VISIBLE);
            mNoResultIv.bringToFront();
        } else {
            if (!show && mNoResultIv.getVisibility() == View.VISIBLE) {
                mNoResultIv.setVisibility(View.GONE);
            }
        }
    }
}
