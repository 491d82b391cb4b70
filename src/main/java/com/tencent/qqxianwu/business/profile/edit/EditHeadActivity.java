/*
 * Lets the user replace their avatar. It shows the cached avatar and sends the user to a source
 * chooser. From there it goes to the camera, after a permission check, or to the gallery, then to
 * a crop page, and finally uploads the cropped JPEG bytes. The upload needs a signature, taken
 * from the cache or fetched from the server. After a successful upload, the new URL is PUT to the
 * user-basic endpoint, written into the cached user info, and returned to the caller under
 * "ret_url". Each request-code constant links one launch to its branch in onActivityResult or
 * onRequestPermissionsResult.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.util.file.UriResolver;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditHeadActivity extends Activity implements View.OnClickListener,
        XBRequestListener, IUploadTaskListener {

    /**
     * basicInfoRequest is created once and reused for the avatar PUT. uploadSigRequest is created
     * only when a signature has to be fetched, so it can still be null in onDestroy and in the
     * comparisons in onXWRequestSuccess.
     */
    private XBRequest basicInfoRequest, uploadSigRequest;
    private LoadingDialogController loadingDialog;

    /**
     * Each launched activity gets its own code, so onActivityResult can tell which screen is
     * replying.
     */
    private static final int REQUEST_CODE_ALBUM_EDIT = 100001;
    private static final int REQUEST_CODE_CAMERA = 100002;
    private static final int REQUEST_CODE_ALBUM = 100003;
    private static final int REQUEST_CODE_CLIP_PHOTO = 100004;
    /**
     * Kept apart from the activity codes; it is matched only in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 200001;

    /**
     * The camera's output target. takePhoto sets it before launching the camera, and it is read
     * when the camera returns.
     */
    private File photoFile;

    private static final String UPLOAD_PHOTO_PREFIX = "HeadPhotoPID";
    //图片上传签名
    private String uploadSig;
    private UploadManager photoUploader;
    private PhotoUploadTask uploadTask;
    /**
     * Set in onUploadSucceed. submitAvatarUrl sends it, and the PUT reply handler caches and
     * returns it.
     */
    private String avatarUrl;
    /**
     * JPEG bytes from the crop page. startUpload does nothing while this is null.
     */
    private byte[] photoBytes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_head);

        initRequests();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling by this tag matches the tag set in initViews, so a pending avatar load never
        // writes into the views of a destroyed activity.
        Picasso.with(this).cancelTag(this);

        if (basicInfoRequest != null) {
            basicInfoRequest.cancel();
        }

        if (uploadSigRequest != null) {
            uploadSigRequest.cancel();
        }

        // uploadTask exists only after startUpload has run, so both references are checked before
        // cancelling by task id.
        if (photoUploader != null && uploadTask != null) {
            photoUploader.cancel(uploadTask.getTaskId());
        }

    }

    /**
     * 初始化请求相关的资源
     */
    private void initRequests() {
        String url = ApiUrls.BASE_URL + "/api/user/basic";
        basicInfoRequest = new XBRequest(url, this);

        // One uploader serves the whole activity. Each upload builds a new task and hands it to
        // this uploader in startUpload.
        photoUploader = new UploadManager(getApplicationContext(), "YOUR_APP_ID",
                Const.FileType.Photo, UPLOAD_PHOTO_PREFIX);
    }

    /**
     * 初始化页面组件
     */
    private void initViews() {
        TextView leftBtn = (TextView) findViewById(R.id.toolbar_left_textView);
        TextView titleTv = (TextView) findViewById(R.id.toolbar_title_textView);
        TextView rightBtn = (TextView) findViewById(R.id.toolbar_right_textView);

        titleTv.setText("头像");
        rightBtn.setText("编辑");

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        ViewUtils.setPressAlphaEffect(rightBtn);

        ImageView headIv = (ImageView) findViewById(R.id.head_iv);

        loadingDialog = new LoadingDialogController(this);

        // 根据用户缓存显示头像
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo");
        // The avatar is loaded only when the cached user info has a non-empty avatar URL.
        // Otherwise the layout's own image stays.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            Picasso.with(this)
                    .load(userInfo.getAvatar())
                    .tag(this)
                    .into(headIv);
        }
    }

    /**
     * 提交头像链接
     */
    private void submitAvatarUrl() {
        // Nothing is sent when no URL has been set.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Map<String, String> map = new HashMap<>();
            map.put("avatar", avatarUrl);
            String json = new Gson().toJson(map);
            if (!TextUtils.isEmpty(json)) {
                // The body is a one-key JSON object such as {"avatar":"<url>"}, sent with PUT. Its
                // reply arrives in the basicInfoRequest branch below.
                basicInfoRequest.setBody(json);
                basicInfoRequest.send(XBRequestMethodEnum.XW_REQUEST_PUT);
            }
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum errorEnum) {
        // Both requests share this handler, and so do bad signature replies passed on from
        // onXWRequestSuccess. Any failure before the upload starts ends here with a toast.
        loadingDialog.dismiss();
        Toast.makeText(this, getString(R.string.w_edit_head_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement response) {
        // A signature reply without a non-empty "sig" fails like a request error. A stored
        // signature lets later uploads skip this request (see hasCachedUploadSig).
        if (request == uploadSigRequest) {
            // 上传头像签名
            boolean result = hasData && response.getAsJsonObject().has("sig");
            if (!result) {
                onXWRequestError(request, XBRequestErrorEnum.XW_REQUEST_ERROR_RESPONSE_DATA_ERROR);
                return;
            }
            // A present but empty "sig" string is rejected the same way as a missing key.
            String sig = response.getAsJsonObject().get("sig").getAsString();
            if (sig == null || sig.length() == 0) {
                onXWRequestError(request, XBRequestErrorEnum.XW_REQUEST_ERROR_RESPONSE_DATA_ERROR);
                return;
            }
            // The field is set before startUpload, which checks it.
            uploadSig = sig;
            // 保存签名到缓存
            CacheManager.getInstance(getApplicationContext()).putString(
                    "kUploadPhotoSigKey",
                    uploadSig,
                    2592000);

            // 上传照片
            startUpload();

        } else if (request == basicInfoRequest) {
            // 使用新的头像作为缓存
            loadingDialog.dismiss();

            LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this)
                    .getObject("kUserInfo");
            // The result is set and the page finished only when cached user info exists. Otherwise
            // the dialog is dismissed and the page stays open.
            if (userInfo != null && !TextUtils.isEmpty(avatarUrl)) {
                userInfo.setAvatar(avatarUrl);
                CacheManager.getInstance(this).putObject("kUserInfo", userInfo);

                // 返回新的头像链接
                Intent intent = new Intent();
                intent.putExtra("ret_url", avatarUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void uploadPhoto() {
        loadingDialog.show();

        // A cached signature skips the network round trip. Otherwise startUpload runs later, from
        // the signature reply in onXWRequestSuccess.
        if (hasCachedUploadSig()) {
            startUpload();

        } else { // 请求上传签名
            requestUploadSig();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_textView:
                // 选择头像来源
                Intent photoIntent = new Intent(this, ChoosePhotoActivity.class);
                // ChoosePhotoActivity answers with "ret_choose": 1 for the camera, 2 for the
                // gallery, as read in onActivityResult.
                startActivityForResult(photoIntent, REQUEST_CODE_ALBUM_EDIT);
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ALBUM_EDIT:
                if (resultCode == RESULT_OK && data != null) {
                    // 获取照片来源，默认为拍照
                    int choose = data.getIntExtra("ret_choose", 1);
                    if (choose == 1) {
                        // 使用拍照的头像
                        checkCameraPermission();
                    } else if (choose == 2) {
                        // 使用相册的头像
                        pickFromGallery();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // photoFile is assigned in takePhoto before the camera is started, and its
                    // path is handed to the crop page.
                    if (photoFile != null) {
                        // 跳转到头像编辑页
                        String filePath = photoFile.getAbsolutePath();
                        Intent intent = new Intent(this, EditHeadPhotoActivity.class);
                        intent.putExtra("head_path", filePath);
                        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
                    }

                } else {
                    // On cancel or failure, the file created for the camera output is removed.
                    if (photoFile != null && photoFile.exists()) {
                        photoFile.delete();
                    }
                }
                break;
            case REQUEST_CODE_ALBUM:
                // The camera and gallery paths both reach the crop page with
                // REQUEST_CODE_CLIP_PHOTO, so the upload step is shared.
                if (resultCode == RESULT_OK && data != null) {
                    // 获取选择的图片路径
                    String photopath = getPickedImagePath(data);
                    if (!TextUtils.isEmpty(photopath)) {

                        // 跳转到头像编辑页
                        Intent intent = new Intent(this, EditHeadPhotoActivity.class);
                        intent.putExtra("head_path", photopath);
                        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
                    }
                }
                break;
            case REQUEST_CODE_CLIP_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    // 上传照片
                    photoBytes = data.getByteArrayExtra("clip_image");
                    uploadPhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从相册中选择头像
     */
    private void pickFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app handles ACTION_PICK, the exception is only logged and the flow stops.
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The results array is empty when the permission request is interrupted, and then nothing
        // happens.
        if (grantResults.length <= 0) {
            return;
        }

        // Only the camera permission is ever requested, so the first entry is its result.
        int grantResult = grantResults[0];
        boolean permissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                if (permissionGranted) {
                    // 调起系统相机
                    takePhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过系统相机拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = ScreenUtils.createImageFile(getApplicationContext());

            // EXTRA_OUTPUT makes the camera write the image into photoFile. That is why the
            // REQUEST_CODE_CAMERA branch reads the file rather than the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);

        } else {
            Toast.makeText(getApplicationContext(), R.string.msg_no_camera,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 适配6.0，检查相机使用的权限
     */
    private void checkCameraPermission() {
        // 检查是否允许拍照的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
            // When the user is asked, takePhoto runs later from onRequestPermissionsResult, and
            // only if the permission is granted.
            if (!permissionGranted) {
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
            } else {
                // 通过相机拍照
                takePhoto();
            }

        } else {
            takePhoto();
        }
    }

    /**
     * 获取选择的图片路径
     *
     * @param data 相册返回的数据
     * @return 图片路径
     */
    private String getPickedImagePath(Intent data) {
        Uri selectedImage = data.getData();
        if (selectedImage == null) {
            // When the picker returns no Uri, the bitmap under "data" is inserted into the media
            // store and the Uri of the new image is resolved instead.
            Bitmap bp = (Bitmap) data.getExtras().get("data");
            selectedImage = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                    bp, null, null));
        }
        String picturePath = UriResolver.getPath(getApplicationContext(), selectedImage);
        return picturePath;
    }

    /**
     * 是否有有效的上传签名
     *
     * @return 缓存中有签名时返回 true
     */
    private boolean hasCachedUploadSig() {
        // 先获取下签名是否还有效
        uploadSig = CacheManager.getInstance(getApplicationContext()).getString(
                "kUploadPhotoSigKey");
        // The value must be longer than one character, so an empty or single-character cached
        // value triggers a fresh request.
        if (uploadSig != null && uploadSig.length() > 1) {
            return true;
        }

        return false;
    }

    /**
     * 请求后台获取上传签名
     */
    private void requestUploadSig() {
        String url = ApiUrls.IMAGE_SIG_URL;
        uploadSigRequest = new XBRequest(url, this);
        uploadSigRequest.get();
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        // Returns without uploading when there are no bytes or no signature, or when the cached
        // user has no xid.
        if (photoBytes == null || TextUtils.isEmpty(uploadSig)) {
            return;
        }
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo");

        if (userInfo == null || TextUtils.isEmpty(userInfo.getXid())) {
            return;
        }

        // A new task is made for each upload and kept so that onDestroy can cancel it by id.
        uploadTask = new PhotoUploadTask(photoBytes, this);
        // 设置Bucket
        uploadTask.setBucket("xianwu");
        uploadTask.setAuth(uploadSig);
        photoUploader.upload(uploadTask);
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {

    }

    @Override
    public void onUploadProgress(long current, long total) {

    }

    @Override
    public void onUploadSucceed(FileInfo uploadResult) {
        // 上传成功，提交头像
        avatarUrl = "http://img.example/" + uploadResult.b;

        // 提交头像链接
        submitAvatarUrl();
    }

    @Override
    public void onUploadFailed(int error, String msg) {
        // An upload failure ends the flow. The cached signature is left as it is.
        loadingDialog.dismiss();
        Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
    }
}
