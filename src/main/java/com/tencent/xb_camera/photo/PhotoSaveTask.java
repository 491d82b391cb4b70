package com.tencent.xb_camera.photo;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the camera's JPEG bytes to a new file in the "xianwu" folder of external storage (the
 * folder CropPhotoActivity saves to) off the main thread, then hands the path to the callback.
 * Nothing is handed on when the file cannot be written.
 */
public class PhotoSaveTask extends AsyncTask<Void, Void, String> {
	private final byte[] jpeg;
	private PhotoSaveCallback callback;

	public PhotoSaveTask(byte[] jpeg) {
		this.jpeg = jpeg;
	}

	public void setCallback(PhotoSaveCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (jpeg == null) {
			return null;
		}
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xianwu");
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
		File file = new File(folder, "IMG_" + name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(jpeg);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path != null && callback != null) {
			callback.showPhoto(path);
		}
	}
}
