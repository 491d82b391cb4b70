/*
 * Opens the original picture of an image message. A progress dialog is first shown and stored in
 * adapter.progressDialog, then the first Original entry is located. If its cache file exists, the
 * viewer starts at once and the dialog is dismissed. Otherwise the bytes are downloaded through
 * OrgPicLoadCallback, which saves them, opens the viewer and dismisses the dialog. An element with
 * no Original entry leaves the dialog up until the user cancels it.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.function.im.activity.XWChatDisplayOrgPicActivity;
import com.tencent.qqxianwu.function.im.utils.ImConfig;

import java.io.File;

class OrgPicClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final TIMImageElem elem;

    OrgPicClickListener(ChatMessageAdapter adapter, TIMImageElem elem) {

        this.adapter = adapter;
        this.elem = elem;
    }


    @Override
    public void onClick(View view) {
        // Shown as indeterminate and non-cancelable; the next line then makes it cancelable.
        adapter.progressDialog = ProgressDialog.show(adapter.activity, "加载中...", "请稍后...", true, false);
        adapter.progressDialog.setCancelable(true);


        for (final TIMImage image:elem.getImageList()){
            if(image.getType() == TIMImageType.Original){
                // Same cache-path scheme as thumbnails but under ImConfig.originalImageDir.
                String picPath = MainApplication.getInstance().getCacheDir().getAbsolutePath()+ ImConfig.originalImageDir+image.getUuid()+".jpg";
                final String path1 = picPath;
                File originalImageFile = new File(picPath);
                if (originalImageFile.exists()){
                    Intent intent = new Intent(adapter.activity, XWChatDisplayOrgPicActivity.class);
                    intent.putExtra("filePath", path1);
                    adapter.activity.startActivity(intent);
                    adapter.progressDialog.dismiss();
                }else{
                    image.getImage(new OrgPicLoadCallback(this, path1));
                }
                break;
            }
        }
    }
}
