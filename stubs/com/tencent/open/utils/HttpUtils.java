// Stand-in for the QQ SDK's HttpUtils (QQ sign-in): there is no QQ service here, so every request reports the network as unavailable.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.callback.RequestCallback;

public final class HttpUtils {

    private HttpUtils() {
    }

    /** Answers listener on the main thread; session, graphPath, params and method are not sent anywhere. */
    public static void requestAsync(Object session, Context context, String graphPath, Bundle params,
                                    String httpMethod, final RequestCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNetworkUnavailable(
                new NetworkUnavailableException("QQ service not available: " + graphPath)));
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
