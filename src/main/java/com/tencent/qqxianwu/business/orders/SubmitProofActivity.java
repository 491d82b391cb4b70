/*
 * Screen for submitting proof on an order: the user picks up to five photos and writes a
 * description, and submitting uploads the photos first, then sends both as JSON in a PUT to the
 * order's buy endpoint. The XBRequest for that endpoint is built once in onCreate from the oid
 * extra and reused for the PUT. The flow runs submit, uploadPhotos, onPhotosUploaded, submitProof,
 * then onXWRequestSuccess or onXWRequestError; with no photos it goes straight to submitProof. On
 * success it returns RESULT_OK and closes.
 */
package com.tencent.qqxianwu.business.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.publish.adapter.DescAdditionAdapter;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploadListener;
import com.tencent.qqxianwu.business.publish.upload.PhotoUploader;
import com.tencent.qqxianwu.business.publish.upload.PublishErrorEnum;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.widget.HeightAdaptGridView;
import com.tencent.qqxianwu.common.widget.NoEmojiEditText;
import com.tencent.qqxianwu.function.manager.data.refund.ProofParams;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;

/**
 * 提交举证
 */
public class SubmitProofActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        ViewActionListener, PhotoUploadListener, XBRequestListener {

    /**
     * Sentinel entry kept as the last item of displayPaths while fewer than five photos are
     * chosen; the grid shows it as the add tile, and onViewAction tells it apart from photo paths
     * by string match.
     */
    private final static String kDescAdditionPlusImageResourceFlag = "kDescAdditionPlusImageResourceFlag";
    private String orderId;
    private HeightAdaptGridView picGridView;
    private DescAdditionAdapter imageAdapter;
    private NoEmojiEditText descEditText;
    /**
     * Local paths of the chosen photos in display order; these are what gets uploaded.
     */
    private ArrayList<String> photoPaths;
    /**
     * Items given to the grid adapter: the same paths as photoPaths in the same order, plus the
     * sentinel at the end while there are fewer than five, so a photo's grid position equals its
     * index in photoPaths.
     */
    private ArrayList<String> displayPaths;
    /**
     * Remote URLs from the finished upload, or null when submitting text only.
     */
    private ArrayList<String> imageUrls;

    private PhotoUploader uploadHelper;

