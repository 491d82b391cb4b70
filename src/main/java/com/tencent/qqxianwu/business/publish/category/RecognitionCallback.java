/*
 * Receives the outcome of a category recognition: a classify code on success, otherwise onFailure.
 */
package com.tencent.qqxianwu.business.publish.category;

public interface RecognitionCallback {

    void onSuccess(int classify);

    void onFailure();
}
