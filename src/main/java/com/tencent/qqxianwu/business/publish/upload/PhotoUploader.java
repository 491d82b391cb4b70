package com.tencent.qqxianwu.business.publish.upload;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.image.BitmapCompressor;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 批量上传照片
 */
public class PhotoUploader implements XBRequestListener, IUploadTaskListener {

    private Context context;
    UploadManager uploader;
    ArrayList<String> localPaths;
    private ArrayList<String> uploadedUrls;
    ArrayList<PhotoUploadTask> uploadTasks;
    private PhotoUploadListener listener;
    private CacheManager prefs;
    private LoginUserInfo loginUser;
    private XBRequest sigRequest;
    private String uploadSig;
    private Thread uploadThread;
    /**
     * Keyed by requested path: a remote path maps to itself, and a local one maps to "-1" until
     * notifyResult fills in its uploaded URL.
     */
    private Hashtable<String,String> urlMap;
    /**
     * The caller's list, kept so the result can be rebuilt in its order.
     */
    private ArrayList<String> photoList;

    /**
     * Index of the next task to start and count of finished ones. onUploadSucceed writes it, the
     * polling thread reads it, and uploading marks a task in flight.
     */
    int uploadedCount;
    boolean uploading;
    boolean stopped;

    public PhotoUploader(Context ct, PhotoUploadListener listener) {
        this.context = ct;
        this.listener = listener;
        prefs = CacheManager.getInstance(this.context);
        loginUser = (LoginUserInfo) prefs.getObject("kUserInfo");
        uploader = new UploadManager(context, "YOUR_COS_APP_ID", Const.FileType.Photo, "PublishPhotoPID");
        uploadTasks = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        urlMap = new Hashtable<>();
        localPaths = new ArrayList<>();
    }

