/*
 * Shows a pull-to-refresh list of logistics messages. onCreate sets up the toolbar, then fills a
 * SystemMessageAdapter with ten identical small-picture entries built in memory; no IM
 * conversation is read. A pull writes the current time into the loading header and starts a
 * LogisticsRefreshTask, which later redraws the adapter and closes the indicator. The toolbar's
 * back button finishes the activity.
 */
package com.tencent.qqxianwu.business.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.adapter.SystemMessageAdapter;
import com.tencent.qqxianwu.business.message.type.XWSystemMessageType;
import com.tencent.qqxianwu.function.manager.data.message.XWSystemMessageEntity;

import java.util.ArrayList;

/**
 * 物流消息列表
 */
public class LogisticsMessageActivity extends Activity implements View.OnClickListener {

    PullToRefreshListView listView;
    SystemMessageAdapter adapter;
    private ArrayList<XWSystemMessageEntity> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_message);
        initToolbar();
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Picasso requests tagged with this activity, so none of them completes after the
        // screen is destroyed.
        Picasso.with(this).cancelTag(this);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.logistics_message_lv);
        adapter = new SystemMessageAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);
        messages=new ArrayList<XWSystemMessageEntity>();
        // Every pass builds a fresh entity with the same title, text, time and picture, so the
        // adapter gets ten separate rows.
        for (int i = 0; i < 10; i++) {
            XWSystemMessageEntity entity = new XWSystemMessageEntity();
            entity.setTitle("物品已签收");
            entity.setSubInfo("您卖出的【自用皮质旅行笔记本套装】已被签收，签收人：张三");
            entity.setTimestamp(1455957842L);
            entity.setPicUrl("http://images.example/center/data/avatar/001/27/16/95_avatar_middle.jpg");
            entity.setType(XWSystemMessageType.XW_SYSTEM_MESSAGE_SMALL_PIC);
            messages.add(entity);
        }
        // The adapter receives the list once here; later refreshes only redraw it.
        adapter.setMessages(messages);
        // No mode is set and only the single onRefresh callback is registered, since this list has
        // one refresh action and no load-more.
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label joins the date and time in abbreviated form and is computed at the
                // moment of each pull.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A new task for each pull, because an AsyncTask instance can be executed only
                // once.
                LogisticsRefreshTask task=new LogisticsRefreshTask(LogisticsMessageActivity.this);
                task.execute();
            }

        });


    }

    private void initToolbar() {
        ImageButton leftIb = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView centerTv = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        // Only the back button is wired up; its clicks arrive in onClick below.
        leftIb.setOnClickListener(this);
        centerTv.setText("物流消息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
        }
    }
}
