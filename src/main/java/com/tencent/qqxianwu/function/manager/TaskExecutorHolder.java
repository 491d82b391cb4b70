/*
 * Holds the single TaskExecutor, which is created when this class is first initialized.
 */
package com.tencent.qqxianwu.function.manager;

class TaskExecutorHolder {
    static final TaskExecutor instance = new TaskExecutor();
}
