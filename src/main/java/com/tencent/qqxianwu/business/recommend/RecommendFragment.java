/*
 * Shows the recommendation feed. The first view creation asks a RecommendManager for data, and
 * each pull-down refresh asks again; the manager answers through onLoaded, onFailed or onError,
 * and each of these ends the refresh spinner. onLoaded rebuilds the container, turning each data
 * object into a view by its type and placing banner and tag headers above the theme, person and
 * recycle cells. The message and publish buttons check login first; pendingAction records which
 * one was pressed so onActivityResult can replay it after a successful login.
 */
package com.tencent.qqxianwu.business.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.business.search.SearchOnlyActivity;
import com.tencent.qqxianwu.component.banner.BannerController;
import com.tencent.qqxianwu.component.banner.BannerPagerAdapter;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.RecommendCallback;
import com.tencent.qqxianwu.function.manager.RecommendManager;
import com.tencent.qqxianwu.function.manager.data.recommend.RCPersonData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCRecycleData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCTagsData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

public class RecommendFragment extends Fragment implements View.OnClickListener, RecommendCallback {

    private PullToRefreshScrollView refreshScrollView;

    /**
     * Built once and reused on later onCreateView calls, so the feed and its listeners survive the
     * fragment's view being recreated.
     */
    private View rootView;
    private LinearLayout rcContainer;
    private ImageView msgImage;
    private ImageView publishImage;
    private TextView searchEntry;
    private TextView searchEntryText;

    /**
     * Cell builders are created lazily when the first matching item arrives, then reused across
     * loads.
     */
    private CommonCellFactory commonFactory;
    private CharityCellFactory charityFactory;
    private RecycleSection rcRecycleFactory;

