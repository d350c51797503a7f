/*
 * OkHttp interceptor that copies each outgoing request's method, body and headers into a new
 * request and stamps it with five fixed X- headers taken from its constructor. Every request
 * through the client carries the same values.
 */
package app.api.rectification;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private final String product;
    private final String version;
    private final String credits;
    private final String domain;
    private final String channel;

    public HeaderInterceptor(String product, String version, String credits, String domain, String channel) {
        this.product = product;
        this.version = version;
        this.credits = credits;
        this.domain = domain;
        this.channel = channel;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());
        Headers headers = request.headers();
        // header() replaces rather than adds, so a name carrying several values keeps only the one
        // headers.get returns.
        for(String key: headers.names()) {
            String value = headers.get(key);
            if(value!=null) requestBuilder.header(key, value);
        }
        // These are set after the copy, so they override any header of the same name that the
        // caller supplied.
        requestBuilder.header("X-Product", product);
        requestBuilder.header("X-Version", version);
        requestBuilder.header("X-Credits", credits);
        requestBuilder.header("X-Domain", domain);
        requestBuilder.header("X-Channel", channel);
        request = requestBuilder.build();
        return chain.proceed(request);
    }
}
