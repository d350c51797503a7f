package com.pelvovik.handler.task;

/**
 * A background task of the editor (speech recognition and the like), registered with
 * TaskViewModel so that it can be listed and cancelled.
 */
public interface BaseTask {
    void addState(TaskListener listener);

    /** false when the task could not start. */
    boolean startTask();

    void cancelTask();

    boolean isCancel();

    String getName();
}
