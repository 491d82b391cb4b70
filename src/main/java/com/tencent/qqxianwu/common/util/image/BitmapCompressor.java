/*
 * Turns an image file into JPEG bytes at quality 50, rotated to match its EXIF orientation.
 * compressToJpegBytes calls decodeSampledBitmap, which sizes the decode with calculateInSampleSize
 * against the 960-pixel limits from getMaxWidth and getMaxHeight. Those limits read
 * SimpleDataStore, so SimpleDataStore.init must have run first.
 */
package com.tencent.qqxianwu.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapCompressor
{
    private static int getMaxWidth()
    {
        // Reads the Boolean stored under this key, defaulting to true; getInstance throws if
        // SimpleDataStore was never initialised.
        boolean isAutoCompress = (boolean) SimpleDataStore.getInstance().get("sp_setting_auto_compress_upload", true);
        // the same limit applies whether or not auto compression is enabled
        return isAutoCompress ? 960 : 960;
    }
    private static int getMaxHeight()
    {
        boolean isAutoCompress = (boolean) SimpleDataStore.getInstance().get("sp_setting_auto_compress_upload", true);
        // the same limit applies whether or not auto compression is enabled
        return isAutoCompress ? 960 : 960;
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while half the sampled side is still at least 960. For
        // 4000x3000: size 1 gives 2000, so 2; size 2 gives 1000, so 4; size 4 gives 500 and 375,
        // so the result is 4 and the decode is 1000x750.
        while(width / inSampleSize / 2 >= getMaxWidth() || height / inSampleSize / 2 >= getMaxHeight())
        {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, getMaxWidth(), getMaxHeight());

        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded, and compressToJpegBytes then returns null
        // too.
        return BitmapFactory.decodeFile(filePath, options);
    }

	public static byte[] compressToJpegBytes(String filePath)
	{
        Bitmap bitmap = decodeSampledBitmap(filePath);
        if(bitmap == null)
        {
            return null;
        }

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Matrix matrix = new Matrix();
        ExifInterface exifInterface = null;
        try
        {
            // When EXIF cannot be read, the error is only logged and the bitmap is compressed
            // without rotation.
            exifInterface = new ExifInterface(filePath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (exifInterface != null)
        {
            // Orientations other than 90, 180 and 270 leave the matrix as identity.
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }

            // Applies the rotation, with filtering, to the whole decoded bitmap.
            Bitmap rotateBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            rotateBitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();

            // Both bitmaps are recycled after the bytes are taken, so only the byte array leaves
            // this method.
            bitmap.recycle();
            rotateBitMap.recycle();
            return bytes;
        }
        else
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            bitmap.recycle();

            return bytes;
        }
	}
	
}
