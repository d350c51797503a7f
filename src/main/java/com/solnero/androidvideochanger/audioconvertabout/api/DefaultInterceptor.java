/*
 * Adds an "X-Product" header carrying the product id given at construction to every outgoing
 * OkHttp request. It rebuilds the request with the same method, body and headers, sets the product
 * header last so it replaces any incoming value of that name, then passes the request on down the
 * chain.
 */
package com.solnero.androidvideochanger.audioconvertabout.api;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor
{
    private final String productId;

    /**
     * 参数设置
     */
    public DefaultInterceptor(String productId)
    {
        this.productId = productId;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException
    {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());

        Headers headers = request.headers();
        Set<String> names = headers.names();

        // headers.get returns the last value for a name and builder.header replaces, so a name
        // sent several times keeps only its last value.
        for(String name: names)
        {
            String value = headers.get(name);

            if(value != null)
            {
                builder.header(name, value);
            }
        }

        builder.header("X-Product", productId);

        request = builder.build();
        return chain.proceed(request);
    }
}
