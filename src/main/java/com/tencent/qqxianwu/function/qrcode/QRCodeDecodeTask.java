/*
 * Runs one scan attempt on the activity's executor. It passes yuvBuffer, the NV21 frame and a
 * centred square region to a static QbarNative call, then copies the first cropWidth*cropHeight
 * bytes of yuvBuffer into grayBuffer. That buffer goes to the QbarNative instance, whose return
 * value is compared with SUCCESS. The outcome goes to the handler as what 1; on success the type
 * and data strings are added as a bundle.
 */
package com.tencent.qqxianwu.function.qrcode;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qbar.QbarNative;

public class QRCodeDecodeTask implements Runnable
{
	public Bundle resultBundle;
	public byte[] frameData;
	public Handler handler;
	public int[] sizeBuffer;
	public byte[] typeBuffer, infoBuffer;

	public static final int FAILED = 0, SUCCESS = 1;

	public static final String DATA_TYPE = "dataType", DATA_INFO = "dataInfo";
	private QbarNative qbar;

	private int previewWidth, previewHeight;

	public QRCodeDecodeTask(Handler handler, byte[] srcData, int previewWidth, int previewHeight
			, QbarNative mQbar)
	{
		this.handler = handler;
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		frameData = srcData;
		resultBundle = new Bundle();
		qbar = mQbar;

		// The crop side is 80% of the preview height: a 1920x1080 preview gives 864, so yuvBuffer
		// holds 864*864*3/2 = 1119744 bytes and grayBuffer holds 746496.
		cropWidth = (int)(previewHeight * 0.8);
		cropHeight = (int)(previewHeight * 0.8);

		// The buffers are static and are reallocated only when the crop side changes, so tasks
		// with the same preview size reuse them.
		if (yuvBuffer == null || yuvBuffer.length != cropWidth * cropHeight * 3 / 2)
		{
			yuvBuffer = new byte[cropWidth * cropHeight * 3 / 2];
		}
		if (grayBuffer == null || grayBuffer.length != cropWidth * cropHeight)
		{
			grayBuffer = new byte[cropWidth * cropHeight];
		}

		typeBuffer = new byte[2048];
		infoBuffer = new byte[2048];
		sizeBuffer = new int[2];
	}

	public static byte[] yuvBuffer = null, grayBuffer = null;
	public int cropWidth, cropHeight;

	@Override
	public void run()
	{
		// 以最高优先级运行解码线程
		android.os.Process.setThreadPriority(-20);

		// 统计时间
		long cropStart = System.currentTimeMillis();

		int[] cropRect = new int[2];

		// Region origin x = (previewWidth-cropWidth)/2+1, y = (previewHeight-cropWidth)/2; for
		// 1920x1080 with side 864 this is (529, 108).
		QbarNative.a(yuvBuffer, cropRect, frameData, previewWidth, previewHeight,
				(previewWidth - cropWidth) / 2 + 1, (previewHeight - cropWidth) / 2,
				cropWidth, cropWidth, 90, 0);
		System.arraycopy(yuvBuffer, 0, grayBuffer, 0, grayBuffer.length);

		long cropTime = System.currentTimeMillis() - cropStart;

		long decodeStart = System.currentTimeMillis();

		int decodeSuccess = qbar.a(grayBuffer, cropWidth, cropWidth, 0);

		long decodeTime = System.currentTimeMillis() - decodeStart;

		// 二维码解析成功
		if (decodeSuccess == SUCCESS)
		{
			// 获取分析结果
			Point[] points = new Point[10];
			for (int i = 0; i < points.length; ++i)
			{
				points[i] = new Point();
			}
			// 返回结果

			StringBuilder type = new StringBuilder();
			StringBuilder data = new StringBuilder();
			// Whatever the builders hold after this call becomes the DATA_TYPE and DATA_INFO
			// strings.
			qbar.a(type, data);

			resultBundle.putString(DATA_TYPE, type.toString());
			resultBundle.putString(DATA_INFO, data.toString());
			sendResult(decodeSuccess, resultBundle);
		}
		// 二维码解析失败
		else
		{
			sendStatus(decodeSuccess);
		}
	}

	/**
	 * Both senders build a fresh Message with what 1 and the result code in arg1, matching the
	 * activity handler's case 1, and send nothing if no handler was given.
	 */
	public void sendStatus(int decodeSuccess)
	{
		if (handler != null)
		{
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = decodeSuccess;
			handler.sendMessage(msg);
		}
	}

	public void sendResult(int decodeSuccess, Bundle data)
	{
		if (handler != null)
		{
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = decodeSuccess;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
