/*
 * Contract for running a value-producing task and returning its result, intended for worker
 * threads.
 */
package app.task;

import androidx.annotation.WorkerThread;

/**
 * 在工作线程中执行任务并返回泛型结果。
 *
 */
@WorkerThread
public interface BackgroundExecutor {
    interface Task<T> {
        T execute();
    }

    <T> T runTask(Task<T> task);
}
