package app.callback;

/**
 * 结果回调。
 */
public interface ResultCallback {

    /**
     * 成功完成，结果在参数中。
     */
    void onComplete(Object info);

    /**
     * 发生错误。
     */
    void onError(ErrorInfo info);

    /**
     * 被取消。
     */
    void onCancel();
}
