/*
 * Builds trade-in request urls under the server's /api/recycle path, sends them through
 * HttpPostBuilder and turns each reply into a typed model handed to a per-request callback. Every
 * network call funnels through request, which picks GET, POST or PUT by name and gives its handler
 * the Gson-parsed reply, or null when the request failed or the reply was empty or unreadable.
 * Each public method then decides which callback method a null or a bad code reaches; several pass
 * the raw model on unchecked. The category list is cached only when the instance was made with a
 * context, and getCachedCategories reads that cache.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouCategoryModel;
import com.tencent.qqxianwu.function.manager.data.aihuishou.AiHuiShouRspModel;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;
import com.tencent.qqxianwu.function.manager.data.recycle.AHSBaseRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.ProductInfoWithIdModel;
import com.tencent.qqxianwu.function.manager.data.recycle.XWRecycleTotalCount;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.estimateparas.PricePropertySkuRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPostModel;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResultRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.ManufacturerRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.order.AHSOnDoorInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.CancelReasonRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.order.Item;
import com.tencent.qqxianwu.function.manager.data.recycle.order.MerchantInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.MetroInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.OrderReqModel;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTradeItem;
import com.tencent.qqxianwu.function.manager.data.recycle.region.RegionRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.report.InspectionReportRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroLineRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroSiteRsp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every trade-in request: categories, brands and products, inquiry parameters and estimates,
 * cities, districts and metro, orders and their operations. Trade-in replies carry code 200 on
 * success; the recycled count uses the app's own ret layout. Callbacks run on the main thread.
 */
public class RecycleApi {
    /**
     * Success value compared with getCode() or the raw "code" member in the handlers that check
     * replies.
     */
    private static final int CODE_OK = 200;
    /**
     * Cache key under which loadCategories stores the category list and getCachedCategories reads
     * it.
     */
    private static final String CATEGORY_CACHE_KEY = "kAHSCategories";
    /**
     * 24 * 60 * 60 = 86400, the lifetime passed to CacheManager.put for the category list.
     */
    private static final int CATEGORY_CACHE_SECONDS = 24 * 60 * 60;
    /**
     * Sent as per= on every product list and search request; page numbers come from the caller,
     * and searchProducts always asks for page 0.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Stays null with the no-argument constructor; then loadCategories skips the cache write and
     * getCachedCategories returns null.
     */
    private Context context;
    /**
     * One Gson instance both parses replies and turns request bodies into JSON.
     */
    private Gson gson = new Gson();

    /**
     * No context, so the category cache is never written or read.
     */
    public RecycleApi() {
    }

    /**
     * With a context the category list is cached, so getCachedCategories can answer without a
     * request.
     */
    public RecycleApi(Context context) {
        this.context = context;
    }

    /**
     * Resolves the base address on each call, then appends the path. Query values are concatenated
     * as given; only search keywords go through encode. For example cityId "12" gives base +
     * "/api/recycle/region?parent=12".
     */
    private static String url(String path) {
        return ServerUrls.getBaseUrl() + "/api/recycle" + path;
    }

