/*
 * Shows the donation list in a pull-to-refresh grid, plus a message icon that opens the IM center.
 * onCreateView builds the view once, creates a DonateRequester with this fragment as its listener,
 * and fires the first request. The DonateCallback methods then end the refresh indicator and, on
 * success, install a new adapter. A tap on the message icon first goes through a login check: if
 * the user is not logged in, the login flow starts instead, and a later onActivityResult with code
 * 257 and RESULT_OK replays the pending open.
 */
package com.tencent.qqxianwu.business.donate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.DonateCallback;
import com.tencent.qqxianwu.function.manager.DonateRequester;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.charity.CharityDataModel;

import java.util.ArrayList;

public class CharityFragment extends Fragment implements View.OnClickListener, DonateCallback {
    private PullToRefreshHeaderGridView listView;

    private ImageView msgImageView;
    private TextView titleTextView;

    private CharityListAdapter adapter;
    private View rootView;
    DonateRequester dataManager;

    private LoginManager loginHelper;
    /**
     * Request code of the action waiting on login: 10002 marks a pending IM-center open and 0
     * means none.
     */
    private int pendingRequestCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the requester are built only on the first call. Later calls return the
        // cached rootView, so the donate request is not sent again when the view is recreated.
        if (rootView == null) {
            // Inflated without a parent; the returned view is attached by the framework.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_donate, null);
            msgImageView = (ImageView) rootView.findViewById(R.id.msgImageView);
            listView = (PullToRefreshHeaderGridView)rootView.findViewById(R.id.pullToRefreshListView);
            titleTextView = (TextView)rootView.findViewById(R.id.titleTextView);
            titleTextView.setText("公益");
            titleTextView.setTextSize(17);

            loginHelper = new LoginManager();
            dataManager = new DonateRequester();
            dataManager.setListener(this);
            dataManager.requestDonate();

            bindEvents();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the view exists or while detached, because the dot manager needs both the
        // icon view and the activity.
        if (rootView == null || getActivity() == null) {
            return;
        }
        ImageView unreadImageView = (ImageView)rootView.findViewById(R.id.msgImageView);
        unreadImageView.setImageResource(R.drawable.temp_msg);
        // Hands the icon to the shared dot manager, binds it to the current activity and redraws
        // the unread dot on every resume.
        UnreadDotManager.getInstance().setDotView(unreadImageView);
        UnreadDotManager.getInstance().attach(getActivity());
        UnreadDotManager.getInstance().refreshDot();
    }

    @Override
    public void onSuccess(ArrayList<CharityDataModel> charityList) {
        // Each callback ends the pull indicator first. Only success replaces the adapter, so a
        // failure leaves the previous list on screen.
        listView.onRefreshComplete();

        // A new adapter is built on every successful load rather than updating the existing one.
        adapter = new CharityListAdapter(charityList, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onFailure() {
        listView.onRefreshComplete();
    }

    @Override
    public void onServerError(int code) {
        listView.onRefreshComplete();
    }

    private void bindEvents() {
        msgImageView.setOnClickListener(this);
        listView.setOnRefreshListener(new OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (dataManager == null) {
                    dataManager = new DonateRequester();
                }
                dataManager.requestDonate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msgImageView: {
                openImCenter();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The pending code is set before the check so that, if login starts instead, onActivityResult
     * knows to retry this open.
     */
    private void openImCenter() {
        pendingRequestCode = 10002;
        if (!ensureLogin()) {
            Intent intent = new Intent(getActivity(), IMCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the user was not logged in and the login flow was started, and false when
     * already logged in; callers go ahead only on false.
     */
    private boolean ensureLogin() {
        boolean openLoginDialog = false;
        if (!loginHelper.isLoggedIn(getActivity())) {
            openLoginDialog = true;
            loginHelper.checkLogin(this);
        }
        return openLoginDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            // openImCenter sets the pending code back to 10002, so the code is cleared only after
            // the call; clearing it first would be undone. If the user is now logged in, the IM
            // center starts.
            if (pendingRequestCode == 10002) {
                openImCenter();
                pendingRequestCode = 0;
            }
        }
    }
}
