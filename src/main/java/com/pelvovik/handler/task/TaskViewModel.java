/*
 * Keeps an ordered list of tasks for an Android screen and signals each change through LiveData.
 * registerTask appends a task and posts TASK_ADD; unRegisterTask cancels and removes one and posts
 * TASK_REMOVE. Observers read the list itself, since the LiveData carries only the kind of change.
 */
package com.pelvovik.handler.task;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * 任务管理
 */
public class TaskViewModel extends AndroidViewModel {

    public static final String TASK_ADD = "add";
    public static final String TASK_REMOVE = "remove";

    private final ArrayList<BaseTask> taskList = new ArrayList<>();
    private final MutableLiveData<String> taskLiveData = new MutableLiveData<>();

    public TaskViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the most recently registered task, or null when the list is empty.
     */
    public BaseTask getLastTask() {
        if (taskList.size() > 0) {
            return taskList.get(taskList.size() - 1);
        }

        return null;
    }

    public ArrayList<BaseTask> getTaskList() {
        return taskList;
    }

    public MutableLiveData<String> getTaskLiveData() {
        return taskLiveData;
    }

    public void registerTask(BaseTask task) {
        taskList.add(task);

        // postValue delivers on the main thread and can merge quick successive posts, so observers
        // may see only the last change.
        taskLiveData.postValue(TASK_ADD);
    }

    public void release() {
        for (BaseTask baseTask : taskList) {
            baseTask.cancelTask();
        }

        // Cleared after every task is cancelled; unlike unRegisterTask, no change is posted here.
        taskList.clear();
    }

    public void unRegisterTask(BaseTask task) {
        task.cancelTask();
        taskList.remove(task);
        taskLiveData.postValue(TASK_REMOVE);
    }
}
