package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

import java.util.UUID;

/** Stand-in for the maker's upload SDK's photo task ({@code com.tencent.upload.task.impl.PhotoUploadTask}): stored as /cos/&lt;bucket&gt;/&lt;new id&gt;.jpg. */
public class PhotoUploadTask extends ITask {

    private final byte[] data;
    private final String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
    private String bucket = "default";

    public PhotoUploadTask(byte[] data, IUploadTaskListener listener) {
        super(listener);
        this.data = data;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    @Override
    public byte[] readData() {
        return data;
    }

    @Override
    public String getRemotePath() {
        return "/cos/" + bucket + "/" + name;
    }
}
