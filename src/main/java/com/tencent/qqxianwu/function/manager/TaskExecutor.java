/*
 * Runs background tasks on one shared pool of three threads, so at most three tasks run at once
 * and the rest wait in the queue. The single instance comes from TaskExecutorHolder. submit keeps
 * any exception a task throws inside the returned Future, and execute discards that Future.
 */
package com.tencent.qqxianwu.function.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private ExecutorService executor;

    TaskExecutor() {
        executor = Executors.newFixedThreadPool(3);
    }

    public static final TaskExecutor getInstance() {
        return TaskExecutorHolder.instance;
    }

    public void execute(Runnable task) {
        executor.submit(task);
    }
}
