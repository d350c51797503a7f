/*
 * Serializable record of a recording's state, elapsed milliseconds and error text. Each instance
 * gets an identity string when it is created, and equality and hashing use only that string, so
 * two items with the same status and time still differ. getStatus reports a stop at zero
 * milliseconds as the initial state.
 */
package com.solnero.androidvideochanger.record.notif;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 带状态的
 */
public class NotifyRecorderItem implements Serializable {
    /**
     * 0初始化
     * 1开始录制
     * 2结束录制
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;

    public boolean isInit() {
        // Uses the normalised status, so a stop with currentMs 0 counts as initial.
        return getStatus() == STATUS_INIT;
    }

    public boolean isRecording() {
        // Reads the raw field; STATUS_START is never rewritten by getStatus, so the result is the
        // same.
        return this.status == STATUS_START;
    }

    private int status = STATUS_INIT;
    private long currentMs = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NotifyRecorderItem) {
            NotifyRecorderItem item = (NotifyRecorderItem) obj;
            // Compares identity strings only; status, time and error text are ignored.
            return this.hashCode.equals(item.hashCode);
        }
        return super.equals(obj);
    }

    public int getStatus() {
        // Example: status 2 with currentMs 0 returns 0, while status 2 with currentMs 1500 returns
        // 2.
        if (STATUS_STOP == status && this.currentMs == 0) {
            return STATUS_INIT;
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrentMs() {
        return currentMs;
    }

    public void setCurrentMs(long currentMs) {
        this.currentMs = currentMs;
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * Current millis joined with a process-wide counter, in the form "<millis>-<n>", so two items
     * made in the same millisecond still differ.
     */
    private final String hashCode = "" + System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();

    public NotifyRecorderItem() {
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, since both use the same identity string.
        return hashCode.hashCode();
    }
    private String errorTips = "";

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    @Override
    public String toString() {
        return "NotifyRecorderItem{" +
                "status=" + status +
                ", currentMs=" + currentMs +
                ", hashCode='" + hashCode + '\'' +
                ", errorTips='" + errorTips + '\'' +
                '}';
    }
}
