/*
 * Fetches a list of the user's goods from the server, wraps each as a trade-out MyPublishItem and
 * shows them in a pull-to-refresh list, opening a goods detail screen when a row is tapped.
 * onCreate calls loadData, which shows a blocking progress dialog and starts a GET request, and
 * then setupViews binds an adapter to the shared items list. Both requests report back through
 * onXWRequestSuccess or onXWRequestError, which tell them apart by reference. A successful load
 * fills items and rebuilds the views.
 */
package com.tencent.qqxianwu.business.profile.mypublish.out;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.business.profile.listener.ProfileItemListener;
import com.tencent.qqxianwu.business.profile.mypublish.adapter.MyPublishAdapter;
import com.tencent.qqxianwu.business.profile.mypublish.model.MyPublishItem;
import com.tencent.qqxianwu.business.profile.mypublish.type.MyPublishType;
import com.tencent.qqxianwu.common.config.ServerConfig;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyPublishOutActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ProfileItemListener, XBRequestListener {
    private int tabIndex;
    /**
     * Backing list shared with the adapter; created in loadData, filled by parseGoodsList and
     * shrunk after a successful delete.
     */
    private ArrayList<MyPublishItem> items;
    PullToRefreshListView listView;
    private MyPublishAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Kept so the shared request callbacks can tell which request finished by comparing
     * references.
     */
    private XBRequest loadRequest;
    private XBRequest deleteRequest;
    /**
     * Item to drop from items once deleteRequest succeeds; cleared only when it was found and
     * removed.
     */
    private MyPublishItem pendingDeleteItem;

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_publish_out);
        // The "index" extra defaults to 1. Only index 1 builds a request URL in loadData and
        // parses a result in onXWRequestSuccess.
        tabIndex = this.getIntent().getIntExtra("index", 1);
        // loadData must run before setupViews because it creates the items list that setupList
        // hands to the adapter.
        loadData();
        setupViews();
    }

    private void setupViews() {
        setupToolbar();
        setupList();
    }

    private void loadData() {
        showLoading("正在请求数据，请稍后...");
        items = new ArrayList<>();
        gson = new Gson();
        String url = "";
        switch (tabIndex) {
            case 1:
                url = ServerConfig.getBaseUrl() + "/api/user/goods?type=1";
                break;
            default:
                break;
        }
        loadRequest = new XBRequest(url, this);
        loadRequest.get();
    }

    private void parseGoodsList(JsonElement jsonElements) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build XWGoodsDetail objects instead of plain maps.
            Type type = new TypeToken<ArrayList<XWGoodsDetail>>() {
            }.getType();
            ArrayList<XWGoodsDetail> goods = gson.fromJson(jsonElements.toString(), type);
            // A null or empty result adds nothing and leaves the views as they are.
            if (goods != null && goods.size() > 0) {
                for (XWGoodsDetail good : goods) {
                    MyPublishItem item = new MyPublishItem();
                    item.type = MyPublishType.XW_MY_PUBLISH_TRADE_OUT;
                    item.goods = good;
                    items.add(item);
                }
                // Rebuilds the toolbar and list, which creates a fresh adapter bound to the now
                // filled items.
                setupViews();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void setupList() {
        listView = (PullToRefreshListView) findViewById(R.id.my_publish_out_lv);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time in abbreviated form before
                // starting the refresh task.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new RefreshTask(MyPublishOutActivity.this).execute();
            }
        });
        adapter = new MyPublishAdapter(this, this.getLayoutInflater(), this);
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }


    private void setupToolbar() {
        TextView toolbarLeft = (TextView) findViewById(R.id.toolbar_left_textView);
        toolbarLeft.setOnClickListener(this);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title_textView);
        toolbarTitle.setText("已出的物品");
    }

    /**
     * Creates the dialog once and makes it non-cancelable so the back key can't dismiss it. If it
     * is already showing, it returns early and keeps the old message; a null or empty message
     * falls back to a generic wait text.
     */
    private void showLoading(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        if (msg != null && !msg.isEmpty()) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage("请稍后...");
        }

        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.toolbar_left_textView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemAction(int type, View view) {

    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // The dialog is hidden for any failed request; only the load and delete requests also get
        // a toast.
        hideLoading();
        if (request == loadRequest) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        } else if (request == deleteRequest) {
            Toast.makeText(this, "删除数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement result) {
        hideLoading();
        // hasData is not consulted; a load result is parsed only for tab index 1.
        if (request == loadRequest) {
            switch (tabIndex) {
                case 1:
                    parseGoodsList(result);
                    break;
                default:
                    break;
            }
        } else if (request == deleteRequest) {
            // The pending item is removed and the list pushed back to the adapter; if it is not in
            // items, it stays pending.
            if (pendingDeleteItem != null && items.contains(pendingDeleteItem)) {
                items.remove(pendingDeleteItem);
                pendingDeleteItem = null;
                adapter.setItems(items);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pending requests and Picasso loads tagged with this activity are cancelled, and the
        // dialog is dismissed before the activity goes away.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
        Picasso.with(this).cancelTag(this);
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the pull-to-refresh list puts its header row at position 0, ahead
        // of the adapter's items.
        MyPublishItem mp = (MyPublishItem) adapter.getItem(position - 1);
        if (mp != null && mp.goods != null && mp.goods.basic != null) {
            String gid = mp.goods.basic.gid;
            // Rows without goods, basic info or a non-empty gid do nothing when tapped.
            if (gid != null && !gid.isEmpty()) {
                Intent detailIntent = new Intent(this, GoodsDetailActivity.class);
                detailIntent.putExtra("gid", gid);
                startActivity(detailIntent);
            }
        }
    }
}
