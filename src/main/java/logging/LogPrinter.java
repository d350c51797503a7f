/*
 * The four print methods each build one message. Request messages hold the method, URL, headers
 * and body; response messages hold the path, code, OK or FAILED and the time. Each message goes to
 * print, which frames it between two LINE rules and sends it as one entry, so a multi-line message
 * stays together. Text request bodies are read by bodyToString and passed through formatBody,
 * while response bodies arrive as strings and are printed as given.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes what LoggingInterceptor sees of a request and its response: method and URL, headers,
 * and the body when it is text (JSON indented). Lines go to the builder's Logger2, else to
 * android.util.Log, at the builder's level and under its request or response tag.
 */
class LogPrinter {
    private static final String LINE = "────────────────────────────────────────";

    static void printTextRequest(LoggingInterceptor.Builder builder, Request request) {
        String body = bodyToString(request.body());
        print(builder, true, "Request " + request.method() + " " + request.url() + "\n" + request.headers()
                + "\n" + formatBody(body));
    }

    static void printBinaryRequest(LoggingInterceptor.Builder builder, Request request) {
        print(builder, true, "Request " + request.method() + " " + request.url() + "\n" + request.headers()
                + "\n(binary body omitted)");
    }

    static void printTextResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccess, int code,
                                  String headers, String body, List<String> segments) {
        // Segments are joined after a leading slash, so ["v1", "user"] gives "/v1/user" and an
        // empty list gives "/".
        print(builder, false, "Response /" + TextUtils.join("/", segments) + " " + code
                + (isSuccess ? " OK" : " FAILED") + " in " + tookMs + " ms\n" + headers + "\n" + body);
    }

    static void printBinaryResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccess, int code,
                                    String headers, List<String> segments) {
        print(builder, false, "Response /" + TextUtils.join("/", segments) + " " + code
                + (isSuccess ? " OK" : " FAILED") + " in " + tookMs + " ms\n" + headers + "\n(binary body omitted)");
    }

    /** JSON objects and arrays indented by 3; any other text as it is. */
    static String formatBody(String body) {
        if (body == null) {
            return "";
        }
        // Trimming lets JSON be detected even after leading whitespace or a newline; non-JSON text
        // is returned untrimmed.
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(3);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(3);
            }
        } catch (JSONException e) {
            // Text that starts like JSON but does not parse is printed unchanged instead of
            // failing the log.
            return body;
        }
        return body;
    }

    private static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        // The body is copied into an in-memory okio Buffer and decoded as UTF-8, and a read error
        // becomes a note in the log instead of an exception.
        try (Buffer buffer = new Buffer()) {
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "(body could not be read: " + e.getMessage() + ")";
        }
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String message) {
        // getTag(true) gives the request tag and getTag(false) the response tag.
        String tag = builder.getTag(isRequest);
        String text = LINE + "\n" + message + "\n" + LINE;
        Logger2 logger = builder.getLogger();
        // A custom Logger2 gets the level, tag and framed text; without one, android.util.Log
        // prints them at that priority.
        if (logger != null) {
            logger.log(builder.getLogLevel(), tag, text);
        } else {
            Log.println(builder.getLogLevel(), tag, text);
        }
    }
}
