package app.callback;

public class ErrorInfo {
    /**
     * 错误信息
     */
    public String errorMsg;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误详细信息
     */
    public String errorDetail;

    /**
     * 构造函数
     * @param code 错误码
     * @param message 错误信息
     * @param detail 错误详细信息
     */
    public ErrorInfo(int code, String message, String detail) {
        errorCode = code;
        errorMsg = message;
        errorDetail = detail;
    }

    @Override
    public String toString() {
        // A null message or detail appears as the literal text null in the result.
        return "errorCode: " + errorCode + ", errorMsg: " + errorMsg + ", errorDetail: " + errorDetail;
    }
}
