package com.tencent.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonParser;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's upload SDK ({@code com.tencent.upload.UploadManager}). A task's bytes are sent, base64
 * encoded, with its auth signature as {@code PUT http://upload.example<remote path>} (the backend stand-in answers it
 * through the HTTP proxy the runs set); the result's {@code b} is the remote path without its leading '/', the path the
 * file is then served at. Uploads run on a worker thread; the listener is called on the main looper.
 */
public class UploadManager {

    static final String UPLOAD_HOST = "http://upload.example";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> canceled = new HashSet<Integer>();

    /**
     * All four arguments are ignored here, whereas the real SDK uses the app id and file type for
     * its uploads.
     */
    public UploadManager(Context context, String appId, Const.FileType type, String persistenceId) {
    }

    public boolean upload(final ITask task) {
        synchronized (canceled) {
            canceled.remove(task.getTaskId());
        }
        new Thread("upload-" + task.getTaskId()) {
            public void run() {
                send(task);
            }
        }.start();
        return true;
    }

    /**
     * The worker thread keeps sending, and cancel only drops the callbacks that follow, whereas
     * the real SDK stops the task itself; uploading the same task again clears the mark.
     */
    public boolean cancel(int taskId) {
        synchronized (canceled) {
            canceled.add(taskId);
        }
        return true;
    }

    private void send(final ITask task) {
        final IUploadTaskListener listener = task.getListener();
        byte[] data = task.readData();
        if (data == null) {
            finish(task, -1, "file not readable");
            return;
        }
        final long size = data.length;
        notify(task, new Runnable() {
            public void run() {
                listener.onUploadStateChange(ITask.TaskState.UPLOADING);
            }
        });
        int code;
        String reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_HOST + task.getRemotePath()).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", task.getAuth() == null ? "" : task.getAuth());
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(Base64.encodeToString(data, Base64.NO_WRAP).getBytes(Charset.forName("UTF-8")));
            out.close();
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            reply = new String(body.toByteArray(), Charset.forName("UTF-8"));
        } catch (Exception e) {
            finish(task, -2, String.valueOf(e));
            return;
        }
        if (code != 200 || !succeeded(reply)) {
            finish(task, code == 200 ? -3 : code, reply);
            return;
        }
        final FileInfo info = new FileInfo();
        info.a = UUID.randomUUID().toString();
        info.b = task.getRemotePath().substring(1);
        notify(task, new Runnable() {
            public void run() {
                listener.onUploadProgress(size, size);
                listener.onUploadStateChange(ITask.TaskState.SUCCEED);
                listener.onUploadSucceed((com.tencent.upload.task.data.a) info);
                listener.onUploadSucceed(info);
            }
        });
    }

    private static boolean succeeded(String reply) {
        try {
            return JsonParser.parseString(reply).getAsJsonObject().get("ret").getAsInt() == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void finish(ITask task, final int code, final String message) {
        final IUploadTaskListener listener = task.getListener();
        notify(task, new Runnable() {
            public void run() {
                listener.onUploadStateChange(ITask.TaskState.FAILED);
                listener.onUploadFailed(code, message);
            }
        });
    }

    /** Runs the callback on the main looper unless the task was canceled. */
    private void notify(final ITask task, final Runnable callback) {
        main.post(new Runnable() {
            public void run() {
                synchronized (canceled) {
                    if (canceled.contains(task.getTaskId())) {
                        return;
                    }
                }
                callback.run();
            }
        });
    }
}
