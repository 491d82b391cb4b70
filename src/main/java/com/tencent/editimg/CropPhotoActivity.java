/*
 * Runs a photo-editing screen that loads the image named by the "camera_path" extra into a
 * CropMosaicImageView, lets the user crop, mosaic or rotate it, and saves the result to a new
 * timestamped PNG before returning its path. Crop and mosaic are modal: entering one cancels the
 * other, shows the cancel/finish pair and hides the save button until the edit is applied or
 * discarded. The selected state of cropText and mosaicText records which mode is active, and
 * mosaicMode mirrors the mosaic case for the rotate button. Loading and saving are asynchronous
 * and show a progress dialog that only their callbacks dismiss.
 */
package com.tencent.editimg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.editimg.crop.CropMosaicImageView;
import com.tencent.editimg.crop.callback.CropCallback;
import com.tencent.editimg.crop.callback.LoadCallback;
import com.tencent.editimg.crop.callback.SaveCallback;
import com.tencent.editimg.crop.util.CropUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CropPhotoActivity extends Activity
    implements View.OnClickListener{
    private TextView cancelText;
    private TextView cropText;
    private CropMosaicImageView cropImageView;
    private TextView finishText;
    /**
     * Set once from the intent extra; guaranteed non-empty after initData succeeds.
     */
    private String imagePath;
    private TextView mosaicText;

    /**
     * Non-cancelable, so the back key cannot hide it while a load or save callback is pending.
     */
    ProgressDialog progressDialog;
    private TextView rotateLeftText;
    /**
     * Starts as the source image's uri, then is replaced by the output file uri when the user
     * saves; returnResult reads whichever was set last.
     */
    private Uri resultUri;
    TextView mosaicTipsText;

    private TextView toolbarLeftText;
    private TextView toolbarRightText;
    private TextView titleText;

    /**
     * Created lazily on the first mosaic entry and reused afterwards.
     */
    AlphaAnimation fadeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews must run first because initData writes to titleText and the other views it
        // looks up.
        initViews();
        initData();
        setListeners();
    }

    private void initViews(){
        setContentView(LayoutIds.activity_crop);
        // The layout must declare this id as a CropMosaicImageView, or the cast throws
        // ClassCastException.
        cropImageView = (CropMosaicImageView) findViewById(ResourceIds.cropImageView);
        rotateLeftText =(TextView)findViewById(ResourceIds.buttonRotateLeft);
        toolbarLeftText = (TextView)findViewById(ResourceIds.toolbar_left_textView);
        toolbarRightText = (TextView)findViewById(ResourceIds.toolbar_right_textView);
        titleText = (TextView)findViewById(ResourceIds.toolbar_title_textView);
        cropText = (TextView)findViewById(ResourceIds.cropTextView);
        mosaicText = (TextView)findViewById(ResourceIds.mosaicTextView);
        cancelText = (TextView)findViewById(ResourceIds.edit_cancel_textView);
        finishText = (TextView)findViewById(ResourceIds.edit_finish_textView);
        mosaicTipsText = (TextView)findViewById(ResourceIds.mosaicTipsTextView);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候..");
        progressDialog.setCancelable(false);
    }

    private void initData(){
        Intent intent = getIntent();
        // finish() only schedules the close, so the return is needed to stop reading extras from a
        // null intent.
        if (intent == null) {
            finish();
            return;
        }
        titleText.setText("编辑");
        toolbarRightText.setVisibility(View.VISIBLE);

        imagePath = intent.getStringExtra("camera_path");
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(CropPhotoActivity.this, "图片地址无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Keeps a valid result uri even if the user leaves without saving.
        resultUri = CropUtils.getUriFromPath(this, imagePath);
        // Clears any crop frame left from an earlier session before FREE mode is set.
        cropImageView.cancelCrop();
        cropImageView.setCropMode(CropMosaicImageView.CropMode.FREE);

        // Dismissed by either load callback, so a load that never calls back would leave the
        // dialog up.
        progressDialog.show();
        cropImageView.loadImage(this, imagePath,new LoadCallback()
            {
                    @Override
                    public void onSuccess()
                    {
                        CropPhotoActivity.this.progressDialog.dismiss();
                    }

                    @Override
                    public void onError()
                    {
                        CropPhotoActivity.this.progressDialog.dismiss();
                        Toast.makeText(CropPhotoActivity.this,"图片加载失败", Toast.LENGTH_SHORT).show();
                    }
            });


    }

    private void setListeners(){
        cropText.setOnClickListener(this);
        mosaicText.setOnClickListener(this);
        rotateLeftText.setOnClickListener(this);
        toolbarLeftText.setOnClickListener(this);
        toolbarRightText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }


    private void rotateLeft()
    {
        // Rotation discards any crop in progress, so the confirm pair is hidden and the save
        // button is shown again.
        hideConfirmButtons();
        toolbarRightText.setVisibility(View.VISIBLE);
        cropImageView.cancelCrop();
        cropImageView.rotateImage(CropMosaicImageView.RotateDegrees.ROTATE_M90D);

        // Clears both edit selections so the next crop or mosaic click passes its not-selected
        // check and starts fresh.
        cropText.setSelected(false);
        mosaicText.setSelected(false);
        rotateLeftText.setSelected(true);
    }

    /**
     * The result code is RESULT_OK. The "uri" extra holds a file path string. It is added
     * only when resultUri resolves to a file; otherwise the result carries no extra.
     */
    final void returnResult()
    {
        Intent intent = new Intent();

        // If getFileFromUri returns null, the method returns early with an empty intent; otherwise
        // the file path goes in the "uri" extra.
        if (this.resultUri != null)
        {
            if (CropUtils.getFileFromUri(this, resultUri) == null){
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            File file = CropUtils.getFileFromUri(this, resultUri);
            if (file != null) {
                intent.putExtra("uri", file.toString());
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Cleared on every path that leaves mosaic editing: rotate, crop, cancel and finish.
     */
    private boolean mosaicMode = false;
    private void showCropMode(){
        mosaicMode = false;
        // Runs even when crop is already selected, so a second crop click still drops any
        // unapplied mosaic.
        cropImageView.cancelMosaic();

        // A repeated click while crop is active does not restart the crop frame.
        if (!cropText.isSelected()) {
            showConfirmButtons();
            cropImageView.startCrop();
            cropText.setSelected(true);
            mosaicText.setSelected(false);
            rotateLeftText.setSelected(false);
        }
    }
    private void showMosaicMode(){
        mosaicMode = true;

        if (!mosaicText.isSelected()) {
            mosaicTipsText.setVisibility(View.VISIBLE);
            // Resets alpha to full in case an earlier fade left the view transparent.
            mosaicTipsText.setAlpha(1.0f);
            if(fadeAnimation == null)
                fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            // Duration and listener are set again on every entry, even though the animation object
            // is reused.
            fadeAnimation.setDuration(500);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mosaicTipsText.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationStart(Animation animation) {}
            });

            // fade the tips out after two seconds
            Handler handler = new Handler();
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    mosaicTipsText.startAnimation(fadeAnimation);
                }
            };
            // The Handler is bound to the main looper, so the fade starts on the UI thread about
            // 2000 ms after entry and then takes 500 ms.
            handler.postDelayed(run, 2000);

            // Cancels the crop before mosaic starts so the two modes are never active together.
            cropImageView.cancelCrop();
            cropImageView.startMosaic();
            showConfirmButtons();

            cropText.setSelected(false);
            mosaicText.setSelected(true);
            rotateLeftText.setSelected(false);
        }
    }


    @Override
    public void onClick(View view)
    {
        if (view.getId() == ResourceIds.buttonRotateLeft)
        {
            // Any unapplied mosaic is dropped before rotating, just as rotateLeft drops a crop.
            if (mosaicMode) {
                cropImageView.cancelMosaic();
                mosaicMode = false;
            }
            rotateLeft();
        }
        else if (view.getId() == ResourceIds.toolbar_left_textView)
        {
            // finish() with no setResult call gives the caller RESULT_CANCELED.
            finish();
        }//取消
        else if (view.getId() == ResourceIds.toolbar_right_textView)
        {
            // Each save writes to a new file from createImageUri; the crop callbacks do nothing,
            // and only the save callbacks close the dialog.
            progressDialog.show();
            resultUri = createImageUri();
            cropImageView.cropAndSave(resultUri, new CropCallback()
            {
                @Override
                public void onSuccess(Bitmap bitmap) {
                }

                @Override
                public void onError() {
                }

            },new SaveCallback() {
                @Override
                public void onSuccess(Uri uri) {
                    // Dismisses the dialog before returnResult, because the activity finishes in
                    // that call.
                    progressDialog.dismiss();
                    returnResult();
                }

                @Override
                public void onError() {
                    // On a failed save the dialog closes, but the activity stays open with the
                    // edit kept.
                    progressDialog.dismiss();
                }
            });
        }//确定
        else if (view.getId() == ResourceIds.cropTextView)
            showCropMode();
        else if (view.getId() == ResourceIds.mosaicTextView)
            showMosaicMode();
        else if (view.getId() == ResourceIds.edit_cancel_textView) {
            hideConfirmButtons();
            // The selected tab decides which pending edit is discarded; with neither selected, no
            // edit is cancelled.
            if(mosaicText.isSelected()){
                //显示马赛克
                mosaicMode = false;
                cropImageView.cancelMosaic();
            }
            else if (cropText.isSelected()) {
                //显示裁剪
                cropImageView.cancelCrop();
            }
            mosaicText.setSelected(false);
            cropText.setSelected(false);
        }else if (view.getId() == ResourceIds.edit_finish_textView) {
            hideConfirmButtons();
            if(mosaicText.isSelected()){
                //显示马赛克
                mosaicMode = false;
                cropImageView.applyMosaic();
            }
            else{
                // Runs whenever the mosaic tab is not selected; the finish button is shown only
                // after crop or mosaic mode starts.
                cropImageView.applyCrop();
            }
            mosaicText.setSelected(false);
            cropText.setSelected(false);
        }
    }

    private void showConfirmButtons(){
        // The save button is hidden while an edit is pending, so a save cannot be started with an
        // unapplied crop or mosaic.
        cancelText.setVisibility(View.VISIBLE);
        finishText.setVisibility(View.VISIBLE);
        toolbarRightText.setVisibility(View.INVISIBLE);
    }

    private void hideConfirmButtons(){
        // INVISIBLE, unlike GONE, keeps the buttons' layout space, so the toolbar does not shift
        // when they toggle.
        cancelText.setVisibility(View.INVISIBLE);
        finishText.setVisibility(View.INVISIBLE);
        toolbarRightText.setVisibility(View.VISIBLE);
    }

    private Uri createImageUri() {
        Date currentTime = null;
        SimpleDateFormat sdf = null;
        // The folder sits directly under the external storage root, whether or not storage is
        // mounted.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xianwu";
        Uri imageUri = null;
        // When storage is not mounted, the folder cannot be made, or file creation throws, the
        // method returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Calendar gc = new GregorianCalendar();
            currentTime = gc.getTime();
            // Gives fourteen digits from year to second, so two saves within the same second
            // produce the same file name.
            sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String name = sdf.format(currentTime);
            String filePath = path + "/" + name + ".png";
            File folder  = new File(path);
            File outFile = new File(filePath);
            if (folder.exists() || folder.mkdirs())
                try {
                    // Both branches give the same uri, so an existing file with that name is
                    // reused rather than treated as a failure.
                    if (outFile.createNewFile()) {
                        imageUri = Uri.fromFile(outFile);
                    } else {
                        imageUri = Uri.fromFile(outFile);
                    }
                } catch (Exception ex) {
                    Log.e("CropPhotoActivity", "Failed to create output image file " + filePath, ex);
                }
        }
        return imageUri;
    }

}
