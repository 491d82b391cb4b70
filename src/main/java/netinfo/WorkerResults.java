/*
 * Reads a worker's result, giving null when the worker is null.
 */
package netinfo;

/**
 * 取工作者的结果
 */
final class WorkerResults {

    private WorkerResults() {
    }

    static Object resultOf(final Worker worker) {
        return worker == null ? null : worker.getResult();
    }
}
