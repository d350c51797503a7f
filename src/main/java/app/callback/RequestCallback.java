/*
 * Receives the outcome of a request that yields a JSON object: one method for a successful
 * response and seven for failures, each taking the exception that describes it.
 */
package app.callback;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MalformedURLException and SocketTimeoutException both extend IOException, so the dispatching
 * code's test order decides whether they reach their own methods or onIoError.
 */
public interface RequestCallback {

    /**
     * 请求无错误返回。
     */
    void onSuccess(final JSONObject response);

    /**
     * 当前网络不可用。
     */
    void onNetworkUnavailable(HttpUtils.NetworkUnavailableException exception);

    /**
     * URL错误。
     */
    void onMalformedUrl(MalformedURLException exception);

    /**
     * 请求发生超时。
     */
    void onTimeout(SocketTimeoutException exception);

    /**
     * 请求网络异常。
     */
    void onIoError(IOException exception);

    /**
     * 请求发生HTTP状态错误。
     */
    void onHttpStatusError(HttpUtils.HttpStatusException exception);

    /**
     * 请求返回值解析异常。
     */
    void onJsonError(JSONException exception);

    /**
     * 请求发生其他异常。
     */
    void onUnknownError(Exception exception);
}
