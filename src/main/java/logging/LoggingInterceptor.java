/*
 * OkHttp interceptor that logs each request and response through LogPrinter when enabled, choosing
 * a text or binary printer from the body's content subtype. Settings live in the Builder, which
 * the interceptor keeps by reference and reads on every call. So setters called after build3 still
 * change how the built interceptor behaves. A text response body is read fully for logging and
 * then replaced with a fresh body of the same content and type, so the caller can still read it.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    private final Builder logger;

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        // An enabled value of 0 skips all logging; any other value logs.
        if (logger.getEnabled().intValue() == 0) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        MediaType requestMediaType = requestBody != null ? requestBody.contentType() : null;
        String requestSubtype = requestMediaType != null ? requestMediaType.subtype() : null;
        // Subtypes containing json, xml, plain or html, such as application/json or text/html,
        // take the text printer. A missing body or any other type, such as image/png, takes the
        // binary printer.
        if ((requestSubtype != null && (requestSubtype.contains("json") || requestSubtype.contains("xml") || requestSubtype.contains("plain") || requestSubtype.contains("html")))) {
            LogPrinter.printTextRequest(logger, request);
        } else {
            LogPrinter.printBinaryRequest(logger, request);
        }

        // Holds a nanoTime reading; the elapsed time below covers only the downstream
        // chain.proceed call, not the request printing.
        final long startTimeMs = System.nanoTime();
        final Response response = chain.proceed(request);

        List<String> pathSegments = request.url().encodedPathSegments();

        final long timeSpentMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeMs);

        final String rawHeaders = response.headers().toString();
        final int code = response.code();
        final boolean isSuccess = response.isSuccessful();

        MediaType mediaType = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            mediaType = responseBody.contentType();
        }
        String mediaTypeSubtype = null;
        if (mediaType != null) {
            mediaTypeSubtype = mediaType.subtype();
        }
        if ((mediaTypeSubtype != null && (mediaTypeSubtype.contains("json") || mediaTypeSubtype.contains("xml") || mediaTypeSubtype.contains("plain") || mediaTypeSubtype.contains("html")))) {
            // string() consumes the one-shot body, so it is rebuilt below before returning;
            // returning the original response would hand the caller a body that has already been
            // read.
            String content = responseBody.string();
            String body = LogPrinter.formatBody(content);
            LogPrinter.printTextResponse(logger, timeSpentMs, isSuccess, code, rawHeaders, body, pathSegments);
            // now build a new ResponseBody using content
            ResponseBody newResponseBody = ResponseBody.create(mediaType, content);
            return response.newBuilder().body(newResponseBody).build();
        } else {
            // Binary bodies are left unread, so the original response is returned unchanged.
            LogPrinter.printBinaryResponse(logger, timeSpentMs, isSuccess, code, rawHeaders, pathSegments);
        }
        return response;
    }

    private LoggingInterceptor(Builder logger) {
        this.logger = logger;
    }

    public static class Builder {

        /**
         * Used by getTag when a tag is null or empty.
         */
        private static String DEFAULT_TAG = "LoggingI";

        private String requestTag;
        private String responseTag;
        private int logLevel = Log.INFO;
        private Logger2 logger;

        /**
         * Read through getEnabled on every intercept; 0 turns logging off.
         */
        private Integer enabled = 1;


        public Builder setRequestTag(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder setResponseTag(String tag) {
            responseTag = tag;
            return this;
        }

        public Builder setLogLevel(int level) {
            logLevel = level;
            return this;
        }

        int getLogLevel() {
            return logLevel;
        }

        Logger2 getLogger() {
            return logger;
        }

        public LoggingInterceptor build3() {
            return new LoggingInterceptor(this);
        }

        Integer getEnabled() {
            return enabled;
        }

        /**
         * Request and response tags fall back separately: setting only setRequestTag("API") gives
         * "API" for requests and DEFAULT_TAG for responses.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? DEFAULT_TAG : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? DEFAULT_TAG : responseTag;
            }
        }

        public Builder setEnabled(Integer enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
