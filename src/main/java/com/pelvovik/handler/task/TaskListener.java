package com.pelvovik.handler.task;

import com.pelvovik.model.CustomException;

/**
 * What a background task of the editor reports.
 */
public interface TaskListener {
    void complete();

    void error(CustomException ex);

    void progress(float progress);
}
