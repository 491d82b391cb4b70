/*
 * Runs the scanner screen. When the preview surface is created it opens a camera; when the surface
 * changes it sets the preview size, NV21 format and focus mode, starts preview, and starts two
 * timers. Every 2.5 s the autofocus timer posts what 2 to the handler, which calls autoFocus on
 * the handler's thread. Every 200 ms the decode timer hands the latest preview frame to a
 * one-thread executor as a QRCodeDecodeTask, unless the decoding flag shows a task still pending.
 * The handler clears that flag on FAILED and re-arms the one-shot preview callback so previewData
 * is refreshed. On SUCCESS it returns the result bundle via setResult and finish.
 */
package com.tencent.qqxianwu.function.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.qbar.QbarNative;
import com.tencent.qqxianwu.R;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRCodeActivity extends Activity implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback
{

	/**
	 * Set by the decode timer before it submits a task, and cleared by the handler on FAILED or by
	 * onActivityResult; while it is true, timer ticks submit nothing.
	 */
	boolean decoding = false;
	/**
	 * previewData holds the frame from the latest one-shot preview callback and is handed to each
	 * new decode task.
	 */
	public byte[] frameBuffer, spareBuffer, previewData;
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	Camera camera;
	private Camera.Parameters cameraParams;
	private int displayOrientation;
	private Timer decodeTimer, autoFocusTimer;
	private TimerTask decodeTask, autoFocusTask;
	Camera.PreviewCallback previewCallback;
	private int screenWidth, screenHeight;
	/**
	 * Chosen in surfaceChanged; the decode task sizes and places its crop from these.
	 */
	int previewWidth, previewHeight;
	public QbarNative qbar = new QbarNative();

	/**
	 * A single thread, so decode tasks and the final QbarNative call queued in onDestroy run one
	 * after another in the order they were submitted.
	 */
	ExecutorService executor;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_camera);

		initViews();

		// Kept so the handler can re-arm the one-shot preview callback after a failed decode.
		previewCallback = this;
		surfaceHolder = previewView.getHolder();
		// The surface callbacks drive the camera: create opens it, change configures it and starts
		// preview, destroy stops preview and the timers.
		surfaceHolder.addCallback(this);

		// 分配解码任务
		executor = Executors.newFixedThreadPool(1);
	}
	ScanMaskView maskView;

	public void initViews()
	{
		//获取屏幕高宽
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		previewView = (SurfaceView) findViewById(R.id.qrcode_surfaceview_preview);
		RelativeLayout layout  = (RelativeLayout) findViewById(R.id.mask_rl);
		// The mask needs the layout's measured size, which exists only after a layout pass; the
		// listener removes itself so the mask is added once.
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new
				ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				maskView = new ScanMaskView(QRCodeActivity.this, layout.getWidth(), layout.getHeight());
				maskView.invalidate();
				layout.addView(maskView);
			}
		});

		ImageButton closeBtn = (ImageButton)findViewById(R.id.close_ib);
		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// 2: 后置摄像头
		cameraId = CameraHelper.getCameraIdByFacing(2);
		displayOrientation = 0;

		frameBuffer = null;
		spareBuffer = null;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera)
	{

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		// Only the reference is stored; a one-shot callback delivers one frame per arming, so this
		// holds the newest armed frame until the next arming.
		previewData = data;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		//设置绘制角度，否则显示出来的镜像
		displayOrientation = CameraHelper.getDisplayOrientation(this, cameraId, camera);
		camera.setDisplayOrientation(displayOrientation);

		cameraParams = camera.getParameters();
		List<Camera.Size> list = cameraParams.getSupportedPreviewSizes();
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				// Takes the first listed size whose height fits the screen width and whose width
				// fits the screen height. On a 1080x1920 screen, 1920x1080 fits and 2560x1440 does
				// not. If nothing fits, the earlier values remain, which are 0 on the first call.
				if (list.get(i).height <= screenWidth && list.get(i).width <= screenHeight)
				{
					previewWidth = list.get(i).width;
					previewHeight = list.get(i).height;
					break;
				}
			}
			cameraParams.setPreviewSize(previewWidth, previewHeight);

			// NV21 is the byte layout in which previewData arrives and is passed to the decode
			// task.
			cameraParams.setPreviewFormat(ImageFormat.NV21);

			if (CameraHelper.supportsAutoFocus(cameraParams))
			{
				cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			// These QbarNative calls come before the timers start, so they run before any decode
			// task uses the same instance.
			qbar.a(2, 0, 0, "ANY", "UTF-8");

			// 获取codes的类型
			int[] codes = new int[] {2, 0};
			qbar.a(codes, codes.length);

			camera.setParameters(cameraParams);
			// Arms delivery of one frame; further frames are requested only by the handler after a
			// failed decode.
			camera.setOneShotPreviewCallback(this);

			try
			{
				camera.setPreviewDisplay(holder);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			camera.startPreview();

			//解码定时器，开启二维码扫描线程
			startAutoFocusTimer();
			// Autofocus first fires after 100 ms and decoding after 800 ms.
			startDecodeTimer();
		}
	}

	private int cameraId;

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			// Reuses a camera that is already open, as when the surface is recreated after
			// surfaceDestroyed, which stops preview but does not release it.
			if (camera == null)
			{
				camera = Camera.open();
			}
			camera.setPreviewDisplay(holder);
		} catch (IOException e)
		{
			camera = null;
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Timers are cancelled before preview stops so no focus message or decode task follows;
		// the camera stays open for reuse in surfaceCreated.
		autoFocusTimer.cancel();
		autoFocusTimer = null;
		autoFocusTask.cancel();
		autoFocusTask = null;
		decodeTimer.cancel();
		decodeTimer = null;
		decodeTask.cancel();
		decodeTask = null;
		camera.setPreviewCallback(null);
		camera.stopPreview();
	}

	private void releaseCamera()
	{
		// Each step is null-checked, so this runs whether or not the surface ever changed; pending
		// handler messages are dropped before the camera is released.
		surfaceHolder.removeCallback(this);
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (autoFocusTimer != null)
		{
			autoFocusTimer.cancel();
			autoFocusTimer = null;
		}
		if (autoFocusTask != null)
		{
			autoFocusTask.cancel();
			autoFocusTask = null;
		}
		if (decodeTimer != null)
		{
			decodeTimer.cancel();
			decodeTimer = null;
		}
		if (decodeTask != null)
		{
			decodeTask.cancel();
			decodeTask = null;
		}
		if (camera != null)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		// The camera is released first. qbar is released on the decode thread, after any decode
		// still running there, and that thread then stops.
		releaseCamera();
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				qbar.a();
			}
		});
		executor.shutdown();
		super.onDestroy();
	}

	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages are ignored once camera is null, as after releaseCamera.
			if (camera != null)
			{
				switch (msg.what)
				{
					// what 1 carries a decode outcome with FAILED or SUCCESS in arg1; what 2 comes
					// from the autofocus timer.
					case 1:
						switch (msg.arg1)
						{
							case QRCodeDecodeTask.FAILED:
								// Clearing the flag and re-arming the one-shot callback lets the
								// next timer tick decode a fresh frame.
								decoding = false;
								maskView.invalidate();
								camera.setOneShotPreviewCallback(previewCallback);
								break;
							case QRCodeDecodeTask.SUCCESS:
								maskView.invalidate();
								// decoding stays true, so no further task is submitted before the
								// activity finishes.
								returnResult(msg.getData());
								break;
							default:
								break;
						}
						break;
					case 2:
						requestAutoFocus();
						break;
					default:
						break;
				}
			}
		}
	};

	public void requestAutoFocus()
	{
		camera.autoFocus(this);
	}

	public void startAutoFocusTimer()
	{
		// The task only posts what 2, so autoFocus runs on the handler's thread and not on this
		// timer thread.
		autoFocusTimer = new Timer(false);
		autoFocusTask = new TimerTask()
		{
			@Override
			public void run()
			{
				Message autoFocusMsg = new Message();
				autoFocusMsg.what = 2;
				handler.sendMessage(autoFocusMsg);
			}
		};
		autoFocusTimer.schedule(autoFocusTask, 100, 2500);
	}

	public void startDecodeTimer()
	{
		decodeTimer = new Timer(false);
		decodeTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// A tick that finds a task pending does nothing, so a slow decode simply skips
				// ticks.
				if (decoding == false)
				{
					decoding = true;
					// Passes the previewData array held at this moment; a later callback does not
					// change what this task reads.
					executor.execute(new QRCodeDecodeTask(handler, previewData, previewWidth, previewHeight
							, qbar));
				}
			}
		};
		decodeTimer.schedule(decodeTask, 800, 200);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Request code 1 clears the flag so the next decode tick submits again.
			case 1:
				decoding = false;
				break;
		}
	}

	/**
	 * Forwards the whole bundle from the decode task, so the caller finds the strings under
	 * DATA_TYPE and DATA_INFO.
	 */
	public void returnResult(Bundle data)
	{
		String dataType = data.getString(QRCodeDecodeTask.DATA_TYPE);
		String dataInfo = data.getString(QRCodeDecodeTask.DATA_INFO);
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
		finish();
	}
}
