package app.callback;

/**
 * 空实现，必要时可以选择实现部分事件监听。
 */
public class DefaultResultCallback implements ResultCallback {

    /**
     * 成功完成，结果在参数中。
     */
    public void onComplete(Object info) {}

    /**
     * 发生错误。
     */
    public void onError(ErrorInfo info) {}

    /**
     * 被取消。
     */
    public void onCancel() {}
}
