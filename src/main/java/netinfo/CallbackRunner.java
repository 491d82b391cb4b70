/*
 * Delivers a worker's result to the callback set on this runnable, then tells the worker that
 * callback has finished. With no callback set, running it does nothing.
 */
package netinfo;

/**
 * 调用后台操作执行的
 */
final class CallbackRunner implements Runnable {

	/**
	 * 工作者。
	 */
    private Worker worker;

/**
 * 后台回调
 */
    private WorkerCallback callback;

    public CallbackRunner(final Worker worker) {
       this.worker = worker;
   }

    public final void setCallback(final WorkerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Worker worker = this.worker;
        WorkerCallback callback = this.callback;
        if(callback != null) {
            callback.onResult(WorkerResults.resultOf(worker));
            worker.completeCallback(callback);
        }
    }
}