    /**
     * 批量上传图片
     */
    public void uploadPhotos(ArrayList<String> paths) {
        // Stops any earlier run's thread and tasks first.
        cancel();

        if (!checkLogin()){
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_NOT_LOGIN);
            return;
        }
        if (paths == null || paths.size() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_INPUT_INVALID);
            return;
        }

        photoList = paths;
        for (String path : paths) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                urlMap.put(path, path);
            } else {
                urlMap.put(path, "-1");
                localPaths.add(path);
            }
        }

        // With nothing local, the caller's list is returned at once, with no signature and no
        // thread.
        if (localPaths.size() == 0) {
            listener.onPhotosUploaded(paths);
        } else {
            if (loadCachedSignature()) {
                startUploads();
            } else {
                requestSignature();
            }
        }

    }

    public void cancel() {
        // stopped is set before the interrupt so the polling loop, which swallows
        // InterruptedException, exits on its next check.
        if (uploadThread != null && !uploadThread.isInterrupted()) {
            stopped = true;
            uploadThread.interrupt();
            uploadThread = null;
        }

        if (uploader != null && uploadTasks != null && uploadTasks.size() != 0) {
            for (PhotoUploadTask task : uploadTasks) {
                if (task != null) {
                    uploader.cancel(task.getTaskId());
                }
            }
        }
    }

    private void requestSignature() {
        String url = ApiUrls.IMAGE_SIG_URL;
        sigRequest = new XBRequest(url, this);
        sigRequest.get();
    }

    /**
     * 启动上传
     */
    private void startUploads() {
       uploadTasks.clear();
       uploadedUrls.clear();

        stopped = false;
        uploading = false;
        uploadedCount = 0;

        for (String path: localPaths) {
            // A path that fails to compress gets no task; onUploadsFinished then sees fewer URLs
            // than local paths and reports UPLOAD_PHOTO_FAILED.
            byte[] data = BitmapCompressor.compressToJpegBytes(path);
            if (data != null) {
                PhotoUploadTask task = new PhotoUploadTask(data, this);
                task.setBucket("xianwu");
                task.setAuth(uploadSig);
                uploadTasks.add(task);
            }
        }

        if (uploadTasks.size() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_INPUT_INVALID);
        } else {

            // 逐个串行上传，上一张完成后再提交下一张
            uploadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Every 200 ms, if no task is in flight and tasks remain, this starts task
                    // number uploadedCount. onUploadSucceed raises the count and clears uploading,
                    // so three tasks go 0, 1, 2, one after another.
                    while (!stopped) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (!uploading && uploadTasks.size() > uploadedCount) {
                            uploading = true;
                            uploader.upload(uploadTasks.get(uploadedCount));
                        }
                    }

                }
            };
            uploadThread.start();
        }
    }

    private boolean checkLogin() {
        boolean isLogined = true;
        if (loginUser == null) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_NOT_LOGIN);
            isLogined = false;
        }
        return isLogined;
    }

    private boolean loadCachedSignature() {
        uploadSig = prefs.getString("kUploadPhotoSigKey");
        // A missing signature, or one of at most one character, counts as absent and leads to a
        // server request.
        if (uploadSig == null || (uploadSig.length() <= 1)) {
            return false;
        }
        return true;
    }

    /**
     * 错误通知
     */
    private void notifyError(PublishErrorEnum e) {
        if (listener != null) {
            listener.onPhotoError(e);
        }
    }

    /**
     * 上传成功
     */
    private void notifyResult(ArrayList<String> imgList) {
        if (listener == null) {
            return;
        }

        if (urlMap.size() == 0) {
            listener.onPhotosUploaded(imgList);
        } else {
            Hashtable<String, String> resultMap = new Hashtable<>();
            int count = imgList.size();
            for (int i = 0; i < count; ++i) {
                // Pairs the i-th local path with the i-th URL, which relies on the serial upload
                // order; in the example, /sd/b gets the first URL u1 and /sd/c gets u2.
                resultMap.put(localPaths.get(i), imgList.get(i));
            }

            for (String path : urlMap.keySet()) {
                if (urlMap.get(path).equals("-1") && resultMap.containsKey(path)) {
                    urlMap.put(path, resultMap.get(path));
                }
            }

            ArrayList<String> finalList = new ArrayList<>();
            for (String path : photoList) {
                if (urlMap.containsKey(path)) {
                    finalList.add(urlMap.get(path));
                }
            }

            if (finalList.size() == photoList.size()) {
                listener.onPhotosUploaded(finalList);
            }
        }
    }

    private void onUploadsFinished() {
        if (uploadThread != null) {
            stopped = true;
            uploadThread.interrupt();
            uploadThread = null;
        }

        // Equal sizes mean every local path produced a URL; a compression skip or a failed task
        // leaves uploadedUrls short.
        if (localPaths.size() == uploadedUrls.size()) {
            // 通知上传结束
            notifyResult(uploadedUrls);
        } else {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_PHOTO_FAILED);
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement data) {
        // A reply without "data", or one without "sig", ends the run with a signature error.
        if (!hasData) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
            return;
        }

        if (data.getAsJsonObject().has("sig")) {
            String sig = data.getAsJsonObject().get("sig").getAsString();
            if (sig == null || sig.length() == 0) {
                notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
                return;
            }

            // 获取签名成功，缓存30天
            uploadSig = sig;
            // Stored for 2,592,000 seconds, so later runs find it through loadCachedSignature and
            // skip the request.
            prefs.putString("kUploadPhotoSigKey", uploadSig, 30*24*60*60);

            // 启动上传
            startUploads();
        } else {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
        }
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {
    }

    @Override
    public void onUploadFailed(int errorCode, String msg) {
        // A failed task stops the thread through onUploadsFinished; because that task added no
        // URL, the size check there reports UPLOAD_PHOTO_FAILED.
        onUploadsFinished();
    }

    @Override
    public void onUploadSucceed(com.tencent.upload.task.data.a resultData) {
        // Counting before the finish check lets the last success trigger onUploadsFinished, and
        // clearing uploading lets the thread start the next task.
        ++uploadedCount;
        uploading = false;

        // URLs are appended in task order, because only one task runs at a time.
        String url = "http://img.goods-app.example/" + resultData.b;
        uploadedUrls.add(url);

        // 如果任务完成，停止上传，通知图片上传结束
        if (uploadedCount == uploadTasks.size()) {
            onUploadsFinished();
        }
    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {

    }
}
