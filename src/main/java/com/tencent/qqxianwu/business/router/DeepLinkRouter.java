package com.tencent.qqxianwu.business.router;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.qqxianwu.business.MainContentActivity;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.message.activity.SystemMessageActivity;
import com.tencent.qqxianwu.business.orders.ProcessRefundActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.profile.collect.CollectActivity;
import com.tencent.qqxianwu.business.profile.discountcoupon.DiscountCouponActivity;
import com.tencent.qqxianwu.business.profile.mypublish.MyPublishRefactorActivity;
import com.tencent.qqxianwu.business.profile.myrecycle.MyRecycleActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingActivity;
import com.tencent.qqxianwu.business.profile.tradein.TradeInActivity;
import com.tencent.qqxianwu.business.profile.userpage.UserPageActivity;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.recycle.AHSOrderDetailActivity;
import com.tencent.qqxianwu.business.recycle.BrandModelChoiceActivity;
import com.tencent.qqxianwu.business.recycle.EstimateProcessActivity;
import com.tencent.qqxianwu.business.recycle.RecycleCategoryListActivity;
import com.tencent.qqxianwu.business.search.SearchResultActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;
import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouCategoryModel;
import com.tencent.qqxianwu.function.manager.data.recycle.ProductInfoWithIdModel;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.recycleapi.AiHuiShouCategoryCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductInfoCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;

import java.util.ArrayList;

public class DeepLinkRouter {

    /**
     * Every Intent is built against this activity and started from it. It is also the context for
     * LocalBroadcastManager and for RecycleApi, and sendHomeTabBroadcast may finish it.
     */
    Activity activity;

    /**
     * Null until setEntranceFlag is called, and never cleared. Only sendHomeTabBroadcast reads it,
     * so it must be set before route to reach the broadcast, and it then applies to every later
     * tab route from this instance.
     */
    private String entranceFlag;

    public DeepLinkRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置入口站位
     * 为了标识运营站位
     */
    public void setEntranceFlag(String flag) {
        entranceFlag = flag;
    }

