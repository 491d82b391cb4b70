package com.tencent.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Static helpers that map an image file path to a media store content uri. The screen size fields
 * start at 0 and are not set in this class.
 */
public class ImageUriHelper
{
  private static final String TAG = ImageUriHelper.class.getSimpleName();
  public static int screenWidth = 0;
  public static int screenHeight = 0;

  /**
   * Looks up the media store content uri of the image at the given path,
   * inserting a new media store entry when the file exists but is not yet indexed.
   */
  public static Uri getImageUri(Context context, String path)
  {
    Uri resultUri = null;
    Uri baseUri = Uri.parse("content://media/external/images/media");
    File file = new File(path);
    // Looks up the row whose _data column equals the path exactly. Only the first matching row is
    // used.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int i = cursor.getInt(cursor.getColumnIndex("_id"));
      cursor.close();
      resultUri = Uri.withAppendedPath(baseUri, "" + i);
    }
    else
    {
      if (cursor != null)
        cursor.close();
      // With no indexed row and no file on disk, the method returns null.
      if (file.exists())
      {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        Uri insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        resultUri = insertedUri;
      }
    }
    return resultUri;
  }
}
