/*
 * Runs a camera screen with a preview state and a confirm state, switched only by view visibility.
 * Surface callbacks drive the shared CameraManager: configure on create, start the preview on
 * change, release on destroy. The preview also starts once camera permission is granted. A shot's
 * bytes go to a PhotoSaveTask while the confirm state and a progress dialog appear. showPhoto then
 * stores the saved path in photoPath and loads it through Picasso, whose PhotoLoadCallback either
 * shows the photo or returns to preview. From confirm, the path is returned to the caller, sent to
 * CropPhotoActivity, or deleted on cancel, close or back.
 */
package com.tencent.xb_camera;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.report.StatReporter;
import com.tencent.editimg.CropPhotoActivity;
import com.tencent.media.ImageUriHelper;
import com.tencent.media.ScreenMetrics;
import com.tencent.xb_camera.photo.PhotoFileManager;
import com.tencent.xb_camera.photo.PhotoSaveCallback;
import com.tencent.xb_camera.photo.PhotoSaveTask;
import com.tencent.xbwidget.TouchImageView;

import java.io.File;

/**
 * The activity is its own listener for surface, click, touch, picture and save events, so all the
 * callbacks below share these fields.
 */
public class XBCameraActivity extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback,
        View.OnClickListener, View.OnTouchListener, PhotoSaveCallback, PreviewCallback {
    // 权限
    private final int permissionRequestCode = 4096 + 1;
    // 编辑照片
    private final int editRequestCode = 1;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView takePhotoView;
    /**
     * Set by onTouch on ACTION_DOWN and read by the surface click branch of onClick, which runs
     * after the touch because onTouch does not consume it.
     */
    private float touchX;// 手指按下的x坐标
    private float touchY;// 手指按下的y坐标
    /**
     * Package-private so FocusMarkerAnimationListener can change its alpha and animation.
     */
    View focusIndexView;// 聚焦框
    // 头部布局
    private RelativeLayout headerPanel;// 头部面板
    private TextView flashSwitchView;// 切换闪光灯操作
    private TextView closeView;// 退出相机
    // 闪光灯操作
    private RelativeLayout flashOperationPanel;
    private TextView autoFlashView;// 自动闪光模式
    private TextView openFlashView;// 开闪光灯
    private TextView closeFlashView;// 关闪关灯
    /**
     * Holds the mode last picked in the flash panel, starting as off; updateFlashIcons marks the
     * matching option from it.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    // 聚焦
    private View focusRectView;
    private TextView bottomTipsView;// 底部提示
    private TextView tipsView;// 拍摄建议
    // 预览操作
    private RelativeLayout operationPanel;// 预览操作面板
    // 拍摄后操作
    TouchImageView confirmPhotoView;// 确认照片
    private LinearLayout confirmOperationPanel;// 拍摄后操作
    /**
     * Path of the saved shot, set in showPhoto. Confirm returns it, edit passes it to
     * CropPhotoActivity, and cancel, close and back delete its file.
     */
    private String photoPath;
    // 底部，拍摄后：两个操作
    private ImageView cancelImageView;
    private ImageView editImageView;
    // 底部，预览：一个操作
    private ImageView confirmImageView;
    private TextView confirmTextView;
    private TextView editPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_xb_camera);

        // bindViews must come first, because initSurface and both layout methods read the views it
        // looks up.
        bindViews();
        initSurface();
        requestCameraPermission();
        layoutFocusRect();
        layoutBottomTips();
        // Runs last so the confirm-state views start hidden and the screen opens in preview state.
        bindConfirmViews();
    }

    /**
     * Looks up the preview-state views and routes their clicks to onClick; the surface also gets
     * the touch listener that records the tap point.
     */
    private void bindViews() {
        surfaceView = (SurfaceView) findViewById(ViewIds.mySurfaceView);
        takePhotoView = (TextView) findViewById(ViewIds.takePhotoTextView);
        focusIndexView = findViewById(ViewIds.focus_index);
        operationPanel = (RelativeLayout) findViewById(ViewIds.operationPanel);
        headerPanel = (RelativeLayout) findViewById(ViewIds.headerPanel);
        flashSwitchView = (TextView) findViewById(ViewIds.flashSwitchTextView);
        tipsView = (TextView) findViewById(ViewIds.tipsTextView);
        closeView = (TextView) findViewById(ViewIds.closeTextView);

        flashOperationPanel = (RelativeLayout) findViewById(ViewIds.flashOperationLayout);
        autoFlashView = (TextView) findViewById(ViewIds.autoFlashTextView);
        openFlashView = (TextView) findViewById(ViewIds.openFlashTextView);
        closeFlashView = (TextView) findViewById(ViewIds.closeFlashTextView);
        focusRectView = findViewById(ViewIds.focusRectView);
        bottomTipsView = (TextView) findViewById(ViewIds.bottomTipsTextView);

        takePhotoView.setOnClickListener(this);
        surfaceView.setOnTouchListener(this);
        surfaceView.setOnClickListener(this);
        // The panels get a click listener only so onClick can consume their taps without acting on
        // them.
        operationPanel.setOnClickListener(this);
        headerPanel.setOnClickListener(this);
        flashSwitchView.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        autoFlashView.setOnClickListener(this);
        openFlashView.setOnClickListener(this);
        closeFlashView.setOnClickListener(this);
    }

    /**
     * Looks up the confirm-state views, routes their clicks to onClick and hides the photo and its
     * panel until a shot exists.
     */
    private void bindConfirmViews() {
        confirmPhotoView = (TouchImageView) findViewById(ViewIds.confirmPhotoImageView);
        confirmOperationPanel = (LinearLayout) findViewById(ViewIds.confirmOperationPanel);
        cancelImageView = (ImageView) findViewById(ViewIds.cancelImageView);
        editImageView = (ImageView) findViewById(ViewIds.editImageView);
        confirmImageView = (ImageView) findViewById(ViewIds.confirmImageView);
        confirmTextView = (TextView) findViewById(ViewIds.confirmTextView);
        editPhotoView = (TextView) findViewById(ViewIds.editPhotoTextView);

        confirmPhotoView.setOnClickListener(this);
        cancelImageView.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        confirmImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        editPhotoView.setOnClickListener(this);

        confirmOperationPanel.setVisibility(View.INVISIBLE);
        confirmPhotoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Adding this activity as the holder's callback is what triggers camera configure, preview
     * start and release in the surface callbacks below.
     */
    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Sizes the focus frame as a square 10dp narrower than the screen and centres it vertically
     * between the 44dp header and the controls. At density 3 on a 1080x1920 screen: size = 1080 -
     * 30 = 1050, and top margin = (1920 - 501 - 1050) / 2 + 132 = 184 + 132 = 316.
     */
    private void layoutFocusRect() {
        // 手机屏幕宽高
        DisplayMetrics dm = ScreenMetrics.getDisplayMetrics(this);

        // 处理聚焦框的位置和大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusRectView.getLayoutParams();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 正方形
        int size = screenWidth - ScreenMetrics.dpToPx(this, 10.0F);
        layoutParams.width = size;
        layoutParams.height = size;
        // 顶部偏移，44dp
        int headerPanelHeight = ScreenMetrics.dpToPx(this, 44.0F);
        // 上下居中
        layoutParams.setMargins(0, (screenHeight - ScreenMetrics.dpToPx(this, 167.0F) - size) / 2 + headerPanelHeight, 0, 0);

        focusRectView.setLayoutParams(layoutParams);
    }

    /**
     * Places the bottom tip just above the 123dp controls, using half the gap left around the
     * focus frame. At density 3 on 1080x1920: size = 1050, viewMargin = (1920 - 1050 - 501) / 2 =
     * 184, and top = 1920 - 369 - 92 - 45 = 1414.
     */
    private void layoutBottomTips() {
        // 手机屏幕宽高
        DisplayMetrics dm = ScreenMetrics.getDisplayMetrics(this);

        // 处理底部提示的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTipsView.getLayoutParams();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 正方形
        int size = screenWidth - ScreenMetrics.dpToPx(this, 10.0F);
        // 相机视图间距 = ((屏幕高度 - 聚焦框 - 167dp) / 2)
        int viewMargin = (screenHeight - size - ScreenMetrics.dpToPx(this, 167.0F)) / 2;

        // 底部操作按钮，高度123dp
        layoutParams.setMargins(0, screenHeight - ScreenMetrics.dpToPx(this, 123.0F) - viewMargin/2 - ScreenMetrics.dpToPx(this, 15.0F), 0, 0);

        bottomTipsView.setLayoutParams(layoutParams);
    }

    // 打开相机权限
    private void requestCameraPermission() {
        // A runtime request is made only on API 23 and above, and only while access is not yet
        // granted; otherwise the preview starts through surfaceChanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.CAMERA }, permissionRequestCode);
            }
        }
    }

    /**
     * Starts the preview after access is granted, covering a surface that became ready before the
     * user answered. An empty grantResults array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                case permissionRequestCode:
                    // Only the camera permission is requested, so index 0 is its result.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CameraManager.getInstance().startPreview(surfaceHolder, this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // region SurfaceHolder.Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Called when the surface first exists; the camera is configured here, but the preview
        // waits for surfaceChanged.
        CameraManager.getInstance().configure(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
        // Runs on each format or size change, and each time asks CameraManager to start the
        // preview on this holder.
        CameraManager.getInstance().startPreview(holder, this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes away, so it is configured again on the
        // next surfaceCreated.
        CameraManager.getInstance().releaseCamera();
    }
    // endregion

    // region Camera.PictureCallback
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Resets the confirm image so the previous shot is not shown while the new one is saved.
        confirmPhotoView.setImageResource(-1);
        // The picture bytes are saved by a PhotoSaveTask with this activity as its callback.
        PhotoSaveTask saveTask = new PhotoSaveTask(data);
        saveTask.setCallback(this);
        saveTask.execute();

        // The confirm controls appear at once, before saving ends. The photo view itself stays
        // hidden until PhotoLoadCallback.onSuccess.
        showConfirmState();

        // One non-cancelable dialog is reused for every shot. PhotoLoadCallback dismisses it on
        // either load outcome.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候..");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    // endregion

    // region PhotoSaveCallback / PreviewCallback
    @Override
    public void onComplete() {

    }

    @Override
    public void showPhoto(String filePath) {
        // Stored before loading, so cancel or back during the load can still delete the file.
        this.photoPath = filePath;

        // 显示照片
        int screenWidth = 800,screenHeight = 800;
        // Without a picture size, the 800x800 defaults above are used.
        Camera.Size size = CameraManager.getInstance().getLargestPictureSize();
        if (size != null){
            int maxSize = size.width > size.height ? size.height:size.width;
            while (maxSize > 4096){
                maxSize /=2;
            }

            screenWidth = size.width;
            screenHeight = size.height;
            // Each side is halved on its own until it is at most 4096, so 4160x3120 becomes
            // 2080x3120 and the aspect ratio can change; centerCrop then fills that box.
            while (screenWidth > 4096){
                screenWidth /=2;
            }
            while (screenHeight > 4096){
                screenHeight /=2;
            }
        }

        // PhotoLoadCallback reveals the photo on success and goes back to the preview on error.
        Picasso.with(this)
                .load(ImageUriHelper.getImageUri(this, photoPath))
                .resize(screenWidth, screenHeight).centerCrop()
                .into(confirmPhotoView, new PhotoLoadCallback(this));
    }

    /**
     * Hides the preview-only controls and shows the edit and confirm text buttons. Close and back
     * check confirmTextView's visibility to tell the confirm state apart.
     */
    private void showConfirmState(){
        bottomTipsView.setVisibility(View.INVISIBLE);
        flashSwitchView.setVisibility(View.INVISIBLE);
        focusRectView.setVisibility(View.INVISIBLE);
        takePhotoView.setVisibility(View.INVISIBLE);

        editPhotoView.setVisibility(View.VISIBLE);
        confirmTextView.setVisibility(View.VISIBLE);
    }
    // endregion

    // startActivityForResult(Intent, int) -> onActivityResult 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled crop, or one with no data, changes nothing and leaves the confirm screen
        // showing the original shot.
        super.onActivityResult(requestCode, resultCode, data);
        // editRequestCode is the one passed when starting CropPhotoActivity. The cropped result
        // comes back in the "uri" extra.
        if (requestCode == editRequestCode && resultCode == RESULT_OK && data != null){
            // CropPhotoActivity结果 回调
            returnPhoto(data.getStringExtra("uri"));
        }
    }

    // region onClick
    @Override
    public void onClick(View v) {
        // 拍照
        if (v.getId() == ViewIds.takePhotoTextView) {
            CameraManager cameraManager = CameraManager.getInstance();
            // The activity is passed as the picture callback, so the flow continues in
            // onPictureTaken.
            cameraManager.takePicture(null, null, this);

            return;
        }

        // 聚焦
        if (v.getId() == ViewIds.mySurfaceView) {
            Handler autoFocusHandler = new Handler();
            // Focuses at the last ACTION_DOWN point recorded by onTouch.
            CameraManager.getInstance().focusAt((int) touchX, (int) touchY, surfaceHolder, this);

            //获取聚焦框布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusIndexView.getLayoutParams();

            // measure(0, 0) passes unspecified specs, so the measured size is the marker's natural
            // size. A 120px marker tapped at (500, 800) is placed at (440, 740).
            focusIndexView.measure(0,0);
            //以点击的位置为聚焦框的中心
            focusIndexView.setX(touchX - focusIndexView.getMeasuredWidth()/2);
            focusIndexView.setY(touchY - focusIndexView.getMeasuredHeight()/2);

            focusIndexView.setVisibility(View.VISIBLE);

            //聚焦框使用闪动的动画来提示
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.1F, 1.0F, 1.1F, 1.0F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(400); // 动画时间400毫秒

            // The listener restores full opacity at the start and fades to half opacity at the
            // end.
            scaleAnimation.setAnimationListener(new FocusMarkerAnimationListener(this));
            // Pulses from 110% to 100% about the marker's centre (relative-to-self pivot at 0.5).
            // Then FocusMarkerAnimationListener fades it.
            focusIndexView.startAnimation(scaleAnimation);

            return;
        }

        // 拦截操作面板点击事件
        if (v.getId() == ViewIds.operationPanel || v.getId() == ViewIds.headerPanel) {
            return;
        }

        // 打开，关闭 闪光灯操作按钮
        if (v.getId() == ViewIds.flashSwitchTextView) {
            // The flash panel and tipsView are toggled opposite each other; opening the panel
            // refreshes which option shows as selected.
            if (flashOperationPanel.getVisibility() == View.VISIBLE) {
                flashOperationPanel.setVisibility(View.INVISIBLE);
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.INVISIBLE);
                flashOperationPanel.setVisibility(View.VISIBLE);
                updateFlashIcons();
            }
            return;
        }

        // 拍摄建议
        if (v.getId() == ViewIds.tipsTextView) {
            // Opens the tips screen on top; this activity keeps its state underneath.
            Intent intent = new Intent(this,TakePhotoTipsActivity.class);
            startActivity(intent);

            return;
        }

        // 退出相机(退到预览界面)
        if (v.getId() == ViewIds.closeTextView) {
            // In the confirm state, close discards the shot and returns to preview instead of
            // leaving the screen.
            if (confirmTextView.getVisibility() == View.VISIBLE){
                resetToPreview();
                // 删除相机保存的图片
                if (!TextUtils.isEmpty(photoPath)){
                    PhotoFileManager.getInstance().deleteFile(new File(photoPath));
                }
            }else{
                finish();
            }

            return;
        }

        // 自动闪光模式
        if (v.getId() == ViewIds.autoFlashTextView) {
            // 更新闪光灯操作按钮图片
            flashSwitchView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(Drawables.publish_flashiconauto), null, null, null);
            // 显示操作提示
            tipsView.setVisibility(View.VISIBLE);
            // 隐藏操作面板
            flashOperationPanel.setVisibility(View.INVISIBLE);
            // flashMode is set before updateFlashIcons so the auto option shows as selected the
            // next time the panel opens.
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
            updateFlashIcons();
            CameraManager.getInstance().flashAuto();

            return;
        }

        // 开闪光灯
        if (v.getId() == ViewIds.openFlashTextView) {
            // 更新闪光灯操作按钮图片
            flashSwitchView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(Drawables.publish_flashiconon), null, null, null);
            // 显示操作提示
            tipsView.setVisibility(View.VISIBLE);
            // 隐藏操作面板
            flashOperationPanel.setVisibility(View.INVISIBLE);
            // Same sequence as auto: icon, panel, selection state, then the camera.
            flashMode = Camera.Parameters.FLASH_MODE_ON;
            updateFlashIcons();
            CameraManager.getInstance().flashOn();

            return;
        }

        // 关闭闪光灯
        if (v.getId() == ViewIds.closeFlashTextView) {
            // 更新闪光灯操作按钮图片
            flashSwitchView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(Drawables.publish_flashicon), null, null, null);
            // 显示操作提示
            tipsView.setVisibility(View.VISIBLE);
            // 隐藏操作面板
            flashOperationPanel.setVisibility(View.INVISIBLE);
            // Turning the flash off follows the same order as the auto and on branches.
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
            updateFlashIcons();
            CameraManager.getInstance().flashOff();

            return;
        }

        // 删除照片，回预览界面
        if (v.getId() == ViewIds.cancelImageView) {
            // 预览
            resetToPreview();
            // 删除相机保存的图片
            if (!TextUtils.isEmpty(photoPath)){
                // Deleted after the reset, so the file is gone before the next shot replaces
                // photoPath.
                PhotoFileManager.getInstance().deleteFile(new File(photoPath));
            }

            return;
        }

        // 编辑照片，编辑图片中(crop)
        if (v.getId() == ViewIds.editImageView) {
            // 打点
            StatReporter.reportEvent(this, "P-003-024");

            Intent intent = new Intent(this, CropPhotoActivity.class);
            // CropPhotoActivity reads the saved file from the "camera_path" extra.
            intent.putExtra("camera_path", photoPath);
            // The result comes back in onActivityResult with editRequestCode.
            startActivityForResult(intent,editRequestCode);

            return;
        }

        // 确认使用照片
        if (v.getId() == ViewIds.confirmImageView) {
            //返回选中照片的路径
            returnPhoto(photoPath);
            return;
        }

        // 编辑照片，编辑图片中(crop)
        if (v.getId() == ViewIds.editPhotoTextView) {
            StatReporter.reportEvent(this, "P-003-024");

            // Same crop flow as editImageView, reached from the confirm-state text button.
            Intent intent = new Intent(this, CropPhotoActivity.class);
            intent.putExtra("camera_path", photoPath);
            startActivityForResult(intent, editRequestCode);

            return;
        }

        // 确认使用照片
        if (v.getId() == ViewIds.confirmTextView) {
            //返回选中照片的路径
            returnPhoto(photoPath);

            return;
        }
    }

    //返回选择去的照片
    private void returnPhoto(String returnPhotoPath){
        // An empty path finishes without setting a result, so the caller receives the default
        // cancelled result.
        if (TextUtils.isEmpty(returnPhotoPath)){
            finish();
            return;
        }

        Intent intent = new Intent();
        // The caller reads the photo location from the "path" extra with RESULT_OK.
        intent.putExtra("path", returnPhotoPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 重置相机
    final void resetToPreview() {
        // Order matters: release the camera, configure it again, then attach the existing surface.
        // Package-private so PhotoLoadCallback can call it on load error.
        CameraManager.getInstance().releaseCamera();
        CameraManager.getInstance().configure(this);
        CameraManager.getInstance().setPreviewDisplay(surfaceHolder);

        // 重置布局,切换操作面板
        confirmOperationPanel.setVisibility(View.INVISIBLE);
        confirmPhotoView.setVisibility(View.INVISIBLE);
        bottomTipsView.setVisibility(View.VISIBLE);
        flashSwitchView.setVisibility(View.VISIBLE);
        focusRectView.setVisibility(View.VISIBLE);

        editPhotoView.setVisibility(View.INVISIBLE);
        takePhotoView.setVisibility(View.VISIBLE);
        // Hiding confirmTextView ends the confirm state that close and back check for.
        confirmTextView.setVisibility(View.INVISIBLE);
    }
    /**
     * Marks exactly one option as selected for each of the three modes; any other flashMode value
     * leaves the selections unchanged.
     */
    private void updateFlashIcons() {
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            autoFlashView.setSelected(true);
            openFlashView.setSelected(false);
            closeFlashView.setSelected(false);
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            autoFlashView.setSelected(false);
            openFlashView.setSelected(true);
            closeFlashView.setSelected(false);
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            autoFlashView.setSelected(false);
            openFlashView.setSelected(false);
            closeFlashView.setSelected(true);
        }
    }
    // endregion

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer-index bits, and only a first-finger ACTION_DOWN updates the
        // tap point.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 获取聚焦区域中心坐标
                touchX = event.getX();
                touchY = event.getY();
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the surface still produces its click and
        // onClick runs the focus branch.
        return false;
    }

    /**
     * Package-private so PhotoLoadCallback can dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back behaves like the close button: in the confirm state it discards the shot and
            // returns to preview, otherwise it finishes.
            if (confirmTextView.getVisibility() == View.VISIBLE){
                resetToPreview();
                // 删除相机保存的图片
                if (!TextUtils.isEmpty(photoPath)){
                    PhotoFileManager.getInstance().deleteFile(new File(photoPath));
                }

                // Both branches return true so the system's default back handling does not also
                // run.
                return true;
            }else{
                finish();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A static nested class with an explicit activity reference. Picasso calls onSuccess or
     * onError when the load into confirmPhotoView ends.
     */
    static class PhotoLoadCallback implements Callback {
        // 引用外部内，相当于内部内嵌在了外部类

        final XBCameraActivity activity;

        PhotoLoadCallback(XBCameraActivity activity){
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            // The photo view becomes visible only here, after the bitmap is in place.
            activity.confirmPhotoView.setVisibility(View.VISIBLE);
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }

        @Override
        public void onError() {
            // A failed load resets the camera and layout to preview; photoPath is left as it was.
            activity.resetToPreview();
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }
    }

    /**
     * Chains a 400 ms fade to half opacity after the focus pulse.
     */
    static class FocusMarkerAnimationListener implements Animation.AnimationListener {
        final XBCameraActivity activity;

        FocusMarkerAnimationListener(XBCameraActivity xbCameraActivity) {
            activity = xbCameraActivity;
        }

        @Override public void onAnimationStart(Animation animation) {
            // Each new tap restores full opacity; the new animation replaces the half alpha held by the previous fade.
            activity.focusIndexView.setAlpha(1.0F);
        }

        @Override public void onAnimationEnd(Animation animation) {
            // Resets alpha so the fade starts from full opacity.
            activity.focusIndexView.setAlpha(1.0F);

            // 聚焦框动画结束后，渐变为半透明并保持
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
            // fillAfter keeps the marker at half opacity after the fade ends, until the next tap's
            // animation replaces it.
            alphaAnimation.setFillAfter(true);

            alphaAnimation.setDuration(400L);
            activity.focusIndexView.startAnimation(alphaAnimation);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
    }
}