    /**
     * 开始路由
     */
    public void route(final String link) {
        // Null and empty links are ignored without any feedback.
        if (TextUtils.isEmpty(link))
            return;

        // Any link whose text begins with "http" takes this branch, which covers "https" too. The
        // page opens with startActivityForResult and request code 4353, so its result comes back
        // to the activity's onActivityResult.
        if (link.startsWith("http") || link.startsWith("https")) {
            Intent intent = new Intent(activity, WebViewCommonActivity.class);
            intent.putExtra("url", link);
            activity.startActivityForResult(intent, 4353);
        } else if (link.startsWith("xb://")) {
            String compactedLink = link.substring(("xb://").length());
            if (TextUtils.isEmpty(compactedLink))
                return;
            String[] compacts = compactedLink.split("/");
            if (compacts == null || compacts.length < 2)
                return;
            if (TextUtils.isEmpty(compacts[0]))
                return;
            if (TextUtils.isEmpty(compacts[1]))
                return;
            // The whole compacted string is passed on, so routeSubPath still sees "tab" at index
            // 0.
            if (compacts[0].equals("tab")) {
                routeSubPath(compactedLink);
            } else if (compacts[0].equals("action")) {
                // Only the "buy" action is handled, and it needs a third segment. "action/buy/42"
                // opens goods detail with gid "42" and fromH5 true. Any other action does nothing.
                if (compacts[1].equals("buy")) {
                    String value = compacts.length > 2 ? compacts[2] : null;
                    if (TextUtils.isEmpty(value))
                        return;
                    Intent intent = new Intent(activity, GoodsDetailActivity.class);
                    intent.putExtra("fromH5", true);
                    intent.putExtra("gid", value);
                    activity.startActivity(intent);
                }
            } else {
                // For the remaining prefixes the second segment is the id, and further segments
                // are ignored. An unknown prefix starts nothing. The extra key depends on the
                // target: "person" sends it as "xid", and "recycle" sends it as "oid".
                String value = compacts[1];
                if (compacts[0].equals("gid")) {
                    Intent intent = new Intent(activity, GoodsDetailActivity.class);
                    intent.putExtra("gid", value);
                    activity.startActivity(intent);
                } else if (compacts[0].equals("oid")) {
                    Intent intent = new Intent(activity, XBTradeOrderDetailActivity.class);
                    intent.putExtra("oid", value);
                    activity.startActivity(intent);
                } else if (compacts[0].equals("rid")) {
                    Intent intent = new Intent(activity, ProcessRefundActivity.class);
                    intent.putExtra("rid", value);
                    activity.startActivity(intent);
                } else if (compacts[0].equals("person")) {
                    Intent intent = new Intent(activity, UserPageActivity.class);
                    intent.putExtra("xid", value);
                    activity.startActivity(intent);
                } else if (compacts[0].equals("recycle")) {
                    Intent intent = new Intent(activity, AHSOrderDetailActivity.class);
                    intent.putExtra("oid", value);
                    activity.startActivity(intent);
                } else if (compacts[0].equals("xid")) {
                    // A chat with the given peer opens using the NONE chat parameter type.
                    Intent intent = new Intent(activity, XWChatActivity.class);
                    intent.putExtra("peerID", value);
                    intent.putExtra("paramType",
                            XBChatParamTypeEnum.CHAT_PARAM_TYPE_NONE.getValue());
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * 属于tab上的子标签
     */
    private void routeSubPath(String path) {
        // For example, "tab/buy/search/phone" splits into four parts, with index 0 always "tab".
        String[] pathChain = path.split("/");
        // "tab/home" has two parts and only broadcasts the tab key "home".
        if (pathChain.length == 2) {
            sendHomeTabBroadcast(pathChain[1]);
        } else if (pathChain.length > 2) {
            String tab = pathChain[1];
            String pathInfo = pathChain[2];
            // A link like "tab/buy//x" has an empty third part and is dropped here. Because of
            // this check, every branch below can assume pathInfo is non-empty.
            if (TextUtils.isEmpty(pathInfo))
                return;

            // Every buy sub-path except "search" opens the publish screen, and "theme" also shows
            // a toast first.
            if (tab.equals("buy")) {
                Intent intent = new Intent();
                if (pathInfo.equals("search")) {
                    intent.setClass(activity, SearchResultActivity.class);
                    // The search key is attached only when there are exactly four parts.
                    // "tab/buy/search/phone" gives search_key "phone", while five or more parts
                    // open search with no key.
                    if (pathChain.length == 4 && !TextUtils.isEmpty(pathChain[3])) {
                        intent.putExtra("search_key", pathChain[3]);
                    }
                } else if (pathInfo.equals("publish")) {
                    intent.setClass(activity, PublishActivity.class);
                } else if (pathInfo.equals("theme")) {
                    intent.setClass(activity, PublishActivity.class);
                    ToastUtil.show(activity, "这里要跳专题页，暂时还在开发中，先跳发布页展示，稍等。。。");
                } else {
                    intent.setClass(activity, PublishActivity.class);
                }
                activity.startActivity(intent);
            } else if (tab.equals("recycle")) {
                // For recycle, the third segment only has to be non-empty, and the part count
                // picks the target. Three parts open the category list, four the brand list, five
                // the model list and six the estimate flow. More than six parts do nothing.
                if (pathChain.length > 3) {
                    if (pathChain.length == 4) {
                        //是品牌列表
                        final String modelId = pathChain[3];
                        if (TextUtils.isEmpty(modelId))
                            return;
                        //列表拉数据
                        RecycleApi recycleApi = new RecycleApi(activity);
                        // A non-empty cached category list is reused. Otherwise categories are
                        // loaded and the screen opens from the callback, so navigation may happen
                        // later, after route has returned. The locals are final so the anonymous
                        // callback can capture them.
                        if (recycleApi.getCachedCategories() == null ||
                                recycleApi.getCachedCategories().size() == 0) {
                            recycleApi.loadCategories(new AiHuiShouCategoryCallback() {
                                @Override
                                public void onCategoriesLoaded(ArrayList<AiHuiShouCategoryModel> categories) {
                                    openBrandModelChoice(categories, modelId, null);
                                }
                            });
                        } else {
                            openBrandModelChoice(recycleApi.getCachedCategories(), modelId, null);
                        }

                    } else if (pathChain.length == 5) {
                        //是型号列表
                        final String modelId = pathChain[3];
                        // For example, "tab/recycle/c/3/apple" passes modelId "3" and brand
                        // "apple" on to openBrandModelChoice.
                        final String brand = pathChain[4];
                        if (TextUtils.isEmpty(modelId))
                            return;
                        if (TextUtils.isEmpty(brand))
                            return;
                        //列表拉数据
                        RecycleApi recycleApi = new RecycleApi(activity);
                        if (recycleApi.getCachedCategories() == null ||
                                recycleApi.getCachedCategories().size() == 0) {
                            recycleApi.loadCategories(new AiHuiShouCategoryCallback() {
                                @Override
                                public void onCategoriesLoaded(ArrayList<AiHuiShouCategoryModel> categories) {
                                    openBrandModelChoice(categories, modelId, brand);
                                }
                            });
                        } else {
                            openBrandModelChoice(recycleApi.getCachedCategories(), modelId, brand);
                        }
                    } else if (pathChain.length == 6) {
                        //产品回收详情页
                        final String cid = pathChain[3];
                        final String bid = pathChain[4];
                        final String productId = pathChain[5];
                        if (TextUtils.isEmpty(cid))
                            return;
                        if (TextUtils.isEmpty(bid))
                            return;
                        // The product id must parse as an int. With "tab/recycle/x/1/2/abc" the
                        // method returns before any request is made.
                        final int pid;
                        try {
                            pid = Integer.parseInt(productId);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        RecycleApi recycleApi = new RecycleApi();
                        // The product is fetched asynchronously. A null model or the onEmpty
                        // callback opens nothing. Otherwise the estimate screen starts for result
                        // with request code 4097.
                        recycleApi.fetchProduct(pid, new ProductInfoCallback() {
                            @Override
                            public void onProductInfoLoaded(ProductInfoWithIdModel productInfoWithIdModel) {
                                if (productInfoWithIdModel == null)
                                    return;
                                Intent intent = new Intent(activity, EstimateProcessActivity.class);
                                intent.putExtra("product", productInfoWithIdModel.getData());
                                activity.startActivityForResult(intent, 4097);

                            }

                            @Override
                            public void onEmpty() {

                            }
                        });
                        AHSProductSearchResult product = new AHSProductSearchResult();
                        try {
                            product.setId(Integer.valueOf(productId));
                            product.setBrandId(Integer.valueOf(bid));
                            product.setCategoryId(Integer.valueOf(cid));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } else {
                    //回收主页
                    Intent intent = new Intent(activity, RecycleCategoryListActivity.class);
                    activity.startActivity(intent);
                }
            } else if (tab.equals("im")) {
                // Only "system" is handled, and it opens system messages with peer "sys_event".
                // Other im sub-paths do nothing.
                if (!TextUtils.isEmpty(pathInfo)) {
                    if (pathInfo.equals("system")) {
                        //系统消息
                        Intent intent = new Intent(activity, SystemMessageActivity.class);
                        intent.putExtra("peer", "sys_event");
                        activity.startActivity(intent);
                    }
                }
            } else if (tab.equals("user")) {
                // With exactly three parts the keyword goes to openUserPage. With four or more,
                // the fourth part becomes the "status" extra: "tab/user/sell/2" opens the publish
                // list with status "2". Only sell, buy and recycle accept a status, and keywords
                // like "coupon" work only in the three-part form.
                if (pathChain.length == 3) {
                    openUserPage(pathInfo);
                } else {
                    if (!TextUtils.isEmpty(pathInfo)) {
                        if (pathInfo.equals("sell")) {
                            Intent intent = new Intent(activity, MyPublishRefactorActivity.class);
                            String status = pathChain[3];
                            intent.putExtra("status", status);
                            activity.startActivity(intent);
                        } else if (pathInfo.equals("buy")) {
                            Intent intent = new Intent(activity, TradeInActivity.class);
                            String status = pathChain[3];
                            intent.putExtra("status", status);
                            activity.startActivity(intent);
                        } else if (pathInfo.equals("recycle")) {
                            Intent intent = new Intent(activity, MyRecycleActivity.class);
                            String status = pathChain[3];
                            intent.putExtra("status", status);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a profile keyword to its screen without extras, and an unknown keyword starts nothing.
     * The emptiness check also keeps null out of the string switch, which would throw a
     * NullPointerException on null.
     */
    private void openUserPage(final String pathInfo) {
        if (!TextUtils.isEmpty(pathInfo)) {
            switch (pathInfo) {
                case "sell": {
                    Intent intent = new Intent(activity, MyPublishRefactorActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case "buy": {
                    Intent intent = new Intent(activity, TradeInActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case "coupon": {
                    Intent intent = new Intent(activity, DiscountCouponActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case "bookmark": {
                    Intent intent = new Intent(activity, CollectActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case "recycle": {
                    Intent intent = new Intent(activity, MyRecycleActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case "setting": {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Finds the name of the first category whose id equals modelId by a linear scan. The name
     * stays "" when categories is null or nothing matches. modelId must be non-null, which both
     * callers ensure. A brand is added only when non-empty, so the four-part link opens the brand
     * list without one.
     */
    final void openBrandModelChoice(ArrayList<AiHuiShouCategoryModel> categories, String modelId, String brand) {
        String categoryName = "";
        if (categories != null) {
            for (AiHuiShouCategoryModel model : categories) {
                if (model != null) {
                    if (modelId.equals(model.getId())) {
                        categoryName = model.getName();
                        break;
                    }
                }
            }
        }
        Intent intent = new Intent(activity, BrandModelChoiceActivity.class);
        intent.putExtra("id", modelId);
        intent.putExtra("name", categoryName);
        if (!TextUtils.isEmpty(brand))
            intent.putExtra("brand", brand);
        activity.startActivity(intent);
    }

    /**
     * Sends the tab-switch request on the app-local broadcast bus under the action set below. The
     * "tab" extra holds the key, and "entranceFlag" is added only when the flag is non-empty.
     */
    private void sendHomeTabBroadcast(String tabKey) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
        Intent intent = new Intent();
        intent.putExtra("tab", tabKey);
        if (!TextUtils.isEmpty(entranceFlag))
            intent.putExtra("entranceFlag", entranceFlag);
        intent.setAction("com.tencent.xianbei.home.tab");
        broadcastManager.sendBroadcast(intent);
        // When routing from any activity other than MainContentActivity, that activity is closed
        // after the broadcast is sent.
        if (!(activity instanceof MainContentActivity))
            activity.finish();
    }
}
