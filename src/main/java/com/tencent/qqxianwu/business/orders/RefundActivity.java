/*
 * Lets the user apply for a refund on one order. Order id, seller, status, price and postage come
 * from the launching Intent. The user picks a refund service and a reason from popup sheets,
 * enters an amount and a description, and attaches up to five photos. Confirm validates the input,
 * shows a loading dialog and calls submitRefund. That either sends the request through
 * RefundRequester at once, or first uploads the photos with PhotoUploader and sends the URLs from
 * onPhotosUploaded. Every result callback dismisses the loading dialog; on success the refund and
 * order ids go back to the caller.
 */
package com.tencent.qqxianwu.business.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.DescAdditionAdapter;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploadListener;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploader;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.NoEmojiEditText;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.ApplyRefundCallback;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundRequester;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundTypeEnum;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;

/**
 * 申请退款
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener, ViewActionListener, PhotoUploadListener, ApplyRefundCallback {

    /**
     * The twelve view fields below are filled by RefundActivity$$ViewBinder during
     * ButterKnife.bind in onCreate, and are null before that call.
     */
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.requestServiceValueTextView)
    TextView requestServiceValueTextView;
    @Bind(R.id.requestServiceRelativeLayout)
    RelativeLayout requestServiceRelativeLayout;
    @Bind(R.id.refundReasonValueTextView)
    TextView refundReasonValueTextView;
    @Bind(R.id.refundReasonRelativeLayout)
    RelativeLayout refundReasonRelativeLayout;
    /**
     * Amount typed by the user, parsed as an int on confirm and again when the request is built.
     * initData makes it read-only for statuses where the full amount is refunded.
     */
    @Bind(R.id.refundPrice)
    EditText refundPrice;
    @Bind(R.id.refundDescEditText)
    NoEmojiEditText refundDescEditText;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;
    @Bind(R.id.cancel_textView)
    TextView cancelTextView;
    @Bind(R.id.refund_addition_gv)
    HeightAdaptGridView mAdditionPicGv;
    @Bind(R.id.refundDescTextView)
    TextView refundDescTextView;

    /**
     * Order id from the "oid" extra; it is sent with the refund request and returned in the result
     * Intent on success.
     */
    private String orderId;
    private String sellerName;
    /**
     * Label of the chosen service; confirm is refused while it is empty. It is package-private,
     * like refundType and refundReason, so the static listener classes below can write it.
     */
    String refundService;
    /**
     * Sent with the request. It starts as refund only and changes only through the service sheet,
     * which is offered only for statuses at or after GOODS_HAS_SENT.
     */
    RefundTypeEnum refundType = RefundTypeEnum.REFUND_ONLY;
    /**
     * Stays null until a reason row is tapped, and confirm is refused until then.
     */
    String refundReason;
    /**
     * Both popups are built on first show and then reused, so their checkbox state carries over
     * between openings.
     */
    CommonPopupWindow reasonDialog;
    CommonPopupWindow refundTypeDialog;
    /**
     * Compared with OrderStatusEnum values. The >= checks treat every status number from
     * GOODS_HAS_SENT upward as after shipment.
     */
    private int orderStatus;
    private DescAdditionAdapter imageAdapter;
    /**
     * Local paths of the attached photos in pick order, at most five.
     */
    private ArrayList<String> photoPaths;
    /**
     * Adapter items: the same paths, followed by the plus marker string while fewer than five are
     * attached. Because the marker is kept last, a photo's position here equals its index in
     * photoPaths.
     */
    private ArrayList<String> displayPaths;
    /**
     * Created on the first submit that has photos and reused for later ones; onDestroy cancels it.
     */
    private PhotoUploader imageUploader;
    /**
     * Replaced on each confirm that passes validation; every result callback dismisses it when
     * set.
     */
    private LoadingDialogController loadingDialog;
    /**
     * Price and postage from the extras, default 0. Their sum is both the preset amount and the
     * upper limit checked on confirm.
     */
    private int price;
    private int postage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        // Missing extras fall back: status to REFUND_BEFORE_SEND, and price and postage to 0.
        orderId = getIntent().getStringExtra("oid");
        sellerName = getIntent().getStringExtra("seller");
        orderStatus = getIntent().getIntExtra("status", OrderStatusEnum.REFUND_BEFORE_SEND.getStatus());
        price = getIntent().getIntExtra("price", 0);
        postage = getIntent().getIntExtra("postage", 0);
        // initData must follow ButterKnife.bind, because it writes to the bound views.
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload begun by submitRefund when the screen is destroyed before it finishes.
        if (imageUploader != null) {
            imageUploader.cancel();
        }
    }

    private void initData() {
        // In these two statuses the whole amount is refunded. The field is preset to price plus
        // postage, and its input type and key listener are cleared so it cannot be edited.
        if (orderStatus == OrderStatusEnum.PAY_FINISHED.getStatus()
                || orderStatus == OrderStatusEnum.REFUND_BEFORE_SEND.getStatus()) {
            refundPrice.setText(String.valueOf(price + postage));
            refundPrice.setInputType(InputType.TYPE_NULL);
            refundPrice.setKeyListener(null);
        }
        // Limit hint; for example, price 100 and postage 10 give "最多110元，包含运费10元".
        refundDescTextView.setText("最多" + (price + postage) + "元，包含运费" + postage + "元");
        if (orderStatus >= OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {//退货退款还是退款
            toolbarTitleTextView.setText(getResources().getString(R.string.refund));
        } else {
            toolbarTitleTextView.setText("申请退款");
        }
        imageAdapter = new DescAdditionAdapter(this, getLayoutInflater(), this);
        mAdditionPicGv.setAdapter(imageAdapter);
        photoPaths = new ArrayList<>();
        displayPaths = new ArrayList<>();
        // The plus marker is the only initial item, so the grid starts with just the add-photo
        // cell.
        displayPaths.add("kDescAdditionPlusImageResourceFlag");
        imageAdapter.setItems(displayPaths);
        // Refund only is shown at start, matching refundType's initial value.
        refundService = "仅退款";
        requestServiceValueTextView.setText(refundService);
    }

    private void bindListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        requestServiceRelativeLayout.setOnClickListener(this);
        refundReasonRelativeLayout.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
            case R.id.cancel_textView:
                finish();
                break;
            case R.id.confirm_textView:
                // Checks run in order and stop at the first one that fails: empty amount, zero
                // amount, no reason, no service, then the limit.
                if (refundPrice.getText().toString().length() == 0) {
                    ToastUtil.show(getApplicationContext(), "请输入退款金额");
                } else if (Integer.valueOf(refundPrice.getText().toString()) == 0) {
                    ToastUtil.show(this, "退款金额不能为0");
                } else if (TextUtils.isEmpty(refundReason)) {
                    ToastUtil.show(this, "请选择退款原因");
                } else if (TextUtils.isEmpty(refundService)) {
                    ToastUtil.show(this, "请选择退款服务");
                } else if ((price != 0 && Integer.valueOf(refundPrice.getText().toString()) > price + postage)
                        || Integer.valueOf(refundPrice.getText().toString()) > 99999999) {
                    ToastUtil.show(this, "退款金额不能超过物品价格");
                } else {
                    // A fresh loading dialog is shown before submitting; onSuccess, onFailure,
                    // onRetCode or onPhotoError dismisses it.
                    loadingDialog = new LoadingDialogController(this);
                    loadingDialog.show();
                    submitRefund();
                }
                break;
            case R.id.requestServiceRelativeLayout:
                // The service sheet opens only after shipment; earlier orders stay on refund only.
                if (orderStatus >= OrderStatusEnum.GOODS_HAS_SENT.getStatus()) {
                    showRefundTypeDialog();
                }
                break;
            case R.id.refundReasonRelativeLayout:
                showReasonDialog();
                break;
        }
    }

    private void submitRefund() {
        // With no photos the request goes out at once, carrying the empty photoPaths list.
        // Otherwise the photos upload first, and onPhotosUploaded sends the request with the
        // remote URLs.
        if (photoPaths == null || photoPaths.size() == 0) {
            RefundRequester refundRequester = new RefundRequester();
            refundRequester.applyRefund(orderId, refundReason, refundDescEditText.getText().toString(),
                    Integer.parseInt(refundPrice.getText().toString()), photoPaths, refundType, this);
        } else {//先上传图片
            if (imageUploader == null) {
                imageUploader = new PhotoUploader(this, this);
            }
            imageUploader.uploadPhotos(photoPaths);
        }
    }

    private void showRefundTypeDialog() {
        if (refundTypeDialog == null) {
            // The sheet is inflated once. Its two rows set refundService, refundType and the shown
            // label through the static listeners below.
            View popupwindowView = LayoutInflater.from(this).inflate(R.layout.actionsheet_refund_choice, null);
            refundTypeDialog = new CommonPopupWindow(this);
            refundTypeDialog.initContentView(popupwindowView);
            popupwindowView.findViewById(R.id.refundMoneyTextView).setOnClickListener(new RefundOnlyClickListener(this));
            popupwindowView.findViewById(R.id.refundMoneyGoodsTextView).setOnClickListener(new ReturnAndRefundClickListener(this));
        }
        refundTypeDialog.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void showReasonDialog() {
        if (reasonDialog == null) {
            // Five reason rows, each with its own listener that checks its checkbox, clears the
            // other four and stores the matching reason string.
            View popupwindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_refund_reason, null);
            reasonDialog = new CommonPopupWindow(getApplicationContext());
            reasonDialog.initContentView(popupwindowView);
            popupwindowView.findViewById(R.id.reason_layout1).setOnClickListener(new OutOfStockReasonClickListener(this, popupwindowView));
            popupwindowView.findViewById(R.id.reason_layout2).setOnClickListener(new AgreedRefundReasonClickListener(this, popupwindowView));
            popupwindowView.findViewById(R.id.reason_layout3).setOnClickListener(new NotAsDescribedReasonClickListener(this, popupwindowView));
            popupwindowView.findViewById(R.id.reason_layout4).setOnClickListener(new LateShippingReasonClickListener(this, popupwindowView));
            popupwindowView.findViewById(R.id.reason_layout5).setOnClickListener(new OtherReasonClickListener(this, popupwindowView));
        }
        reasonDialog.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onFailure() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(this, "申请失败");
    }

    @Override
    public void onRetCode(int retCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // For STEPS_ERROR the order_status_has_change message is shown and OrderBroadcastSender
        // sends a refresh. Any other code shows a generic failure. In both cases the screen stays
        // open so the user can try again.
        if (retCode == RspRetValueEnum.STEPS_ERROR.getRetValue()) {
            ToastUtil.show(this, getString(R.string.order_status_has_change));
            OrderBroadcastSender ss = new OrderBroadcastSender(this);
            ss.sendRefreshData();
        } else {
            ToastUtil.show(this, "申请退款操作失败");
        }
    }

    @Override
    public void onSuccess(String refundId, boolean autoRefund) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(this, "申请成功");
        // After the refresh broadcast, rid and oid are returned with RESULT_OK and the screen
        // closes.
        new OrderBroadcastSender(getApplicationContext()).sendRefreshData();
        Intent i = new Intent();
        i.putExtra("rid", refundId);
        i.putExtra("oid", orderId);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onViewAction(int position, View view) {
        // Items are strings. The plus marker opens the picker; any other item opens the preview at
        // its position, which matches its index in photoPaths because the marker always sits last.
        String item = (String) imageAdapter.getItem(position);
        switch (item) {
            case "kDescAdditionPlusImageResourceFlag":
                openPhotoPicker();
                break;
            default:
                previewPhoto(position);
                break;
        }
    }

    private void previewPhoto(int position) {
        Intent i = new Intent(RefundActivity.this, PhotoPagerActivity.class);
        // Request code 2 routes the pager's result to the second branch of onActivityResult.
        i.putExtra("current_item", position);
        i.putExtra("photos", photoPaths);
        startActivityForResult(i, 2);
    }

    private void openPhotoPicker() {
        Intent i = new Intent(RefundActivity.this, PhotoPickerActivity.class);
        i.putExtra("is_show_camera", true);
        i.putExtra("select_mode", 1);
        // The picker may add only what remains of five; with two photos attached it allows three.
        // Request code 1 routes its result to the first branch of onActivityResult.
        i.putExtra("max_num", 5 - photoPaths.size());
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Each new photo is inserted just before the trailing marker. Starting
                        // from [A, marker], adding B makes photoPaths [A, B] and inserts B at
                        // index 1, giving [A, B, marker].
                        ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                        for (int i = 0; i < photos.size(); i++) {
                            photoPaths.add(photos.get(i));
                            displayPaths.add(photoPaths.size() - 1, photos.get(i));
                        }
                        // At five photos the marker is removed so no add cell remains; below five
                        // it is put back if missing.
                        if (photoPaths.size() == 5) {
                            displayPaths.remove("kDescAdditionPlusImageResourceFlag");
                        } else {
                            if (!displayPaths.contains("kDescAdditionPlusImageResourceFlag")) {
                                displayPaths.add("kDescAdditionPlusImageResourceFlag");
                            }
                        }
                        imageAdapter.setItems(displayPaths);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // An equal count is taken as no change and returns before touching the
                        // lists. Otherwise both lists are rebuilt from the returned paths, and the
                        // marker is appended when fewer than five remain.
                        if (photoPaths.size() == paths.size()) {
                            return;
                        }
                        photoPaths.clear();
                        displayPaths.clear();
                        for (String path : paths) {
                            photoPaths.add(path);
                            displayPaths.add(path);
                        }
                        if (photoPaths.size() < 5) {
                            displayPaths.add("kDescAdditionPlusImageResourceFlag");
                        }
                        imageAdapter.setItems(displayPaths);
                    }
                }
                break;
        }
    }

    @Override
    public void onPhotosUploaded(ArrayList<String> remoteUrls) {
        // Sends the same fields as the no-photo path, with remoteUrls in place of local paths.
        // Amount, reason and description are read from their current values at this point.
        RefundRequester refundRequester = new RefundRequester();
        refundRequester.applyRefund(orderId, refundReason, refundDescEditText.getText().toString(),
                Integer.parseInt(refundPrice.getText().toString()), remoteUrls, refundType, this);
    }

    @Override
    public void onPhotoError(PublishErrorEnum error) {
        // A failed upload ends the submit without calling RefundRequester, leaving the screen open
        // for another confirm.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(this, "上传图片失败");
    }

    /**
     * Selects refund only. It holds the activity and writes its package-private fields directly,
     * then closes the service sheet.
     */
    static class RefundOnlyClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;

        RefundOnlyClickListener(RefundActivity refundactivity) {
            super();
            activity = refundactivity;
        }

        public void onClick(View view) {
            activity.refundService = "仅退款";
            activity.refundType = RefundTypeEnum.REFUND_ONLY;
            activity.requestServiceValueTextView.setText(activity.refundService);
            activity.refundTypeDialog.dismiss();
        }
    }

    /**
     * Selects return and refund, setting refundType to REFUND_GOODS_MONEY, and closes the service
     * sheet.
     */
    static class ReturnAndRefundClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;

        ReturnAndRefundClickListener(RefundActivity refundactivity) {
            super();
            activity = refundactivity;
        }

        public void onClick(View view) {
            activity.refundService = "退货且退款";
            activity.refundType = RefundTypeEnum.REFUND_GOODS_MONEY;
            activity.requestServiceValueTextView.setText(activity.refundService);
            activity.refundTypeDialog.dismiss();
        }
    }

    /**
     * Each reason listener keeps the inflated sheet view so it can reach the five checkboxes. This
     * one checks the first box and stores refund_reason1.
     */
    static class OutOfStockReasonClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;
        final View popupwindowView;

        OutOfStockReasonClickListener(RefundActivity refundactivity, View view) {
            super();
            activity = refundactivity;
            popupwindowView = view;
        }

        /**
         * Only one box stays checked, so the sheet behaves like a single-choice list; the reason
         * is stored before the label is updated.
         */
        public void onClick(View view) {
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(true);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(false);
            activity.refundReason = activity.getResources().getString(R.string.refund_reason1);
            activity.reasonDialog.dismiss();
            activity.refundReasonValueTextView.setText(activity.refundReason);
        }
    }

    /**
     * Same pattern as the first reason listener, for checkBox2 and refund_reason2.
     */
    static class AgreedRefundReasonClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;
        final View popupwindowView;

        AgreedRefundReasonClickListener(RefundActivity refundactivity, View view) {
            super();
            activity = refundactivity;
            popupwindowView = view;
        }

        public void onClick(View view) {
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(true);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(false);
            activity.refundReason = activity.getResources().getString(R.string.refund_reason2);
            activity.reasonDialog.dismiss();
            activity.refundReasonValueTextView.setText(activity.refundReason);
        }
    }

    /**
     * Same pattern, for checkBox3 and refund_reason3.
     */
    static class NotAsDescribedReasonClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;
        final View popupwindowView;

        NotAsDescribedReasonClickListener(RefundActivity refundactivity, View view) {
            super();
            activity = refundactivity;
            popupwindowView = view;
        }

        public void onClick(View view) {
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(true);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(false);
            activity.refundReason = activity.getResources().getString(R.string.refund_reason3);
            activity.reasonDialog.dismiss();
            activity.refundReasonValueTextView.setText(activity.refundReason);
        }
    }

    /**
     * Same pattern, for checkBox4 and refund_reason4.
     */
    static class LateShippingReasonClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;
        final View popupwindowView;

        LateShippingReasonClickListener(RefundActivity refundactivity, View view) {
            super();
            activity = refundactivity;
            popupwindowView = view;
        }

        public void onClick(View view) {
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(true);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(false);
            activity.refundReason = activity.getResources().getString(R.string.refund_reason4);
            activity.reasonDialog.dismiss();
            activity.refundReasonValueTextView.setText(activity.refundReason);
        }
    }

    /**
     * Same pattern, for checkBox5 and refund_reason5.
     */
    static class OtherReasonClickListener implements android.view.View.OnClickListener {

        final RefundActivity activity;
        final View popupwindowView;

        OtherReasonClickListener(RefundActivity refundactivity, View view) {
            super();
            activity = refundactivity;
            popupwindowView = view;
        }

        public void onClick(View view) {
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox1)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox2)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox3)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox4)).setChecked(false);
            ((CheckBox) popupwindowView.findViewById(R.id.checkBox5)).setChecked(true);
            activity.refundReason = activity.getResources().getString(R.string.refund_reason5);
            activity.reasonDialog.dismiss();
            activity.refundReasonValueTextView.setText(activity.refundReason);
        }
    }
}
