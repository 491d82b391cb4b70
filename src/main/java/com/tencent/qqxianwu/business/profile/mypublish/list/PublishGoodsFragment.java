/*
 * Pages through the user's own goods for pager pages 0 and 3 and reacts to the row buttons.
 * loadPage asks MyPublishManager for one page; onLoaded, onFailed and onError(int) then end the
 * pull-to-refresh spinner, append any new goods to goodsList and update the empty view. Page 0
 * shows goodsList through PublishGoodsAdapter and every other page through PublishGoodsAdapter2.
 * Both get the same list object, so clearing it and notifying shows an empty list at once.
 * Pull-down, refresh broadcasts and any return from an opened page restart at page 0, while
 * pull-up asks for the next page.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.publish.recycle.ClassifyNames;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.component.share.ShareImageCache;
import com.tencent.qqxianwu.component.share.SharePopup;
import com.tencent.qqxianwu.function.manager.MyGoodsListCallback;
import com.tencent.qqxianwu.function.manager.MyPublishManager;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class PublishGoodsFragment extends PublishListFragment implements ViewActionListener, MyGoodsListCallback, IUiListener {
    /**
     * The position argument is read back in PublishListFragment.onCreate and chooses both the load
     * mode and the adapter.
     */
    public static PublishGoodsFragment newInstance(int position) {
        PublishGoodsFragment pageFragment = new PublishGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    private PublishGoodsAdapter goodsAdapter;
    private PublishGoodsAdapter2 recycleAdapter;

    /**
     * Index of the next page to request. It starts at 0 and rises only when a page brings goods.
     */
    private int pageNumber;

    /**
     * reloadData and onActivityResult restart paging from initialPage - 1, which is 0.
     */
    private final int initialPage = 1;

    private MyPublishManager goodsLoader;

    private int loadMode;

    private ArrayList<XWGoodsDetail> goodsList = new ArrayList<XWGoodsDetail>();
    /**
     * Set by pull-down. The next non-empty page then clears goodsList before appending and resets
     * the flag.
     */
    private boolean refreshing = false;

    @Override
    protected void loadContent() {
        super.loadContent();
        loadPage(pageNumber);
    }

    /**
     * The manager is created once and reports back to this fragment. Page 0 loads with mode 0 and
     * any other page with mode 1.
     */
    private void loadPage(int pageNumber) {

        if (goodsLoader == null) {
            goodsLoader = new MyPublishManager();
            goodsLoader.setGoodsListener(this);
        }
        if (getPosition() == 0) {
            loadMode = 0;
        } else {
            loadMode = 1;
        }
        goodsLoader.loadUserGoods(loadMode, pageNumber);
    }

    @Override
    public void onFailed() {
        getListView().onRefreshComplete();
        updateEmptyState();
    }

    @Override
    public void onLoaded(ArrayList<XWGoodsDetail> data) {
        getListView().onRefreshComplete();
        // An empty or null page changes neither pageNumber nor the list, so the next pull-up asks
        // for the same page again. For example, after pages 0 and 1 both return goods, pageNumber
        // is 2, and an empty reply leaves it at 2.
        if (data != null && data.size() != 0) {
            pageNumber++;
            if (refreshing) {
                goodsList.clear();
                refreshing = false;
            }
            goodsList.addAll(data);
        }

        updateEmptyState();

        // The adapter is made on the first reply, even an empty one. Later replies pass the same
        // list back to it.
        if (getPosition() == 0) {
            if (goodsAdapter == null) {
                goodsAdapter = new PublishGoodsAdapter(getActivity(), goodsList);
                goodsAdapter.setListener(PublishGoodsFragment.this);
                setListAdapter(goodsAdapter);
            } else {
                goodsAdapter.setGoods(goodsList);
            }
        } else {
            if (recycleAdapter == null) {
                recycleAdapter = new PublishGoodsAdapter2(getActivity(), goodsList);
                recycleAdapter.setActionListener(PublishGoodsFragment.this);
                setListAdapter(recycleAdapter);
            } else {
                recycleAdapter.setGoods(goodsList);
            }
        }
    }

    @Override
    public void onError(int code) {
        getListView().onRefreshComplete();
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (goodsList == null || goodsList.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        refreshing = true;
        reloadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        loadPage(pageNumber);
    }

    @Override
    protected void refresh() {
        super.refresh();

        reloadData();
    }

    private void reloadData() {
        goodsList.clear();
        notifyAdapters();
        // The list is cleared and the adapters notified before paging restarts, so old rows vanish
        // while page 0 loads.
        pageNumber = initialPage - 1;
        loadPage(pageNumber);
    }

    private void notifyAdapters() {
        if (goodsAdapter != null) {
            goodsAdapter.setGoods(goodsList);
        }
        if (recycleAdapter != null) {
            recycleAdapter.setGoods(goodsList);
        }
    }

    @Override
    public void onViewAction(int eventID, View view) {

        switch (view.getId()) {
            case R.id.root_layout:
                // eventID is the row position from the adapter's tag. The size check skips clicks
                // from rows beyond the current list, such as after a reload has emptied it.
                // Returning from the detail page reloads the list through onActivityResult.
                if (eventID < goodsList.size() && goodsList.get(eventID) != null) {
                    XWGoodsBasic basicGoods = goodsList.get(eventID).getBasic();
                    if (basicGoods != null) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("gid", basicGoods.gid);
                        startActivityForResult(intent, 1);
                    }

                }

                break;
            case R.id.cell_my_publish_del_tv:// 回收
                // Opens the brand and model choice with the goods' classify id, brand, classify
                // name and gid. The classify id and brand are sent as strings.
                if (eventID < goodsList.size() && goodsList.get(eventID) != null
                        && goodsList.get(eventID).getBasic() != null) {
                    Intent intent = new Intent(getActivity(), BrandModelChoiceActivity.class);
                    intent.putExtra("id", "" + goodsList.get(eventID).getBasic().recycle_classify);
                    intent.putExtra("brand", "" + goodsList.get(eventID).getBasic().recycle_brand);
                    intent.putExtra("name", ClassifyNames.getClassifyName(goodsList.get(eventID).getBasic().recycle_classify));
                    intent.putExtra("gid", goodsList.get(eventID).getBasic().gid);
                    startActivity(intent);
                }
                break;

            case R.id.cell_my_publish_share_tv:// 分享
                shareGoods(eventID);
                break;
            case R.id.cell_my_publish_edit_tv:// 编辑
                openEditPage(eventID);
                break;

            default:
                break;
        }

    }

    private void openEditPage(int eventID) {

        if (eventID < goodsList.size() && goodsList.get(eventID) != null
                && goodsList.get(eventID).getBasic() != null) {
            XWGoodsBasic basicGoods = goodsList.get(eventID).getBasic();
            Intent intent2 = new Intent(getActivity(), PublishActivity.class);
            Bundle bundle2 = new Bundle();
            // Opens PublishActivity with way 2 and the goods' basic data as a Parcelable. Its
            // return reloads the list through onActivityResult.
            bundle2.putInt("way", 2);
            bundle2.putParcelable("GoodsInfo", basicGoods);
            intent2.putExtras(bundle2);
            startActivityForResult(intent2, 1);
        }

    }

    private SharePopup shareHelper;

    private void shareGoods(int eventID) {

        if (eventID < goodsList.size() && goodsList.get(eventID) != null
                && goodsList.get(eventID).getBasic() != null) {
            XWGoodsBasic basicGoods = goodsList.get(eventID).getBasic();

            String groupId = basicGoods.gid;
            // Sharing needs a non-empty gid; without one nothing is shown.
            if (!TextUtils.isEmpty(groupId)) {

                // One SharePopup is built lazily and reused. This fragment receives its share
                // results through IUiListener.
                if (shareHelper == null) {
                    shareHelper = new SharePopup(getActivity(), getRootLayout(), null, this);
                }
                ShareImageCache.getInstance().setShareSource(2);
                shareHelper.setGroupId(groupId);
                // The cover image is passed only when the first image URL is non-empty.
                if (basicGoods.image != null && basicGoods.image.size() > 0 && !TextUtils.isEmpty(basicGoods.image.get(0))) {
                    shareHelper.setImageUrl(basicGoods.image.get(0));
                }
                shareHelper.show2();
                shareHelper.hideFavButton();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(getActivity(), getString(R.string.w_share_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        StatsHelper.reportEvent(getContext(), "P-013-007");
        Toast.makeText(getActivity(), getString(R.string.w_share_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, repeating reloadData's steps so the list is
        // fetched again from page 0.
        goodsList.clear();
        notifyAdapters();
        pageNumber = initialPage - 1;
        loadPage(pageNumber);

    }
}
