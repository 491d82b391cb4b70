/*
 * Encodes a bitmap as JPEG at quality 30 and returns the bytes, optionally recycling the bitmap
 * once it is encoded; a null bitmap yields null.
 */
package com.tencent.qqxianwu.component.share.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	
	
	public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
		if (bmp == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 30, output);
		if (needRecycle) {
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