    private View bannerView;
    private LoginManager loginChecker;
    /**
     * Set just before the login check to the code of the attempted action (10001 publish, 10002
     * message center) and read back in onActivityResult.
     */
    private int pendingAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, wires the views and starts the initial load; later calls
        // return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
            refreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.pullToRefreshScrollView);
            rcContainer = (LinearLayout)rootView.findViewById(R.id.rcLinearLayout);
            msgImage = (ImageView)rootView.findViewById(R.id.msgImageView);
            searchEntry = (TextView)rootView.findViewById(R.id.searchEntranceTextView);
            publishImage = (ImageView)rootView.findViewById(R.id.publishEntranceImageView);
            searchEntryText = (TextView)rootView.findViewById(R.id.searchEntranceTextView);
            loginChecker = new LoginManager();
            setupRefresh();
            loadRecommendData();
            bindClickListeners();
        }

        // A view can have only one parent, so the cached root is detached from its old container
        // first; adding it again while attached would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // On each resume the icon is reset to its base drawable and handed to UnreadDotManager
        // again, then the dot is refreshed.
        if (rootView != null && getActivity() != null) {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.msgImageView);
            imageView.setImageResource(R.drawable.temp_msg);
            UnreadDotManager.getInstance().setDotView(imageView);
            UnreadDotManager.getInstance().attach(getActivity());
            UnreadDotManager.getInstance().refreshDot();
        }
        super.onResume();
    }

    private void bindClickListeners() {
        msgImage.setOnClickListener(this);
        publishImage.setOnClickListener(this);
        searchEntry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three listened views route here by id; other ids are ignored.
        switch (v.getId()) {
            case R.id.msgImageView:
                openMessageCenter();
                break;
            case R.id.publishEntranceImageView:
                openPublish();
                break;
            case R.id.searchEntranceTextView:
                this.startActivity(new Intent(getActivity(), SearchOnlyActivity.class));
                break;
            default:
                break;
        }
    }

    private void openMessageCenter() {
        // Recorded before the login check so the action can be replayed after login succeeds.
        pendingAction = 10002;
        // ensureLoggedIn returns true when login was needed and requested; then only a stats event
        // is reported here, and opening the screen is left to onActivityResult.
        if (ensureLoggedIn()) {
            StatsHelper.reportEvent(getActivity(), "P-002-001");
        } else {
            startActivity(new Intent(getActivity(), IMCenterActivity.class));
        }

    }

    private void openPublish() {
        pendingAction = 10001;
        if (ensureLoggedIn()) {
            StatsHelper.reportEvent(getActivity(), "P-002-001");
        } else {
            startActivity(new Intent(getActivity(), PublishActivity.class));
        }
    }

    /**
     * Returns true when the user is not logged in, after starting a login request; false means the
     * caller may proceed at once.
     */
    private boolean ensureLoggedIn() {
        boolean needsLogin = !loginChecker.isLoggedIn(getActivity());
        if (needsLogin) {
            requestLogin();
        }
        return needsLogin;
    }

    private void requestLogin() {
        // Any exception from the login request is printed and swallowed; ensureLoggedIn still
        // returns true.
        try {
            loginChecker.checkLogin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRefresh() {
        // Only pulling down reloads the feed; pulling up does nothing.
        refreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadRecommendData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * Each load uses a new manager with this fragment as its listener, so results arrive through
     * onLoaded, onFailed or onError.
     */
    final void loadRecommendData() {
        RecommendManager manager = new RecommendManager();
        manager.setListener(this);
        manager.loadRecommend();
    }

    @Override
    public void onLoaded(ArrayList<Object> dataList) {
        // Ending the refresh first stops the spinner even when the method returns early below.
        refreshScrollView.onRefreshComplete();
        boolean needsSpace = false;
        // A null or empty result keeps the current views, as does a missing activity when the
        // fragment is detached.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // Headers are added to the container as they are met, while content cells are buffered in
        // contentList and appended after the loop. So all headers end up above all content
        // whatever the data order: [theme, banner] yields banner, then theme.
        rcContainer.removeAllViews();
        ArrayList<View> contentList = new ArrayList<View>();
        for (int i = 0; i < dataList.size(); i++) {
            Object obj = dataList.get(i);
            if (obj == null) {
                continue;
            }
            if (obj instanceof XWBannerModel) {
                final XWBannerModel model = (XWBannerModel)obj;
                // A banner model without a list is skipped.
                if (model == null || model.getList() == null) {
                    continue;
                }
                BannerPagerAdapter bannerSetter = new BannerPagerAdapter(
                        getActivity(), model.getList(), new ViewActionListener() {
                    @Override
                    public void onViewAction(int action, View v) {
                        // action is used as the index of the tapped banner; the size and null
                        // checks ignore indexes past the list and null entries.
                        if (model.getList().size() > action && model.getList().get(action) != null) {
                            new DeepLinkRouter(getActivity()).route(model.getList().get(action).getLink());
                        }
                    }
                });
                BannerController bc = new BannerController(getActivity());
                bannerView = bc.createHeaderView(bannerSetter);
                // An empty list still adds the banner view, hidden, and still sets needsSpace.
                if (model.getList().size() == 0) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.VISIBLE);
                    bc.updateBanners(model.getList());
                }

                if (bannerView != null) {
                    rcContainer.addView(bannerView);
                    needsSpace = true;
                }
            } else if (obj instanceof RCTagsData) {
                RCTagsData tagData = (RCTagsData)obj;
                View view = TagsCellFactory.createView(getActivity(), tagData);
                if (view != null) {
                    rcContainer.addView(view);
                    needsSpace = true;
                }
            } else if (obj instanceof RCThemeData) {
                RCThemeData data = (RCThemeData)obj;
                if (commonFactory == null) {
                    commonFactory = new CommonCellFactory();
                }
                View view = commonFactory.createView(getActivity(), data);
                if (view != null) {
                    contentList.add(view);
                }
            } else if (obj instanceof RCPersonData) {
                RCPersonData data = (RCPersonData)obj;
                if (charityFactory == null) {
                    charityFactory = new CharityCellFactory();
                }
                View view = charityFactory.createView(getActivity(), data);
                if (view != null) {
                    contentList.add(view);
                }
            } else if(obj instanceof RCRecycleData) {
                RCRecycleData data = (RCRecycleData)obj;
                if (rcRecycleFactory == null) {
                    rcRecycleFactory = new RecycleSection();
                }
                View view = rcRecycleFactory.buildRecycleView(getActivity(), data);
                if (view != null) {
                    contentList.add(view);
                }
            }
        }

        // When a banner or tags header was added, the first content cell gets a top margin.
        if (needsSpace) {
            for (int i = 0; i < contentList.size(); i++) {
                if (i == 0) {
                    rcContainer.addView(contentList.get(i), createCellLayoutParams());
                } else {
                    rcContainer.addView(contentList.get(i));
                }
            }
        } else {
            // With no header, every cell uses the container's default layout params.
            for (int i = 0; i < contentList.size(); i++) {
                rcContainer.addView(contentList.get(i));
            }
        }
    }

    @Override
    public void onFailed() {
        // A failure or error only ends the refresh; the feed shown before stays in place.
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onError(int errMsg) {
        refreshScrollView.onRefreshComplete();
    }

    private LinearLayout.LayoutParams createCellLayoutParams() {
        // Full width, wrap height, and only a top margin taken from the margin_both dimension,
        // truncated from float to int.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int)getActivity().getResources().getDimension(R.dimen.margin_both),
                0, 0);
        return layoutParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 is handled; other results fall through unchanged.
        switch (requestCode) {
            case 257:
                // Resume the action that was interrupted by the login request.
                if (resultCode == Activity.RESULT_OK) {
                    // Replaying calls openPublish or openMessageCenter again, which rechecks login
                    // before opening; any other pendingAction value is ignored.
                    switch (pendingAction) {
                        case 10001:
                            openPublish();
                            break;
                        case 10002:
                            openMessageCenter();
                            break;
                    }
                }
                break;
        }
    }
}
