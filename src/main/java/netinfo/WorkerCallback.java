/*
 * Receives a worker's result as a plain Object, for the caller to cast.
 */
package netinfo;

/**
 * 后台回调
 */
interface WorkerCallback {

    void onResult(Object result);
}
