package com.tencent.editimg.crop.callback;

import android.net.Uri;

/**
 * Told whether the edited image was written to the given uri.
 */
public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError();
}
