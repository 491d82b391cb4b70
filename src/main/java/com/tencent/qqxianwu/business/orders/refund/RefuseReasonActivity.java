/*
 * A screen for refusing a refund request. The user picks one of four preset reasons from a popup,
 * may type a description and attach up to five photos, then confirms. onCreate binds the views,
 * sets up the photo grid, reads the order id and status from the intent, and maps the status to a
 * refuse type. On confirm, attached photos are first uploaded by PhotoUploader, and
 * onPhotosUploaded swaps the local paths for the returned URLs before submitRefuse sends
 * everything through RefundOrderManager. On success it broadcasts a refresh, sets RESULT_OK and
 * closes; every failure path hides the loading dialog and re-enables the confirm button.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.DescAdditionAdapter;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploadListener;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploader;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.NoEmojiEditText;
import com.tencent.qqxianwu.function.manager.RspRetValueEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.OrderStatusEnum;
import com.tencent.qqxianwu.function.manager.tradeorders.RefundOrderManager;
import com.tencent.qqxianwu.function.manager.tradeorders.RefuseRefundListener;
import com.tencent.qqxianwu.function.manager.tradeorders.RefuseRefundTypeEnum;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;

public class RefuseReasonActivity extends BaseActivity implements View.OnClickListener, ViewActionListener, PhotoUploadListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.refuseReasonValueTextView)
    TextView refuseReasonValueTextView;
    @Bind(R.id.requestServiceRelativeLayout)
    RelativeLayout requestServiceRelativeLayout;
    @Bind(R.id.refuseReasonDesc)
    NoEmojiEditText refuseReasonDesc;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;
    @Bind(R.id.cancel_textView)
    TextView cancelTextView;

    @Bind(R.id.refund_addition_gv)
    HeightAdaptGridView mAdditionPicGv;
    /**
     * Created lazily the first time the reason picker opens, then reused.
     */
    CommonPopupWindow reasonDialog;

    /**
     * Null until a preset reason is picked; confirm refuses to proceed while it is empty.
     */
    String selectedReason;
    /**
     * Holds "无" whenever the description box is left empty.
     */
    private String reasonDesc = "无";
    private DescAdditionAdapter additionAdapter;
    /**
     * Local paths of the chosen photos, at most five; replaced by uploaded URLs in
     * onPhotosUploaded.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Grid items: the photos in the same order as selectedPhotos, followed by the placeholder flag
     * while fewer than five are chosen.
     */
    private ArrayList<String> displayItems;
    private PhotoUploader photoUploader;
    private String orderId;
    private String buyer;
    private int orderStatus;
    private RefuseRefundTypeEnum refuseType;

    LoadingDialogController loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_refund);
        // Must run before the init methods below, which dereference the bound view fields.
        ButterKnife.bind(this);

        initAdditionPics();
        loadIntentData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running when the screen is destroyed.
        if (photoUploader != null)
            photoUploader.cancel();
    }

    private void initAdditionPics() {
        additionAdapter = new DescAdditionAdapter(this, getLayoutInflater(), this);
        mAdditionPicGv.setAdapter(additionAdapter);
        selectedPhotos = new ArrayList<>();
        displayItems = new ArrayList<>();
        // 末尾的占位项，点击后打开图片选择
        displayItems.add("kDescAdditionPlusImageResourceFlag");
        additionAdapter.setItems(displayItems);

        loadingDialog = new LoadingDialogController(this);
    }

    private void loadIntentData() {
        if(getIntent() == null) return;
        orderId = getIntent().getStringExtra("oid");
        buyer =  getIntent().getStringExtra("buyer");
        // A missing status extra counts as REFUND_BEFORE_SEND.
        orderStatus = getIntent().getIntExtra("status", OrderStatusEnum.REFUND_BEFORE_SEND.getStatus());
        // REFUND_GOODS maps to REFUSE_REFUND_GOODS; every other status, including unknown ones,
        // maps to REFUSE_REFUND.
        if(orderStatus == OrderStatusEnum.REFUND_GOODS.getStatus()){
            refuseType = RefuseRefundTypeEnum.REFUSE_REFUND_GOODS;
        } else if(orderStatus == OrderStatusEnum.REFUND_BEFORE_SEND.getStatus()
                || orderStatus == OrderStatusEnum.REFUND_AFTER_SEND.getStatus()){
            refuseType = RefuseRefundTypeEnum.REFUSE_REFUND;
        } else {
            refuseType = RefuseRefundTypeEnum.REFUSE_REFUND;
        }
    }

    private void initListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        toolbarTitleTextView.setText("拒绝申请");
        confirmTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        requestServiceRelativeLayout.setOnClickListener(this);
    }

    private void showReasonDialog() {
        final Activity ctx = this;
        if (reasonDialog == null) {
            View alertView = LayoutInflater.from(ctx).inflate(R.layout.dialog_refund_refuse_reason, null);
            reasonDialog = new CommonPopupWindow(this);
            reasonDialog.initContentView(alertView);

            // Each of the four options stores its string resource as the reason, shows it in the
            // form and closes the popup.
            alertView.findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReason = getString(R.string.refuse_reason1);
                    refuseReasonValueTextView.setText(selectedReason);
                    reasonDialog.dismiss();
                }
            });

            alertView.findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReason = getString(R.string.refuse_reason2);
                    refuseReasonValueTextView.setText(selectedReason);
                    reasonDialog.dismiss();
                }
            });

            alertView.findViewById(R.id.textView5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReason = getString(R.string.refuse_reason3);
                    refuseReasonValueTextView.setText(selectedReason);
                    reasonDialog.dismiss();
                }
            });
            alertView.findViewById(R.id.textView6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReason = getString(R.string.refuse_reason4);
                    refuseReasonValueTextView.setText(selectedReason);
                    reasonDialog.dismiss();
                }
            });
        }
        // The popup is anchored at the top of the window's decor view.
        reasonDialog.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.requestServiceRelativeLayout:
                // The description box's soft keyboard is hidden before the popup appears.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(refuseReasonDesc.getWindowToken(), 0);
                showReasonDialog();
                break;
            case R.id.cancel_textView:
                finish();
                break;
            case R.id.confirm_textView:
                if(TextUtils.isEmpty(selectedReason)){
                    ToastUtil.show(this, "请选择拒绝退款原因");
                    return;
                }
                // The description is read only at confirm time; blank input becomes "无".
                reasonDesc = refuseReasonDesc.getText().toString();
                if(TextUtils.isEmpty(reasonDesc)) reasonDesc = "无";
                uploadPhotosThenSubmit();
                break;

        }
    }

    private void submitRefuse() {
        // A new manager is made for each submit; the photo list passed on holds URLs after an
        // upload, or is empty.
        final RefundOrderManager manager = new RefundOrderManager();
        RefuseRefundListener listener = new RefuseRefundListener() {
            @Override
            public void onFailed() {
                // A plain failure only restores the button and shows no message.
                resetConfirmButton();
            }

            @Override
            public void onError(int error) {
                resetConfirmButton();
                // STEPS_ERROR means the order status changed meanwhile; a refresh is broadcast so
                // other screens reload, but this screen stays open.
                if(error == RspRetValueEnum.STEPS_ERROR.getRetValue()){
                    ToastUtil.show(getApplicationContext(), getString(R.string.order_status_has_change));
                    new OrderBroadcastSender(RefuseReasonActivity.this).sendRefreshData();
                }else
                    ToastUtil.show(getApplicationContext(), "拒绝退款操作失败");
            }

            @Override
            public void onSuccess() {
                resetConfirmButton();
                new OrderBroadcastSender(getApplicationContext()).sendRefreshData();
                ToastUtil.show(getApplicationContext(), "成功拒绝退款");
                // RESULT_OK lets the launching screen know the refusal went through.
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        manager.refuseRefund(orderId, selectedReason, reasonDesc, selectedPhotos, listener, refuseType);
    }

    /**
     * Can be called from any thread; the dialog and button updates are posted to the UI thread.
     */
    final void resetConfirmButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                confirmTextView.setEnabled(true);
            }
        });
    }

    private void uploadPhotosThenSubmit() {
        loadingDialog.show();
        // The button stays disabled until a success, failure or upload-error path calls
        // resetConfirmButton.
        confirmTextView.setEnabled(false);

        // With no photos the upload step is skipped and the request is sent at once.
        if(selectedPhotos == null || selectedPhotos.size() == 0){
            submitRefuse();
            return;
        }
        // The uploader is built once and reused on later confirms.
        if (photoUploader == null) {
            photoUploader = new PhotoUploader(this, this);
        }
        photoUploader.uploadPhotos(selectedPhotos);
    }

    @Override
    public void onViewAction(int position, View view) {
        // The placeholder opens the picker; any other item opens the pager. Its position matches
        // the photo's index because the placeholder is always last.
        switch((String)additionAdapter.getItem(position)){
            case "kDescAdditionPlusImageResourceFlag":
                openPhotoPicker();
                break;
            default:
                openPhotoPager(position);

        }
    }

    private void openPhotoPager(int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", selectedPhotos);
        startActivityForResult(intent, 2);
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        // Limits the picker to the free slots: with 3 photos chosen it allows 2. At 5 the
        // placeholder is gone, so the picker cannot be opened.
        intent.putExtra("max_num", 5 - selectedPhotos.size());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picker result and 2 is the pager result.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                    for (int i = 0; i < result.size(); i++) {
                        selectedPhotos.add(result.get(i));
                        // Each new photo goes just before the placeholder: with display [a, +],
                        // adding b gives selectedPhotos [a, b] and inserts at index 1, giving [a,
                        // b, +].
                        displayItems.add(selectedPhotos.size() - 1, result.get(i));
                    }
                    // At five photos the placeholder is removed; below five it is added back if
                    // missing.
                    if (selectedPhotos.size() == 5)
                        displayItems.remove("kDescAdditionPlusImageResourceFlag");
                    else if (!displayItems.contains("kDescAdditionPlusImageResourceFlag"))
                        displayItems.add("kDescAdditionPlusImageResourceFlag");

                    additionAdapter.setItems(displayItems);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // An equal count is treated as no change, and both lists are left as they are.
                    if (selectedPhotos.size() == result.size()) break;

                    // Both lists are rebuilt from the pager's result, and the placeholder is
                    // re-appended while fewer than five remain.
                    selectedPhotos.clear();
                    displayItems.clear();
                    for (String s : result) {
                        selectedPhotos.add(s);
                        displayItems.add(s);
                    }

                    if (selectedPhotos.size() < 5)
                        displayItems.add("kDescAdditionPlusImageResourceFlag");

                    additionAdapter.setItems(displayItems);
                }
                break;
        }
    }

    @Override
    public void onPhotosUploaded(ArrayList<String> photoUrls) {
        // From here on selectedPhotos holds the uploaded URLs, which submitRefuse sends.
        selectedPhotos = photoUrls;
        submitRefuse();
    }

    @Override
    public void onPhotoError(PublishErrorEnum errorCode) {
        // On an upload error nothing is submitted; the button is re-enabled so the user can try
        // again.
        resetConfirmButton();
        ToastUtil.show(this, "上传图片失败");
    }
}
