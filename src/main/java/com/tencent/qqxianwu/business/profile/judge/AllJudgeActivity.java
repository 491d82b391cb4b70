/*
 * Shows all estimations for the user whose id comes in the "xid" extra, fetched ten per page from
 * the person-estimate endpoint, with more pages appended as the user pulls up from the bottom.
 * init builds one XBRequest, and requestPage reuses it by swapping its URL. onXWRequestSuccess is
 * the only place the page counter and hasMore change. A response with a tag list goes through
 * bindEstimation, which rebinds the header and restarts the list; a response without tags only
 * appends its entries. loadUserInfos then requests names and avatars for every buyer seen so far,
 * and bindAvatarNames merges them into the rows.
 */
package com.tencent.qqxianwu.business.profile.judge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.AvatarNameCallback;
import com.tencent.qqxianwu.business.message.AvatarNameRequest;
import com.tencent.qqxianwu.business.profile.judge.adapter.JudgeAdapter;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.widget.CustomRatingBar;
import com.tencent.qqxianwu.common.widget.HeightAdaptListView;
import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;
import com.tencent.qqxianwu.function.manager.data.pay.AllJudgeItem;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderAllEstimation;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderEstimationItem;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderTagItem;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoCallback;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoLoader;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AllJudgeActivity extends Activity implements View.OnClickListener, XBRequestListener {

    /**
     * The two placeholders are the user id and the zero-based page number; per=10 matches the
     * size-10 threshold onXWRequestSuccess uses to decide whether another page exists.
     */
    private static final String ESTIMATE_URL_FORMAT = ApiUrls.BASE_URL + "/api/person/estimate/%s?per=10&page=%d";

    private String xid;
    private XBRequest request;
    LoadingDialogController loadingDialog;
    private XBOrderAllEstimation estimation;
    /**
     * True while the last response returned a full page; the pull-up listener reads it to choose
     * between requesting again and just ending the refresh. It starts true.
     */
    boolean hasMore;
    /**
     * Zero-based page of the next request; it advances only after a full page of 10 arrives, so a
     * short page or an error leaves it unchanged.
     */
    private int page;

    private TextView noJudgeView;
    PullToRefreshScrollView scrollView;
    private HeightAdaptListView listView;
    private JudgeAdapter adapter;
    /**
     * Rows handed to the adapter; bindEstimation clears it, and each tag-less response appends to
     * it.
     */
    private ArrayList<AllJudgeItem> judges;
    /**
     * Buyer ids from every row seen so far; as a set it holds each repeated buyer once, and since
     * it is never cleared, each name request also covers earlier pages.
     */
    private Set<String> buyerXids;
    /**
     * Created lazily by loadUserInfos and reused for every later request; onDestroy cancels it.
     */
    private AvatarNameRequest userInfoLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_estimation);
        init();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels avatar loads tagged with this activity before the data and name requests are
        // cancelled.
        Picasso.with(this).cancelTag(this);
        if (request != null) {
            request.cancel();
        }
        if (userInfoLoader != null) {
            userInfoLoader.cancel();
        }
    }

    private void init() {
        xid = getIntent().getStringExtra("xid");
        judges = new ArrayList<AllJudgeItem>();
        buyerXids = new HashSet<String>();
        hasMore = true;
        page = 0;

        // requestPage overwrites this URL with the same page-0 URL; the dialog is created before
        // the request so hideLoading has something to dismiss.
        String url = String.format(ESTIMATE_URL_FORMAT, xid, page);
        request = new XBRequest(url, this);
        loadingDialog = new LoadingDialogController(this);
        loadingDialog.show();
        requestPage();
    }

    /**
     * Rebuilds the URL from the current page on every call, so a pull-up after a full page fetches
     * the next page, and one after an error or short page refetches the same page.
     */
    final void requestPage() {
        String url = String.format(ESTIMATE_URL_FORMAT, xid, page);
        request.setUrl(url);
        request.get();
    }

    private void initViews() {
        ((ImageButton) findViewById(R.id.xb_toolbar_left_ib)).setOnClickListener(this);
        ((TextView) findViewById(R.id.xb_toolbar_center_tv)).setText("全部评价");
        noJudgeView = (TextView) findViewById(R.id.no_judge_tv);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.main_sv);
        // Only pull-up from the end is enabled, and the pull-down callback is empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no more pages, no request is made and only scrollView.onRefreshComplete() is called, the
                // same call hideLoading makes after every response.
                if (!hasMore) {
                    scrollView.onRefreshComplete();
                } else {
                    requestPage();
                }
            }
        });
        listView = (HeightAdaptListView) findViewById(R.id.estimation_lv);
        adapter = new JudgeAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
        }
    }

    /**
     * Ends the pull-to-refresh spinner and closes the dialog via runOnUiThread; both callbacks
     * call it first, so the spinner stops whether or not the body parses.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.onRefreshComplete();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum errorEnum) {
        hideLoading();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement jsonRet) {
        // A malformed body is logged and treated as no data. Example: a tagged response with 10
        // entries binds the header, sets page to 1 and keeps hasMore; a later tag-less response
        // with 4 entries appends them and sets hasMore false, so later pull-ups only end the
        // refresh.
        hideLoading();
        try {
            estimation = new Gson().fromJson(jsonRet, XBOrderAllEstimation.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            estimation = null;
        }
        if (estimation != null) {
            // A tagged response replaces the list rather than appending; the page update after
            // bindEstimation does not affect it, since bindEstimation does not read page.
            if (estimation.tag != null) {
                bindEstimation();
                if (estimation.list != null) {
                    if (estimation.list.size() < 10) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                        page++;
                    }
                }
            } else {
                // A tag-less response appends to the existing rows; an empty list still sets
                // hasMore false before returning, which skips the adapter update and the name
                // lookup.
                if (estimation.list != null) {
                    if (estimation.list.size() < 10) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                        page++;
                    }
                    if (estimation.list.size() == 0) {
                        return;
                    }
                    for (XBOrderEstimationItem item : estimation.list) {
                        AllJudgeItem judgeItem = new AllJudgeItem();
                        judgeItem.xid = item.buyer;
                        // Empty descriptions get the fixed placeholder text; bindEstimation
                        // applies the same rule.
                        if (TextUtils.isEmpty(item.desc)) {
                            judgeItem.content = "这个人很懒，什么都没有写";
                        } else {
                            judgeItem.content = item.desc;
                        }
                        judgeItem.timestamp = item.create_time;
                        judges.add(judgeItem);
                    }
                    // The whole accumulated list is passed each time; rows carry no name or avatar
                    // until bindAvatarNames fills them in.
                    adapter.setItems(judges);
                    loadUserInfos();
                }
            }
        }
    }

    /**
     * Binds the header and starts a fresh list from the current response. The reviewed user's name
     * and avatar are loaded by id only when xid is non-empty, while the rating is always set.
     * noJudgeView follows the tag list, not the entry list: it shows exactly when there are no
     * tags.
     */
    private void bindEstimation() {
        if (!TextUtils.isEmpty(xid)) {
            final ImageView avatarImg = (ImageView) findViewById(R.id.avatar_iv);
            final TextView nameTv = (TextView) findViewById(R.id.name_tv);

            UserInfoLoader infoLoader = new UserInfoLoader(xid);
            infoLoader.loadUserInfo(new UserInfoCallback() {
                @Override
                public void onUserInfoLoaded(XWUserInfoModel userInfoModel) {
                    if (userInfoModel != null) {
                        // bind content panel.
                        nameTv.setText(userInfoModel.getName());
                        if (!TextUtils.isEmpty(userInfoModel.getAvatar())) {
                            Picasso.with(AllJudgeActivity.this)
                                    .load(userInfoModel.getAvatar())
                                    .tag(AllJudgeActivity.this)
                                    .into(avatarImg);
                        }
                    }
                }
            });
        }

        CustomRatingBar ratingBar = (CustomRatingBar) findViewById(R.id.rating_rb);
        ratingBar.setScore(estimation.rating);

        // Clearing here drops rows from earlier pages, but buyerXids keeps their ids, so old
        // buyers are still in the next name request.
        if (judges != null) {
            judges.clear();
        } else {
            judges = new ArrayList<AllJudgeItem>();
        }
        // bind tags.
        ArrayList<XBOrderTagItem> tags = estimation.tag;
        if (tags != null && tags.size() > 0) {
            noJudgeView.setVisibility(View.GONE);
            RelativeLayout tagLayout = (RelativeLayout) findViewById(R.id.tag_v);
            TagLayoutHelper.layoutTags(AllJudgeActivity.this, tagLayout, tags);
        } else {
            noJudgeView.setVisibility(View.VISIBLE);
        }

        // bind comments.
        ArrayList<XBOrderEstimationItem> judgeItems = estimation.list;
        if (judgeItems != null && judgeItems.size() > 0) {
            for (XBOrderEstimationItem item : judgeItems) {
                AllJudgeItem judgeItem = new AllJudgeItem();
                judgeItem.xid = item.buyer;
                if (TextUtils.isEmpty(item.desc)) {
                    judgeItem.content = "这个人很懒，什么都没有写";
                } else {
                    judgeItem.content = item.desc;
                }
                judgeItem.timestamp = item.create_time;
                judges.add(judgeItem);
            }
        }
        // The name lookup runs only when this response had entries.
        if (judges.size() != 0) {
            loadUserInfos();
        }
    }

    /**
     * Adds each row's buyer id to the cumulative set and sends the whole set. The failure callback
     * does nothing, so on failure rows keep whatever name and avatar they had.
     */
    private void loadUserInfos() {
        if (judges != null) {
            for (AllJudgeItem item : judges) {
                buyerXids.add(item.xid);
            }
            if (userInfoLoader == null) {
                userInfoLoader = new AvatarNameRequest(this, new AvatarNameCallback() {
                    @Override
                    public void onSuccess(ArrayList<XWAvatarNameEntity> result) {
                        bindAvatarNames(result);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
            userInfoLoader.requestAvatarNames(buyerXids);
        }
    }

    /**
     * Matches returned entities to rows by buyer id through a map. When two entities share an id,
     * the later one wins, and rows with no match keep their previous values. Null fields become
     * empty strings. Example: entities for a and b against rows a, c, a fill both a rows and leave
     * c untouched.
     */
    final void bindAvatarNames(ArrayList<XWAvatarNameEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (judges == null || judges.size() == 0) {
            return;
        }
        HashMap<String, XWAvatarNameEntity> map = new HashMap<String, XWAvatarNameEntity>();
        for (XWAvatarNameEntity entity : entities) {
            map.put(entity.xid, entity);
        }
        String xid = null;
        for (AllJudgeItem item : judges) {
            xid = item.xid;
            if (map.containsKey(xid)) {
                XWAvatarNameEntity entity = map.get(xid);
                String avatar = entity.avatar != null ? entity.avatar : "";
                String name = entity.name != null ? entity.name : "";
                item.avatar = avatar;
                item.name = name;
            }
        }
        // Passes the same list again so the adapter shows the rows changed above.
        adapter.setItems(judges);
    }
}
