/*
 * Lets the user pick a courier company from a popup list and type a tracking number for the order
 * whose id arrives in the "oid" extra, then submits both through RecycleApi. onCreate binds the
 * views, reads the order id, wires the clicks and builds a fixed two-entry company list. Tapping
 * the company row hides the keyboard and shows the popup, and picking an entry fills the name view
 * and companyId. Confirm checks both inputs and submits. On success SubmitLogisticsCallback opens
 * ReviewExpressNoInfoActivity, sets RESULT_OK and closes this screen.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.filter.AlphanumericInputFilter;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.function.manager.data.recycle.logistics.LogisticsCompany;
import com.tencent.qqxianwu.function.manager.recycleapi.ActionCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;

import java.util.ArrayList;

public class AddExpressNoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView               toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView               toolbarTitleTextView;
    @Bind(R.id.expressLayout)
    RelativeLayout         expressLayout;
    @Bind(R.id.express_number_editText)
    EditText               expressNumberEditText;
    @Bind(R.id.confirmTextView)
    TextView               confirmTextView;
    @Bind(R.id.expressNameTextView)
    TextView               expressNameTextView;
    /**
     * Shared by the adapter and CompanyItemClickListener, so a row position indexes the same entry
     * in both.
     */
    ArrayList<LogisticsCompany> companies;
    private String             orderId;
    CommonPopupWindow popupWindow;
    String            expressNo;
    String            expressName;
    /**
     * Stays 0 until a company is picked, because only CompanyItemClickListener assigns it.
     */
    int               companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_express_number);
        // Binding must come before initData and initListeners, which call methods on the bound
        // views.
        ButterKnife.bind(this);
        initData();
        initListeners();
        initCompanies();
        // setFilters replaces the whole filter array, so any filters the layout declared on this
        // field no longer apply.
        expressNumberEditText.setFilters
                (new InputFilter[] {new AlphanumericInputFilter(this, "请填写正确的订单号")});
    }

    private void initData() {
        toolbarTitleTextView.setText("填写快递单号");
        orderId = getIntent().getStringExtra("oid");
    }

    private void initListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
    }

    /**
     * The list is built in memory with ids 1 and 9 in that order, so row 0 is the first company
     * and row 1 the second.
     */
    private void initCompanies() {
        companies = new ArrayList<>();
        LogisticsCompany sf = new LogisticsCompany();
        sf.setId(1);
        sf.setName("顺丰");

        LogisticsCompany other = new LogisticsCompany();
        other.setId(9);
        other.setName("其它");

        companies.add(sf);
        companies.add(other);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.toolbar_left_textView:
            finish();
            break;
        case R.id.expressLayout:
            // Closes the keyboard opened by the number field before the popup is shown.
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(expressNumberEditText.getWindowToken(), 0);
            if (companies == null || companies.size() == 0) {
                ToastUtil.show(this, "获取快递公司数据失败");
                return;
            }
            showCompanyPopup();
            break;
        case R.id.confirmTextView:
            expressName = expressNameTextView.getText().toString().trim();
            expressNo = expressNumberEditText.getText().toString().trim();
            // the name view still shows its placeholder until a company is picked
            if (TextUtils.isEmpty(expressName) || expressName.equals("请选择快递公司")) {
                ToastUtil.show(this, getString(R.string.w_recycle_no_express_name));
                return;
            }
            if (TextUtils.isEmpty(expressNo)) {
                ToastUtil.show(this, getString(R.string.w_recycle_express_no_express_no));
                return;
            }
            // expressName and expressNo were stored in fields above because the callback reads
            // them from the activity later. companyId is whichever entry was last picked.
            new RecycleApi().submitLogistics(orderId, expressNo, companyId, new SubmitLogisticsCallback(this));

            break;
        }
    }

    private void showCompanyPopup() {
        // Built on first use and reused on later taps, so the list, adapter and listener are
        // created once per activity.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow(getApplicationContext());
            ListView listView = new ListView(getApplicationContext());
            int width = DisplayUtil.getDisplayMetrics(getApplicationContext()).widthPixels;

            int height = DisplayUtil.getDisplayMetrics(getApplicationContext()).heightPixels / 2;

            // The list spans the full display width, and its height wraps its rows.
            listView.setLayoutParams(
                    new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setAdapter(new AddExpressNoActivity$LogisticsAdapter(this, companies));
            listView.setOnItemClickListener(new CompanyItemClickListener(this));
            listView.setBackgroundColor(getResources().getColor(R.color.background_white));
            listView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
            listView.setDividerHeight(1);
            popupWindow.setContent(listView);
        }
        // Shown anchored to the top of the window's decor view, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

    }

    /**
     * Holds the activity explicitly. onSuccess reads expressName and expressNo as onClick set them
     * just before submitting.
     */
    static class SubmitLogisticsCallback implements ActionCallback {
        final AddExpressNoActivity activity;

        SubmitLogisticsCallback(AddExpressNoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            Intent intent = new Intent(activity, ReviewExpressNoInfoActivity.class);
            // A name containing the first company's name, such as the first entry, maps to the
            // first label. The second entry and any other name map to the other label.
            if (activity.expressName.contains("顺丰")) {
                intent.putExtra("name", "顺丰快递");
            } else {
                intent.putExtra("name", "其它快递");
            }
            intent.putExtra("number", activity.expressNo);
            activity.startActivity(intent);
            // The result is set before finish, so the caller receives RESULT_OK when this screen
            // closes.
            activity.setResult(AddExpressNoActivity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailure() {

        }
    }

    static class CompanyItemClickListener implements AdapterView.OnItemClickListener {
        final AddExpressNoActivity activity;

        CompanyItemClickListener(AddExpressNoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the same companies list the adapter displays, so the shown name
            // and the stored id match the tapped row. For example, tapping row 1 sets companyId to
            // 9.
            activity.expressNameTextView.setText(activity.companies.get(position).getName());
            activity.companyId = activity.companies.get(position).getId();
            // popupWindow is set here, because this listener is attached only inside the popup it
            // dismisses.
            activity.popupWindow.dismiss();
        }
    }
}
