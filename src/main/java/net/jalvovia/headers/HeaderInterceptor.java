/*
 * OkHttp interceptor that rebuilds each request with its method, body and headers, then sets fixed
 * product, version and credits headers plus the user's channel and a host derived from domain.
 */
package net.jalvovia.headers;

import androidx.annotation.NonNull;

import com.elvivik.allcommon.utils.ChannelHelper;

import app.user.UserHelper;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    String domain = "";

    public HeaderInterceptor(String domain){
        this.domain = domain;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        Headers headers = request.headers();
        // header() replaces instead of appending, so a name with several values keeps only the
        // single value get() returns.
        for (String headName : headers.names()) {
            String value = headers.get(headName);
            if (value != null) {
                builder.header(headName, value);
            }
        }
        builder.header("X-Product", "341");
        builder.header("X-Version", "4.1.1.0");
        builder.header("X-Credits", "YOUR_API_CREDITS");
        builder.header("X-Channel", UserHelper.INSTANCE.getChannel());
        // requireNonNull throws when no host can be extracted from domain, so the request fails
        // here.
        builder.header("X-Domain", Objects.requireNonNull(ChannelHelper.INSTANCE.extractHost(domain)));

        return chain.proceed(builder.build());
    }

}
