/*
 * Wraps camera 0 as one shared instance. It opens the camera lazily, applies picture, orientation,
 * preview-size and focus settings, runs the preview on a SurfaceHolder, and handles flash,
 * tap-to-focus and focus-then-capture. The camera field is shared by every method and nested
 * helper. Setup failures release it and set it to null, so the next configure or startPreview
 * reopens it. Screen metrics are captured only in startPreview, so a preview size is chosen, and
 * focusAt can map taps, only after startPreview has run.
 */
package com.tencent.xb_camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {
	/**
	 * The open camera handle, or null when opening failed or it was released after an error.
	 */
	Camera camera;
	/**
	 * Created when the class is first used, so the constructor's open attempt happens then.
	 */
	private static CameraManager INSTANCE = new CameraManager();

	/**
	 * Told when a tap autofocus finishes (and by TakePictureOnFocusCallback on a failed focus);
	 * this class never assigns it, so it is skipped while null.
	 */
	PreviewCallback callback;
	//屏幕宽度高度的属性
	private DisplayMetrics displayMetrics;

	public static CameraManager getInstance(){
		return INSTANCE;
	}

	/**
	 * Open failures are swallowed and camera stays null; configure and startPreview retry the
	 * open.
	 */
	private CameraManager(){
		if (camera == null) {					
			try {
				camera = Camera.open(0);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds all settings on one Parameters object and commits them together, so one rejected
	 * value rejects the whole set.
	 */
	public void configure(Context context){
		if (camera == null) {					
			try {
				camera = Camera.open(0);
			} catch (Exception e) {
			}
		}			
		if(camera!=null){
			Camera.Parameters parameters=null;
			try {
				parameters =camera.getParameters();
			} catch (Exception e) {
			}
			if (parameters != null) {
				List<Integer> pictureFormats=parameters.getSupportedPictureFormats();
				// JPEG is requested only when the device lists it; otherwise the default format
				// stays.
				if(pictureFormats.contains(ImageFormat.JPEG))//设置jpeg
					parameters.setPictureFormat(ImageFormat.JPEG);//设置图片格式

				//修改 输入最大尺寸的图片
				Size largestSize=getLargestPictureSize();

				// The largest size by pixel area; for example 4000x3000 (12,000,000) beats
				// 1920x1080 (2,073,600).
				parameters.setPictureSize(largestSize.width, largestSize.height);
				// Sets the rotation the camera applies to captured JPEGs.
				parameters.setRotation(90);

				camera.setDisplayOrientation(getDisplayOrientation(context));

				// Leaves the default preview size unless displayMetrics was already filled by an
				// earlier startPreview.
				setPreviewSize(context,parameters);
				
				// Continuous-picture focus needs API 14, so older versions use single autofocus.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				else
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

				// If the device rejects the parameters, the camera is released and nulled so a
				// later startPreview reopens it with defaults.
				try {
					camera.setParameters(parameters);
				} catch (Exception exception) {
					exception.printStackTrace();
					camera.release();
					camera = null;
					return;
				}
				camera.setParameters(parameters);	
				// Display orientation ends at 90 degrees whatever getDisplayOrientation returned.
				camera.setDisplayOrientation(90);		
			}
		}
	}

	//获取最大尺寸
	public Size getLargestPictureSize(){
		// Sorts the device list in place with SizeComparator (largest area first) and takes index
		// 0; needs an open camera.
		Camera.Parameters parameters=camera.getParameters();
		List<Size> supportedPictureSizes=parameters.getSupportedPictureSizes();
		Collections.sort(supportedPictureSizes,new SizeComparator());
		return supportedPictureSizes.get(0);
	}

	// Maps the screen rotation to the camera display orientation
	private int getDisplayOrientation(Context context){
		// A rotation outside the four cases keeps 0.
		int angle=0;
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		switch (display.getRotation()){
		case Surface.ROTATION_0:
			angle=90;
			break;
		case Surface.ROTATION_90:
			angle=0;
			break;
		case Surface.ROTATION_180:
			angle=270;
			break;
		case Surface.ROTATION_270:
			angle=180;
			break;
		}
		return angle;
	}

	public void startPreview(SurfaceHolder surfaceHolder,Context context){		
		// Metrics are refreshed first so setPreviewSize and setFocusAndMeteringAreas see the
		// current screen and rotation.
		updateDisplayMetrics(context);			
		if (camera == null) {					
			try {
				camera = Camera.open(0);
			} catch (Exception e) {
			}
		}
		if (camera != null) {
			try {				
				camera.setPreviewDisplay(surfaceHolder);
				 camera.startPreview();
				 // Clears any autofocus still pending from earlier.
				 camera.cancelAutoFocus();
			} catch (Exception exception) {
				exception.printStackTrace();
				camera.release();
				camera = null;
			}
		}
	}

	/**
	 * Preview sizes are wider than tall, so the screen's long side is always passed as h. Portrait
	 * 1080x1920 passes (1080, 1920) and landscape 1920x1080 passes (1080, 1920), so both target
	 * 1920/1080 ≈ 1.78.
	 */
	private void setPreviewSize(Context context,Camera.Parameters parameters){
		List<Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

		if (displayMetrics!=null) {
			Display display=((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180) {
				//竖屏模式，画面旋转90°
				//width 长 height 高
				Size optimalSize = chooseOptimalSize(supportedPreviewSizes, displayMetrics.widthPixels, displayMetrics.heightPixels);
				if(optimalSize!=null)
					parameters.setPreviewSize(optimalSize.width,optimalSize.height);
			} else {
				Size optimalSize = chooseOptimalSize(supportedPreviewSizes, displayMetrics.heightPixels, displayMetrics.widthPixels);
				if(optimalSize!=null)
					parameters.setPreviewSize(optimalSize.width,optimalSize.height);
			}
		}

	}

	//释放camera对象
	public void releaseCamera() {
		if(camera != null){
			// Drops any frame callback before the preview stops.
			camera.setPreviewCallback(null);
			try {
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Needs an open camera; an IOException from attaching the holder is only logged and the
	 * preview still starts.
	 */
	public void setPreviewDisplay(SurfaceHolder holder){
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	//更新 DisplayMetrics （显示量度）
	private void updateDisplayMetrics(Context context){
		Display defaultDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.displayMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(this.displayMetrics);
	}

	/**
	 * Two passes pick the result. First, among sizes within 0.3 of h/w, the closest ratio wins. If
	 * none qualifies, the closest overall wins. With target 1.78, 1280x720 (1.78) beats 1024x768
	 * (1.33, skipped as 0.45 away). Ties keep the earlier size, and a null or empty list yields
	 * null.
	 */
	private Size chooseOptimalSize(final List<Size> previewSizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.3;
		double targetRatio = (double) h / w;

		if (previewSizes == null) return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// Try to find a size matching the aspect ratio
		for (Size size : previewSizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			if (Math.abs(ratio - targetRatio) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(ratio - targetRatio);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : previewSizes) {
				double ratio = (double) size.width / size.height;
				if (Math.abs(ratio - targetRatio) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(ratio - targetRatio);
				}
			}
		}
		return optimalSize;
	}


	private void setFlashMode(String flashMode){
		// A null flash-mode list means no flash control, so the call returns without changes.
		if(camera==null||camera.getParameters()==null||camera.getParameters().getSupportedFlashModes()==null)
			return;
		Camera.Parameters parameters=camera.getParameters();
		// Unsupported modes are ignored silently.
		if(camera.getParameters().getSupportedFlashModes().contains(flashMode)){
			parameters.setFlashMode(flashMode);
			camera.setParameters(parameters);
		}
	}

	public void flashOn(){
		setFlashMode(Camera.Parameters.FLASH_MODE_ON);
	}

	public void flashOff(){
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	public void flashAuto(){
		setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
	}

	/**
	 * Cancels any running autofocus, sets the tap area on API 14+, then starts a fresh autofocus.
	 * Needs an open camera and a prior startPreview for the screen metrics.
	 */
	public void focusAt(int x, int y, final SurfaceHolder surfaceHolder,final Context context) {
		camera.cancelAutoFocus();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			setFocusAndMeteringAreas(x, y);
		Camera.Parameters parameters = camera.getParameters();
		camera.setParameters(parameters);
		restartPreview(surfaceHolder,context);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setFocusAndMeteringAreas(int x,int y){
		Camera.Parameters parameters = camera.getParameters();
		
		int sWidth=displayMetrics.widthPixels;
		int sHeight=displayMetrics.heightPixels;
		
		// Maps the tap to camera area coordinates (-1000..1000) with axes swapped, screen y giving
		// camera x and inverted screen x giving camera y. A tap at (270, 1440) on a 1080x1920
		// screen gives sX = 500 and sY = 500, so the area is (400, 400, 600, 700→600).
		int sX=-x*2000/sWidth+1000;
		int sY=y*2000/sHeight-1000;
		
		// Each side is clamped into -1000..1000 near a border. For example, sY = -950 gives left
		// -1000 and right -850.
		int left=sY<-900?-1000:sY-100;
		int top=sX<-900?-1000:sX-100;
		
		int right=sY>900?1000:sY+100;
		int bottom=sX>900?1000:sX+100;
		
		// Single autofocus mode so the following autoFocus focuses once on the chosen area.
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		// 设置好参数 
		if (parameters.getMaxNumMeteringAreas() > 0){
		    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();  // 指定需要的测光区域
		      
		    Rect areaRect1 = new Rect(left, top,right, bottom);      // 指定一个区域  
		    // Weight 800 lies in the allowed 1..1000 range.
		    meteringAreas.add(new Camera.Area(areaRect1, 800));           // 设置测光区域及其权重  
		    parameters.setMeteringAreas(meteringAreas);   
		}            
		
		// An area type is set only when the device supports at least one such area.
		if (parameters.getMaxNumFocusAreas() > 0){  
		    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>(); // 指定需要的焦点区域  
		      
		    Rect areaRect1 = new Rect(left, top, right, bottom);      // 指定一个区域  
		    focusAreas.add(new Camera.Area(areaRect1, 800));           // 设置焦点区域及其权重  
		    parameters.setFocusAreas(focusAreas);  
		}
		
		camera.setParameters(parameters); 
    }

	private void restartPreview(SurfaceHolder surfaceHolder,final Context context){ 
		// run() is called directly, so autofocus starts on the calling thread.
		new FocusRunnable(surfaceHolder,context).run();
	}

	public void takePicture(final ShutterCallback shutterCallback, final PictureCallback rawPhotoHandler,
			final PictureCallback jpegPhotoHandler){
		if (camera!= null) {
			try {
				// The picture is taken from the focus callback whether or not focus succeeded; an
				// exception from autoFocus is swallowed and no picture is taken.
				camera.autoFocus(new AutoFocusCallback(shutterCallback, rawPhotoHandler, jpegPhotoHandler));
			}catch (Exception exception) {
			}
		}
	}// takePicture()

	// Orders sizes so that the largest one comes first
	private class SizeComparator implements Comparator<Size> {
		@Override
		public int compare(Size lhs, Size rhs) {
			// Descending pixel area, so larger sizes sort first.
			return rhs.width * rhs.height - lhs.width * lhs.height;
		}
	}

	// Runs an auto focus after the focus areas have been set
	private class FocusRunnable implements Runnable {
		private final SurfaceHolder surfaceHolder;
		private final Context context;

		FocusRunnable(SurfaceHolder surfaceHolder, Context context) {
			this.surfaceHolder = surfaceHolder;
			this.context = context;
		}

		@Override
		public void run() {
			try {
				// Reports completion whatever the focus result. If autoFocus throws, startPreview
				// restarts the preview and reopens the camera if needed.
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera focusedCamera) {
						if (callback != null) {
							callback.onComplete();
						}
					}
				});
			} catch (Exception exception) {
				startPreview(surfaceHolder, context);
			}
		}
	}

	// Takes the picture once the camera has focused
	private class AutoFocusCallback implements Camera.AutoFocusCallback {
		private final ShutterCallback shutterCallback;
		private final PictureCallback rawPhotoHandler;
		private final PictureCallback jpegPhotoHandler;

		AutoFocusCallback(ShutterCallback shutterCallback, PictureCallback rawPhotoHandler,
				PictureCallback jpegPhotoHandler) {
			this.shutterCallback = shutterCallback;
			this.rawPhotoHandler = rawPhotoHandler;
			this.jpegPhotoHandler = jpegPhotoHandler;
		}

		@Override
		public void onAutoFocus(boolean success, Camera focusedCamera) {
			// Captures regardless of the success flag.
			focusedCamera.takePicture(shutterCallback, rawPhotoHandler, jpegPhotoHandler);
		}
	}

	/**
	 * Orders sizes by height, tallest first, for example 1080 before 720.
	 */
	static class SizeHeightComparator implements Comparator
	{
		final CameraManager manager;

		@Override
		public int compare(Object obj, Object obj1)
		{
			return compareSizes((android.hardware.Camera.Size)obj, (android.hardware.Camera.Size)obj1);
		}

		public int compareSizes(android.hardware.Camera.Size size, android.hardware.Camera.Size size1)
		{
			return size1.height - size.height;
		}

		SizeHeightComparator(CameraManager cameraManager)
		{
			manager = cameraManager;
		}
	}

	static class DelayedFocusThread extends Thread {
		final CameraManager manager;
		final Context context;
		final SurfaceHolder holder;

		DelayedFocusThread(CameraManager cameraManager, SurfaceHolder surfaceHolder, Context context1) {
			manager = cameraManager;
			holder = surfaceHolder;
			context = context1;
		}

		/**
		 * Waits 100 ms, then autofocuses; interruption is only logged and focus still runs.
		 */
		@Override public void run() {
			try {
				sleep(100L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}

			if (manager.camera != null){
				manager.camera.autoFocus(new RestartPreviewCallback(this));
			}
		}

		static class RestartPreviewCallback implements Camera.AutoFocusCallback {
			final DelayedFocusThread thread;

			RestartPreviewCallback (DelayedFocusThread manager)
			{
				this.thread = manager;
			}

			@Override
			public void onAutoFocus(boolean success, Camera camera)
			{
				// Restarts the preview once focus reports, ignoring success.
				thread.manager.startPreview(thread.holder, thread.context);
			}
		}
	}

	static class TakePictureOnFocusCallback
		implements Camera.AutoFocusCallback
	{

		@Override
		public void onAutoFocus(boolean flag, Camera camera)
		{
			// Only a successful focus takes the picture, then autofocus is cancelled. A failed
			// focus only notifies the manager's callback if it is set.
			if (flag)
			{
				camera.takePicture(shutter, raw, jpeg);
				camera.cancelAutoFocus();
				return;
			}
			if (manager.callback != null)
			{
				manager.callback.onComplete();
				return;
			}
		}

		final Camera.PictureCallback raw;
		final Camera.ShutterCallback shutter;
		final Camera.PictureCallback jpeg;
		final CameraManager manager;

		TakePictureOnFocusCallback(CameraManager manager1, Camera.ShutterCallback shutter1, Camera.PictureCallback raw1, Camera.PictureCallback jpeg1)
		{
			manager = manager1;
			shutter = shutter1;
			raw = raw1;
			jpeg = jpeg1;
		}
	}
}
