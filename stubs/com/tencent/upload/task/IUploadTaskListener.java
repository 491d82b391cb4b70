package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.data.a;

/**
 * Stand-in for the maker's upload SDK's task listener ({@code com.tencent.upload.task.IUploadTaskListener}). The
 * success result is written two ways by the app ({@link FileInfo} and the obfuscated {@link a}); both overloads are
 * called on success, so an implementer overriding either one gets it.
 */
public interface IUploadTaskListener {

    void onUploadStateChange(ITask.TaskState state);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadFailed(int errorCode, String message);

    default void onUploadSucceed(a result) {
    }

    default void onUploadSucceed(FileInfo result) {
    }
}
