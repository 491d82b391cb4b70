package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Stand-in for the maker's upload SDK's file task ({@code com.tencent.upload.task.impl.FileUploadTask}): the local file stored under the remote path given. */
public class FileUploadTask extends ITask {

    private final String localPath;
    private final String remotePath;

    /**
     * The bucket and attrs arguments are ignored here, whereas the real SDK stores the file in the
     * named bucket.
     */
    public FileUploadTask(String bucket, String localPath, String remotePath, String attrs, IUploadTaskListener listener) {
        super(listener);
        this.localPath = localPath;
        this.remotePath = remotePath.startsWith("/") ? remotePath : "/" + remotePath;
    }

    @Override
    public byte[] readData() {
        try {
            return Files.readAllBytes(new File(localPath).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getRemotePath() {
        return remotePath;
    }
}