    private LoadingDialogController loadingDialog;
    /**
     * Built once in initOrderData, later given the JSON body and sent as PUT; stays null when the
     * oid extra is empty.
     */
    private XBRequest requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_prooof);

        initOrderData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestTask is null when the activity was opened without an oid, hence the check.
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    /**
     * 获取订单信息
     */
    private void initOrderData() {
        orderId = getIntent().getStringExtra("oid");
        if (TextUtils.isEmpty(orderId)) {
            showParamError();
        } else {
            String url = ApiUrls.BASE_URL + "/api/order/buy/" + orderId;
            requestTask = new XBRequest(url, this);
        }
    }

    private void initViews() {
        loadingDialog = new LoadingDialogController(this);

        picGridView = (HeightAdaptGridView) findViewById(R.id.pic_gv);
        imageAdapter = new DescAdditionAdapter(this, getLayoutInflater(), this);
        picGridView.setAdapter(imageAdapter);
        descEditText = (NoEmojiEditText) findViewById(R.id.proof_ev);
        descEditText.setOnFocusChangeListener(this);

        photoPaths = new ArrayList<>();
        displayPaths = new ArrayList<>();
        // Start with only the add tile, so the grid shows a single plus cell before any photo is
        // chosen.
        displayPaths.add(kDescAdditionPlusImageResourceFlag);
        imageAdapter.setItems(displayPaths);

        ImageButton settingsButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView titleTV = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        titleTV.setText("举证");
        settingsButton.setOnClickListener(this);

        TextView submitTV = (TextView) findViewById(R.id.submit_tv);
        TextView cancelTV = (TextView) findViewById(R.id.cancel_tv);
        submitTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    private void showParamError() {
        Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        finish();
    }

    //region 照片上传

    private void uploadPhotos() {
        // Does nothing when no photo is chosen; the uploader is created lazily on first use and
        // reused, and it reports back through onPhotosUploaded or onPhotoError.
        if (photoPaths != null && photoPaths.size() != 0) {
            if (uploadHelper == null) {
                uploadHelper = new PhotoUploader(this, this);
            }

            uploadHelper.uploadPhotos(photoPaths);
        }
    }

    //endregion

    //region 图片点击操作

    @Override
    public void onViewAction(int position, View view) {
        // Grid items are strings: the sentinel opens the picker, and any other item is a photo
        // whose position is also its index in photoPaths, so the position is passed to the pager
        // unchanged.
        switch ((String) imageAdapter.getItem(position)) {
            case kDescAdditionPlusImageResourceFlag:
                openPhotoPicker();
                break;
            default:
                openPhotoPager(position);
                break;
        }
    }

    /**
     * 打开图片预览
     *
     * @param position 图片位置
     */
    private void openPhotoPager(int position) {
        // The pager gets the full photo list and the tapped index; its result comes back under
        // request code 2.
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", photoPaths);
        startActivityForResult(intent, 2);
    }

    /**
     * 打开图片牌选择器
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        // Limits the picker to the slots left out of five; for example, with 3 photos chosen it
        // asks for at most 2.
        intent.putExtra("max_num", 5 - photoPaths.size());
        startActivityForResult(intent, 1);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("picker_result");
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        photoPaths.add(selectedPhotos.get(i));
                        // Each new path is inserted at the index of the last photo, which keeps
                        // the sentinel at the end: with [a, +] and b picked, photoPaths becomes
                        // [a, b] and b goes in at index 1, giving [a, b, +].
                        displayPaths.add(photoPaths.size() - 1, selectedPhotos.get(i));
                    }

                    // Reaching five photos drops the add tile so no more can be picked; the else
                    // branch restores it when below five and absent.
                    if (photoPaths.size() == 5) {
                        displayPaths.remove(kDescAdditionPlusImageResourceFlag);
                    } else if (!displayPaths.contains(kDescAdditionPlusImageResourceFlag)) {
                        displayPaths.add(kDescAdditionPlusImageResourceFlag);
                    }

                    imageAdapter.setItems(displayPaths);
                }
                break;

            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // The pager result lists the photos that remain; only a changed count rebuilds
                    // both lists in the returned order, and the add tile comes back whenever fewer
                    // than five remain.
                    if (photoPaths.size() != selectedPhotos.size()) {
                        photoPaths.clear();
                        displayPaths.clear();
                        for (String path : selectedPhotos) {
                            photoPaths.add(path);
                            displayPaths.add(path);
                        }

                        if (photoPaths.size() < 5) {
                            displayPaths.add(kDescAdditionPlusImageResourceFlag);
                        }

                        imageAdapter.setItems(displayPaths);
                    }
                }
                break;
        }
    }

    //region 提交点击

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
            case R.id.cancel_tv:
                finish();
                break;

            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        String desc = descEditText.getText().toString().trim();
        // Submission needs at least one photo or a non-blank description; the loading dialog shown
        // here is dismissed by the success or error callbacks.
        if ((photoPaths != null && photoPaths.size() != 0) || !TextUtils.isEmpty(desc)) {
            loadingDialog.show();
            if (photoPaths != null && photoPaths.size() != 0) {
                uploadPhotos();
            } else {
                // No photos means no URLs, so any value left from an earlier upload is cleared
                // before sending.
                imageUrls = null;
                submitProof();
            }
        } else {
            Toast.makeText(this, "请填写举证信息", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitProof() {
        String desc = descEditText.getText().toString().trim();

        ProofParams params = new ProofParams();
        // Either field may stay unset, because submit allows a proof with only text or only
        // photos.
        if (!TextUtils.isEmpty(desc)) {
            params.setDesc(desc);
        }

        if (imageUrls != null && imageUrls.size() > 0) {
            params.setImage(imageUrls);
        }

        String body = new Gson().toJson(params);
        requestTask.setBody(body);
        requestTask.send(XBRequestMethodEnum.XW_REQUEST_PUT);
    }

    //endregion

    //region XBRequestListener

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // Failure keeps the screen open with the entered photos and text, so the user can submit
        // again.
        loadingDialog.dismiss();

        Toast.makeText(this, "提交举证失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交成功
     */
    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement responseRoot) {
        loadingDialog.dismiss();

        Toast.makeText(this, "提交举证成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the caller the proof was saved before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    //endregion

    //region PhotoUploadListener

    @Override
    public void onPhotosUploaded(ArrayList<String> urls) {
        // Upload finished: keep the URLs so submitProof adds them to the body.
        imageUrls = urls;
        submitProof();
    }

    @Override
    public void onPhotoError(PublishErrorEnum error) {
        // Upload failure stops the flow here; no proof request is sent.
        Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    //endregion

    //region 描述框焦点变更

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            descEditText.setBackgroundResource(R.drawable.shape_active_border);
        } else {
            descEditText.setBackgroundResource(R.drawable.shape_normal_border);
        }
    }

    private void hideKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Clearing focus also fires onFocusChange with false, which resets the border to
            // normal.
            descEditText.clearFocus();
        }
    }

    //endregion

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the screen hides the soft keyboard and drops the description focus before
        // normal dispatch; the event is still delivered.
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }
}
