/*
 * Records shipment details for an order. It shows the recipient name, phone and address passed in
 * the launching intent, collects a carrier name and a tracking number, and submits them with the
 * "oid" extra through OrderDealManager.sendGoods. The carrier comes back from
 * ExpressCompanyListActivity and a scanned number from QRCodeActivity, both through
 * onActivityResult keyed by the request-code fields. The toolbar's right button opens a popup of
 * carriers; tapping one dials that carrier, and on API 23+ it may first need a CALL_PHONE grant
 * that is finished in onRequestPermissionsResult. The submission outcome arrives through the
 * DealCallback methods.
 */
package com.tencent.qqxianwu.business.orders;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.ExpressLoader;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.data.express.ExpressModel;
import com.tencent.qqxianwu.function.manager.tradeorders.DealCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderDealManager;
import com.tencent.qqxianwu.function.qrcode.QRCodeActivity;

import java.util.ArrayList;

public class DispatchGoodsActivity extends BaseActivity implements TextWatcher, View
        .OnClickListener, View.OnFocusChangeListener, DealCallback {

    /**
     * These are request codes for startActivityForResult and requestPermissions, and
     * onActivityResult and onRequestPermissionsResult switch on the same values. The camera
     * permission uses the literal 100001 in both places instead of one of these fields.
     */
    private final int expressRequestCode = 1;
    private final int scanRequestCode = 2;
    private final int callPermissionRequestCode = 3;

    @Bind(R.id.name_value_textView)
    TextView nameValueTextView;
    @Bind(R.id.contact_number_value_textView)
    TextView contactNumberValueTextView;
    @Bind(R.id.address_value_textView)
    TextView addressValueTextView;
    @Bind(R.id.express_company_textView)
    TextView expressCompanyTextView;
    @Bind(R.id.express_number_editText)
    EditText expressNumberEditText;
    @Bind(R.id.scan_imageView)
    ImageView scanImageView;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_right_textView)
    TextView toolbarRightTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.expressLayout)
    RelativeLayout expressLayout;
    @Bind(R.id.editTextLayout)
    RelativeLayout editTextLayout;

    /**
     * Carrier list, filled on the first popup open and null before that.
     * onRequestPermissionsResult reads it again to find the number to dial.
     */
    ArrayList<ExpressModel> expressList;
    String orderId;
    CommonPopupWindow expressListPopup;
    /**
     * Row last tapped in the carrier popup, kept so the call can still be placed when a CALL_PHONE
     * grant arrives in a later callback.
     */
    int selectedExpressIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_goods);
        // Binding must come before setListeners and setupToolbar, because both dereference the
        // bound view fields.
        ButterKnife.bind(this);
        setListeners();
        setupToolbar();
        loadIntentData();
    }

    private void loadIntentData() {
        // When an extra is missing, getStringExtra returns null and setText shows empty text.
        // orderId is only read when the confirm dialog submits.
        String name = getIntent().getStringExtra("name");
        String number = getIntent().getStringExtra("phone");
        String address = getIntent().getStringExtra("address");
        orderId = getIntent().getStringExtra("oid");

        nameValueTextView.setText(name);
        contactNumberValueTextView.setText(number);
        addressValueTextView.setText(address);
    }

    private void setupToolbar() {
        toolbarTitleTextView.setText("快递邮寄");
        toolbarRightTextView.setText("预约快递");
        ViewUtils.setPressAlphaEffect(scanImageView);
        ViewUtils.setPressAlphaEffect(toolbarRightTextView);
    }

    private void setListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        toolbarRightTextView.setOnClickListener(this);
        expressCompanyTextView.setOnClickListener(this);
        scanImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
        expressNumberEditText.addTextChangedListener(this);
        expressNumberEditText.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expressLayout:
                // Clearing focus switches the input background back to its unselected shape
                // through onFocusChange before the carrier list opens.
                expressNumberEditText.clearFocus();
                Intent intent = new Intent(this, ExpressCompanyListActivity.class);
                startActivityForResult(intent, expressRequestCode);
                break;
            case R.id.scan_imageView:
                // Runtime camera permission only exists from API 23, so older versions scan
                // directly. A pending request resumes in onRequestPermissionsResult under 100001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isPermissionOk = checkSelfPermission(Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
                    if (isPermissionOk) {
                        startScan();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100001);
                    }
                } else {
                    startScan();
                }
                break;
            case R.id.confirm_textView:
                // The placeholder text 快递公司 counts as no selection. onActivityResult writes that
                // same placeholder back when the list returns an empty name, so the check catches
                // both cases.
                if (expressCompanyTextView.getText().toString().equals("快递公司") ||
                        TextUtils.isEmpty(expressCompanyTextView.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), "请选择快递公司");
                } else if (TextUtils.isEmpty(expressNumberEditText.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), "请输入快递单号");
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("亲，请确认物流信息是否正确");
                    dialog.setMessageText("快递公司:" + expressCompanyTextView.getText().toString()
                            + "\n快递单号:" + expressNumberEditText.getText().toString());
                    // The button reads the carrier and number again at click time, so the values
                    // sent are those shown when it is pressed. OrderDealManager is given this
                    // activity, which implements DealCallback.
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new OrderDealManager(DispatchGoodsActivity.this).sendGoods(
                                    orderId,
                                    expressCompanyTextView.getText().toString(),
                                    expressNumberEditText.getText().toString());
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                }
                break;
            case R.id.toolbar_right_textView:
                showExpressListPopup();
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivityForResult(intent, scanRequestCode);
    }

    private void showExpressListPopup() {
        // The popup is built once and reused, so the carrier list is loaded only on the first open
        // and later opens show the same popup again.
        if (expressListPopup == null) {
            expressListPopup = new CommonPopupWindow(getApplicationContext());
            ListView listView = new ListView(getApplicationContext());
            // The list spans the full screen width and half its height. For example, a 1080×1920
            // display gives a 1080×960 list, and integer division drops any odd pixel.
            int width = DisplayUtil.getDisplayMetrics(getApplicationContext()).widthPixels;
            int height = (DisplayUtil.getDisplayMetrics(getApplicationContext()).heightPixels) / 2;
            listView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            listView.setBackgroundColor(getResources().getColor(R.color.background_white));
            ExpressLoader loader = new ExpressLoader(getApplicationContext());
            expressList = loader.loadExpressData();
            listView.setAdapter(new AppointmentListViewAdapter(getApplicationContext(),
                    expressList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The index is stored in a field rather than only used through i, because the
                    // deferred path in onRequestPermissionsResult needs it after this callback
                    // returns.
                    selectedExpressIndex = i;
                    expressListPopup.dismiss();
                    // On API 23+ the call needs CALL_PHONE. Without that grant, the request goes
                    // out under callPermissionRequestCode and the call is placed from the
                    // permission result instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean isPermissionOk = checkSelfPermission(Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED;
                        if (isPermissionOk) {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + expressList.get(selectedExpressIndex)
                                            .getTel_number()));
                            startActivity(intent);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                    callPermissionRequestCode);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + expressList.get(selectedExpressIndex)
                                        .getTel_number()));
                        startActivity(intent);
                    }
                }
            });
            listView.setDivider(getResources().getDrawable(R.drawable
                    .listview_divider_with_default_padding));
            listView.setDividerHeight((int) getResources().getDimension(R.dimen
                    .horizonal_line_height));
            expressListPopup.setContent(listView);
        }
        // The popup is anchored to the decor view at the top of the window, with no offset.
        expressListPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, so neither the call nor the
        // scan runs.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case callPermissionRequestCode:
                    boolean isPermissionOk = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (isPermissionOk) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + expressList.get(selectedExpressIndex)
                                        .getTel_number()));
                        // The permission is checked again before startActivity. The grant just
                        // reported normally makes this true.
                        if (ActivityCompat.checkSelfPermission(DispatchGoodsActivity.this,
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED)
                            startActivity(intent);
                    }
                    break;
                case 100001:
                    boolean isCameraPermissionOk = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (isCameraPermissionOk)
                        startScan();
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case expressRequestCode:
                // Leaving the list without choosing gives RESULT_CANCELED, and the current carrier
                // text stays unchanged.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String expressName = data.getStringExtra("express");
                        if (TextUtils.isEmpty(expressName)) {
                            expressCompanyTextView.setText("快递公司");
                        } else {
                            expressCompanyTextView.setText(expressName);
                        }
                    }
                }
                break;
            case scanRequestCode:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String scanResult = data.getStringExtra("dataInfo");
                        // setText fires onTextChanged with count equal to the whole scanned
                        // length, so grouping spaces are only added when that length is 1.
                        // setSelection then puts the cursor after the number.
                        expressNumberEditText.setText(scanResult);
                        expressNumberEditText.setSelection(scanResult.length());
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Append a separating space after each group of four typed characters
        if (count == 1) {
            int currentLength = s.toString().length();
            // count == 1 means a single character was inserted. For lengths 4, 9 and 14 the
            // formula gives (1-1)*5+4=4, (2-1)*5+4=9 and (3-1)*5+4=14, so each matches and a space
            // follows. Lengths 1 to 3 give -1 and length 5 gives 4, so they never match. Deletions
            // report count 0 and are ignored.
            int requireLength = (currentLength / 4 - 1) * 5 + 4;
            if (currentLength == requireLength) {
                // Replacing the text re-enters onTextChanged with count set to the full new
                // length, never 1 here, so there is no recursion. setText also resets the cursor,
                // which is why it is moved back to the end.
                expressNumberEditText.setText(s + " ");
                expressNumberEditText.setSelection(expressNumberEditText.getText().toString()
                        .length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The surrounding layout's background follows the focus state of the number field.
        if (hasFocus) {
            editTextLayout.setBackgroundResource(R.drawable.shape_edittext_selected);
        } else {
            editTextLayout.setBackgroundResource(R.drawable.shape_edittext_unselected);
        }
    }

    @Override
    public void onRetCode(int ret) {
        // For STEPS_ERROR, the order_status_has_change message is shown and a refresh broadcast is
        // sent, but the screen stays open. Any other code only shows a failure toast.
        if (ret == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            ToastUtil.show(getApplicationContext(), getString(R.string.order_status_has_change));
            new OrderBroadcastSender(this).sendRefreshData();
        } else {
            ToastUtil.show(this, "发货失败");
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        // The refresh is broadcast before finish, so receivers can reload the order once this
        // screen closes.
        new OrderBroadcastSender(this).sendRefreshData();
        finish();
    }
}
