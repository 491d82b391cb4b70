package netinfo;

/**
 * 后台工作者，结果交给回调后得到通知
 */
interface Worker {

    /**
     * @return 工作结果
     */
    Object getResult();

    /**
     * 回调已收到结果
     * @param callback 回调
     */
    void completeCallback(WorkerCallback callback);
}
