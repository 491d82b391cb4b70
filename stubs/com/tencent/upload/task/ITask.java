package com.tencent.upload.task;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's upload SDK's task base ({@code com.tencent.upload.task.ITask}): the bytes to send, the path
 * they are stored under on the upload server, the auth signature and the listener.
 */
public abstract class ITask {

    public enum TaskState {
        WAITING,
        UPLOADING,
        SUCCEED,
        FAILED,
        CANCELED
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int taskId = NEXT_ID.getAndIncrement();
    private final IUploadTaskListener listener;
    private String auth;

    protected ITask(IUploadTaskListener listener) {
        this.listener = listener;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuth() {
        return auth;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    /** The bytes to upload; null when they cannot be read. */
    public abstract byte[] readData();

    /** The path on the upload server, starting with '/'. */
    public abstract String getRemotePath();
}
