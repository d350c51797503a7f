/*
 * Producer side of a task: owns one TaskImpl, exposes it through getTask, and completes it via
 * setResult or setError.
 */
package tasks;

import taskimpl.TaskImpl;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<>();

    public void setResult(TResult result){
        task.setResult(result);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setError(Exception ex) {
        task.setError(ex);
    }
}
