/*
 * Completes an original-picture download started by OrgPicClickListener. On success it saves the
 * bytes to the cache path, opens the viewer on that file and dismisses the adapter's current
 * progress dialog. On error it shows a toast with the code and description and dismisses the
 * dialog. Both paths reach the dialog through adapter.progressDialog.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.activity.XWChatDisplayOrgPicActivity;

class OrgPicLoadCallback implements TIMValueCallBack<byte[]> {
    final OrgPicClickListener clickListener;
    final String path;

    OrgPicLoadCallback(OrgPicClickListener clickListener, String path) {
        this.clickListener = clickListener;
        this.path = path;
    }

    @Override
    public void onSuccess(byte[] data) {
       onOrgPicLoaded(data);
    }

    @Override
    public void onError(int code, String desc) {
        Toast.makeText(clickListener.adapter.activity, "获取原图失败。 code: " + code + " errmsg: " + desc, Toast.LENGTH_SHORT).show();
        clickListener.adapter.progressDialog.dismiss();
    }

    public void onOrgPicLoaded(byte[] data){
        clickListener.adapter.saveFile(path, data);
        Intent intent = new Intent(clickListener.adapter.activity, XWChatDisplayOrgPicActivity.class);
        intent.putExtra("filePath", path);
        clickListener.adapter.activity.startActivity(intent);
        clickListener.adapter.progressDialog.dismiss();
        // Set only on this download path, not when OrgPicClickListener finds the file already
        // cached.
        XWChatActivity.isVisible = true;
    }
}
