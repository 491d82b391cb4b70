/*
 * Shows the events passed in through the intent. Tapping an event's join button routes to its
 * link, reports success to the caller and closes the screen. The adapter shares this activity's
 * event list, so a position it reports indexes the same list here. The toolbar back label also
 * closes the screen.
 */
package com.tencent.qqxianwu.business.recycle.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableEvent;

import java.util.ArrayList;

public class RecycleEventListActivity extends BaseActivity implements View.OnClickListener, EventClickListener {
    private ArrayList<AvailableEvent> events;
    private EventListAdapter adapter;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_coupon_event);
        // Binding must come before initToolbar and loadEvents because both use the bound views.
        ButterKnife.bind(this);

        initToolbar();
        loadEvents();
    }

    private void initToolbar() {
        toolbarTitleTextView.setText("活动信息");
        toolbarLeftTextView.setOnClickListener(this);
    }

    private void loadEvents() {
        // With no intent there is no data, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }

        // The list is null when the extra is missing, and the adapter then shows no rows.
        events = getIntent().getParcelableArrayListExtra("eventData");
        adapter = new EventListAdapter(this, events);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
        // Leaves 10 dp between rows, converted to pixels for the device density.
        listView.setDividerHeight(DisplayUtil.dpToPx(this, 10.0F));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    @Override
    public void onEventClick(int position) {
        // Entries without an event or a link are ignored; the adapter hides their button anyway.
        if (events.get(position) == null || TextUtils.isEmpty(events.get(position).getLink())) {
            return;
        }

        new DeepLinkRouter(this).route(events.get(position).getLink());
        // The result is set before finish so that it reaches the screen that opened this one.
        setResult(RESULT_OK);

        finish();
    }
}