    /**
     * Parses the reply into the given type, or returns null for an empty or unreadable reply.
     */
    private <T> T parse(String response, Class<T> type) {
        // A null or empty body maps to the same null as a failed request, so handlers have a
        // single no-data case.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // Any parse failure, such as malformed JSON or a field of the wrong type, also becomes
        // null; callers cannot tell it apart from a network error.
        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the request and hands the parsed reply to the handler; a failed request gives null.
     */
    private <T> void request(HttpPostBuilder builder, String method, final Class<T> type, final ResultHandler<T> handler) {
        // The callback takes the reply as a String and parsing happens here, so one callback shape
        // serves every reply type.
        JsonCallback<String> callback = new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                handler.onResult(parse(response, type));
            }

            @Override
            public void onError(Request request, Exception e) {
                // Errors carry no detail to the handler; the request and exception are dropped and
                // null is reported.
                handler.onResult(null);
            }
        };
        // The method is matched by exact string; any value other than "POST" or "PUT" is sent as
        // GET.
        if (method.equals("POST")) {
            builder.post(callback);
        } else if (method.equals("PUT")) {
            builder.put(callback);
        } else {
            builder.get(callback);
        }
    }

    /**
     * Adapts request's parsed result to each public callback type; every network method supplies
     * one.
     */
    private interface ResultHandler<T> {
        void onResult(T result);
    }

    /**
     * Returns the list loadCategories stored, read straight from the cache without a request; null
     * when there is no context.
     */
    public ArrayList<AiHuiShouCategoryModel> getCachedCategories() {
        if (context == null) {
            return null;
        }
        return CacheManager.getInstance(context).get(CATEGORY_CACHE_KEY);
    }

    /**
     * Called back only when the list arrives.
     */
    public void loadCategories(final AiHuiShouCategoryCallback callback) {
        request(new HttpPostBuilder().url(url("/category")), "GET", AiHuiShouRspModel.class,
                new ResultHandler<AiHuiShouRspModel>() {
                    @Override
                    public void onResult(AiHuiShouRspModel rsp) {
                        // A failed request, a code other than 200 or missing data ends here
                        // without any callback, so a caller that must show something should also
                        // read getCachedCategories.
                        if (rsp == null || rsp.getCode() != CODE_OK || rsp.getData() == null) {
                            return;
                        }
                        // The cache is written before the callback, so a getCachedCategories call
                        // made from inside onCategoriesLoaded already sees the new list.
                        if (context != null) {
                            CacheManager.getInstance(context).put(CATEGORY_CACHE_KEY, rsp.getData(), CATEGORY_CACHE_SECONDS);
                        }
                        // callback may be null, in which case the call only refreshes the cache.
                        if (callback != null) {
                            callback.onCategoriesLoaded(rsp.getData());
                        }
                    }
                });
    }

    public void fetchManufacturerCategories(String categoryId, final ManufacturerCallback callback) {
        // categoryId is appended as given. The reply goes to the callback unchecked, null on
        // failure, so the callback must test it and its code itself; callback must not be null.
        request(new HttpPostBuilder().url(url("/brand?cid=" + categoryId)), "GET", ManufacturerRsp.class,
                new ResultHandler<ManufacturerRsp>() {
                    @Override
                    public void onResult(ManufacturerRsp rsp) {
                        callback.onManufacturerLoaded(rsp);
                    }
                });
    }

    /**
     * Brand id -1 asks for the category's popular products.
     */
    public void searchProductsByCategoryAndManufacturer(Integer categoryId, int brandId,
            ProductSearchResultCallback callback, int page) {
        // Example: categoryId 3, brandId -1, page 2 gives /product?cid=3&bid=-1&page=2&per=20.
        requestProducts(url("/product?cid=" + categoryId + "&bid=" + brandId + "&page=" + page + "&per=" + PAGE_SIZE), callback);
    }

    public void searchProducts(String keyword, ProductSearchResultCallback callback) {
        // Always the first page of PAGE_SIZE results; searchProductsByCategories is the one that
        // takes a page.
        requestProducts(url("/product/search?k=" + encode(keyword) + "&page=0&per=" + PAGE_SIZE), callback);
    }

    public void searchProductsByCategories(String keyword, ProductSearchResultCallback callback, int page,
            ArrayList<Integer> categoryIds) {
        // categoryIds is joined with commas, so [1, 5] becomes cids=1,5 and an empty list sends
        // cids= with no value.
        requestProducts(url("/product/search?k=" + encode(keyword) + "&page=" + page + "&per=" + PAGE_SIZE
                + "&cids=" + TextUtils.join(",", categoryIds)), callback);
    }

    /**
     * Shared by the three product lookups; the parsed reply, or null, goes straight to the
     * callback without a code check.
     */
    private void requestProducts(String url, final ProductSearchResultCallback callback) {
        request(new HttpPostBuilder().url(url), "GET", AHSProductSearchResultRsp.class,
                new ResultHandler<AHSProductSearchResultRsp>() {
                    @Override
                    public void onResult(AHSProductSearchResultRsp rsp) {
                        callback.onSearchResultLoaded(rsp);
                    }
                });
    }

    /**
     * Form-encodes a keyword for the query, e.g. "iPhone 7" becomes "iPhone+7"; null is sent as an
     * empty keyword. UTF-8 is a charset every Java platform must support, so the catch branch is
     * not reached in practice.
     */
    private static String encode(String keyword) {
        try {
            return URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void fetchProduct(int productId, final ProductInfoCallback callback) {
        request(new HttpPostBuilder().url(url("/product/" + productId)), "GET", ProductInfoWithIdModel.class,
                new ResultHandler<ProductInfoWithIdModel>() {
                    @Override
                    public void onResult(ProductInfoWithIdModel rsp) {
                        // Unlike the other product calls this one filters: null, a code other than
                        // 200 or missing data all give onEmpty, so onProductInfoLoaded only sees a
                        // model with data.
                        if (rsp == null || rsp.getCode() != CODE_OK || rsp.getData() == null) {
                            callback.onEmpty();
                        } else {
                            callback.onProductInfoLoaded(rsp);
                        }
                    }
                });
    }

    public void fetchPricePropertySku(int productId, final PricePropertySkuCallback callback) {
        // Property list for a product; the reply is passed on unchecked, null on failure.
        request(new HttpPostBuilder().url(url("/product/" + productId + "/property")), "GET", PricePropertySkuRsp.class,
                new ResultHandler<PricePropertySkuRsp>() {
                    @Override
                    public void onResult(PricePropertySkuRsp rsp) {
                        callback.onSkuLoaded(rsp);
                    }
                });
    }

    /**
     * useCode asks the server to accept an inquiry it turned down as too frequent. A failed
     * request reports onPriceLoaded(null); every reply, error codes included, goes to
     * onPriceLoaded.
     */
    public void submitInquiry(int productId, ArrayList<Integer> valueIds, final InquiryPriceResultCallback callback,
            boolean useCode) {
        InquiryPostModel model = new InquiryPostModel();
        model.setProductId(productId);
        model.setPricePropertyValueIds(valueIds);
        // The boolean is sent as 1 or 0 in the JSON body.
        model.setUseCode(useCode ? 1 : 0);
        // The body is the Gson form of the model, POSTed to /inquiry.
        request(new HttpPostBuilder().url(url("/inquiry")).body(gson.toJson(model)), "POST", InquiryPriceResultRsp.class,
                new ResultHandler<InquiryPriceResultRsp>() {
                    @Override
                    public void onResult(InquiryPriceResultRsp rsp) {
                        callback.onPriceLoaded(rsp);
                    }
                });
    }

    /**
     * The count of devices recycled so far, as text; onEmpty when it cannot be had.
     */
    public void fetchRecycleCount(final StringCallback callback) {
        request(new HttpPostBuilder().url(url("/count")), "GET", XWRecycleTotalCount.class,
                new ResultHandler<XWRecycleTotalCount>() {
                    @Override
                    public void onResult(XWRecycleTotalCount rsp) {
                        // This reply uses ret, not code: anything but ret 0, a null reply or
                        // missing data gives onEmpty.
                        if (rsp == null || rsp.getRet() != 0 || rsp.getData() == null) {
                            callback.onEmpty();
                        } else {
                            // The count is turned into text with no grouping, e.g. 12345 becomes
                            // "12345".
                            callback.onSuccess(String.valueOf(rsp.getData().getCount()));
                        }
                    }
                });
    }

    public void fetchCities(RegionCallback callback) {
        // Same endpoint as fetchRegions without a parent parameter; both go through
        // fetchRegionList.
        fetchRegionList(url("/region"), callback);
    }

    /**
     * The districts of a city.
     */
    public void fetchRegions(String cityId, RegionCallback callback) {
        fetchRegionList(url("/region?parent=" + cityId), callback);
    }

    /**
     * The RegionRsp, or null on failure, reaches the callback unchecked, so the caller tests its
     * code.
     */
    private void fetchRegionList(String url, final RegionCallback callback) {
        request(new HttpPostBuilder().url(url), "GET", RegionRsp.class, new ResultHandler<RegionRsp>() {
            @Override
            public void onResult(RegionRsp rsp) {
                callback.onRegionsLoaded(rsp);
            }
        });
    }

    public void fetchMetroLines(String regionId, final MetroLineCallback callback) {
        // regionId is appended as given; the reply is passed on unchecked.
        request(new HttpPostBuilder().url(url("/metro/line?rid=" + regionId)), "GET", MetroLineRsp.class,
                new ResultHandler<MetroLineRsp>() {
                    @Override
                    public void onResult(MetroLineRsp rsp) {
                        callback.onLinesLoaded(rsp);
                    }
                });
    }

    public void fetchMetroSites(String lineId, final MetroSiteCallback callback) {
        // lineId is appended as given; the reply is passed on unchecked, like the metro line list.
        request(new HttpPostBuilder().url(url("/metro/site?lid=" + lineId)), "GET", MetroSiteRsp.class,
                new ResultHandler<MetroSiteRsp>() {
                    @Override
                    public void onResult(MetroSiteRsp rsp) {
                        callback.onSitesLoaded(rsp);
                    }
                });
    }

    /**
     * Door-visit order: buildOrder's common fields plus the visit details. The three submit
     * methods differ only in pick-up type and the extra info they attach, and all report through
     * submitOrder.
     */
    public void submitVisitOrder(String regionId, ArrayList<Item> items, String contact, String mobile,
            MerchantInfo merchantInfo, AHSOnDoorInfo onDoorInfo, RecycleTradeCallback callback,
            DiscountCouponModel coupon, EventModel event) {
        OrderReqModel order = buildOrder(PickUpTypeEnum.AHSPickUpTypeVisit, regionId, items, contact, mobile,
                merchantInfo, coupon, event);
        // Set after buildOrder because only the visit order carries door info.
        order.setOndoorInfo(onDoorInfo);
        submitOrder(order, callback);
    }

    public void submitMetroOrder(String regionId, ArrayList<Item> items, String contact, String mobile,
            MerchantInfo merchantInfo, MetroInfo metroInfo, RecycleTradeCallback callback,
            DiscountCouponModel coupon, EventModel event) {
        OrderReqModel order = buildOrder(PickUpTypeEnum.AHSPickUpTypeSubway, regionId, items, contact, mobile,
                merchantInfo, coupon, event);
        // Only the metro order carries metro info.
        order.setMetroInfo(metroInfo);
        submitOrder(order, callback);
    }

    public void submitDeliveryOrder(String regionId, ArrayList<Item> items, String contact, String mobile,
            MerchantInfo merchantInfo, RecycleTradeCallback callback, DiscountCouponModel coupon, EventModel event) {
        // Delivery needs no pick-up details beyond the common fields.
        submitOrder(buildOrder(PickUpTypeEnum.AHSPickUpTypeDelivery, regionId, items, contact, mobile,
                merchantInfo, coupon, event), callback);
    }

    /**
     * A coupon or event without an id counts as none chosen.
     */
    private OrderReqModel buildOrder(PickUpTypeEnum pickUpType, String regionId, ArrayList<Item> items,
            String contact, String mobile, MerchantInfo merchantInfo, DiscountCouponModel coupon, EventModel event) {
        OrderReqModel order = new OrderReqModel();
        // The enum's pick-up value goes into the body, not the enum itself.
        order.setPickUpType(pickUpType.getPickUpType());
        order.setRegionId(regionId);
        order.setItems(items);
        order.setContact(contact);
        order.setMobile(mobile);
        order.setMerchantInfo(merchantInfo);
        // TextUtils.isEmpty treats null and "" alike, so a coupon with an empty id leaves cid
        // unset.
        if (coupon != null && !TextUtils.isEmpty(coupon.getCid())) {
            order.setCid(coupon.getCid());
        }
        // The same rule applies to the event id.
        if (event != null && !TextUtils.isEmpty(event.getEid())) {
            order.setEid(event.getEid());
        }
        return order;
    }

    /**
     * A failed request or an empty reply gives onEmpty, a reply code other than 200 gives onError.
     */
    private void submitOrder(OrderReqModel order, final RecycleTradeCallback callback) {
        // Parsed to a raw JsonObject rather than a model, so the code can be read and passed to
        // onError before data is mapped.
        request(new HttpPostBuilder().url(url("/order")).body(gson.toJson(order)), "POST", JsonObject.class,
                new ResultHandler<JsonObject>() {
                    @Override
                    public void onResult(JsonObject rsp) {
                        // A failed request, an unreadable reply or one lacking code all give
                        // onEmpty.
                        if (rsp == null || !rsp.has("code")) {
                            callback.onEmpty();
                        } else if (rsp.get("code").getAsInt() != CODE_OK) {
                            callback.onError(rsp.get("code").getAsInt());
                        } else {
                            // A 200 reply whose data is missing, JSON null or not mappable to
                            // RecycleTrade still gives onEmpty.
                            RecycleTrade trade = readData(rsp, RecycleTrade.class);
                            if (trade == null) {
                                callback.onEmpty();
                            } else {
                                callback.onTradeLoaded(trade);
                            }
                        }
                    }
                });
    }

    /**
     * Maps only the data member; missing, JSON null or unmappable data all give null.
     */
    private <T> T readData(JsonObject rsp, Class<T> type) {
        JsonElement data = rsp.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return gson.fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void fetchOrderDetail(String orderId, final RecycleTradeItemCallback callback) {
        request(new HttpPostBuilder().url(url("/order/" + orderId)), "GET", JsonObject.class,
                new ResultHandler<JsonObject>() {
                    @Override
                    public void onResult(JsonObject rsp) {
                        RecycleTradeItem item = null;
                        // Unlike submitOrder, a code other than 200 is not reported; it falls into
                        // onEmpty together with failures and missing data.
                        if (rsp != null && rsp.has("code") && rsp.get("code").getAsInt() == CODE_OK) {
                            item = readData(rsp, RecycleTradeItem.class);
                        }
                        if (item == null) {
                            callback.onEmpty();
                        } else {
                            callback.onItemLoaded(item);
                        }
                    }
                });
    }

    public void fetchCancelReasons(final TradeCancelReasonCallback callback) {
        request(new HttpPostBuilder().url(url("/cancel_reason")), "GET", CancelReasonRsp.class,
                new ResultHandler<CancelReasonRsp>() {
                    @Override
                    public void onResult(CancelReasonRsp rsp) {
                        // null, a non-200 code or missing data give onEmpty; otherwise only the
                        // reason list is passed on.
                        if (rsp == null || rsp.getCode() != CODE_OK || rsp.getData() == null) {
                            callback.onEmpty();
                        } else {
                            callback.onReasonsLoaded(rsp.getData());
                        }
                    }
                });
    }

    public void cancelOrder(int reasonId, String orderId, final StatusCallback callback) {
        Map<String, Object> body = new HashMap<>();
        // Example: reasonId 3 sends a body with op cancel and cancelReasonId 3 by PUT to
        // /order/{orderId}.
        body.put("op", "cancel");
        body.put("cancelReasonId", reasonId);
        operateOrder(orderId, body, new ResultHandler<AHSBaseRsp>() {
            @Override
            public void onResult(AHSBaseRsp rsp) {
                // Only code 200 is success; a failed request and every other code give onFailure,
                // and the code itself is not passed on.
                if (rsp != null && rsp.getCode() == CODE_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public void submitLogistics(String orderId, String expressNo, int companyId, final ActionCallback callback) {
        Map<String, Object> body = new HashMap<>();
        // Same PUT endpoint as cancelOrder; op switches it to logistics, and the express number
        // and company id ride along.
        body.put("op", "logistics");
        body.put("customerExpressNo", expressNo);
        body.put("customerExpressCompanyId", companyId);
        operateOrder(orderId, body, new ResultHandler<AHSBaseRsp>() {
            @Override
            public void onResult(AHSBaseRsp rsp) {
                // Same success rule as cancelOrder.
                if (rsp != null && rsp.getCode() == CODE_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Both order operations go here: a PUT to the same /order/{orderId} url that fetchOrderDetail
     * reads by GET, with the action picked by the op member of the JSON body.
     */
    private void operateOrder(String orderId, Map<String, Object> body, ResultHandler<AHSBaseRsp> handler) {
        request(new HttpPostBuilder().url(url("/order/" + orderId)).body(gson.toJson(body)), "PUT", AHSBaseRsp.class,
                handler);
    }

    /**
     * onReportLoaded(null) means the order has no report yet; onEmpty means it could not be had.
     */
    public void fetchInspectionReport(String tradeNo, final InspectionReportCallback callback) {
        // tradeNo is appended as given.
        request(new HttpPostBuilder().url(url("/report/" + tradeNo)), "GET", InspectionReportRsp.class,
                new ResultHandler<InspectionReportRsp>() {
                    @Override
                    public void onResult(InspectionReportRsp rsp) {
                        // Only null and non-200 are treated as failure; getData() is not checked,
                        // which is how a 200 reply without data reaches onReportLoaded as null.
                        if (rsp == null || rsp.getCode() != CODE_OK) {
                            callback.onEmpty();
                        } else {
                            callback.onReportLoaded(rsp.getData());
                        }
                    }
                });
    }
}
