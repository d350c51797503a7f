/*
 * Runs a remote speech-to-text job for an audio file on a pool thread and hands the parsed
 * subtitle lines to a callback. One call chains POSTs to the same api base. It sends the task
 * parameters to get a task tag, uploads the file under that tag, and polls the task state once a
 * second. It then fetches a download url and reads it with SubtitlesDataCoding. cancel stops the
 * polling and drops the callback of every upload started before it. A static switch set by the
 * tool grid is also held here.
 */
package com.dalrivio.publik.mvp.model;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.bean.FindText;
import com.dalrivio.publik.utils.SubtitlesDataCoding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Subtitle model of the editing SDK. The tool grid sets, before each tool opens, whether the
 * BiaoBei speech service is to be used: only for the AI-subtitle tool.
 */
public class SubtitleFragmentModel {
    /**
     * One client shared by all instances and all requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static boolean biaoBeiUse;
    /**
     * On its own, canceled would be cleared by the next upload, letting an older job still polling
     * resume and report; cancels counts cancel calls so each job can tell whether one came after
     * it began.
     */
    private volatile boolean canceled;
    private final AtomicInteger cancels = new AtomicInteger();

    public static void setBiaoBeiUse(boolean use) {
        biaoBeiUse = use;
    }

    /**
     * Remote recognition of an audio file through the backend's speech-to-text task (voice2text):
     * the file is uploaded, the task polled until done, and its SRT read into lines. The callback
     * runs on a pool thread, with no lines and the server's word when none come back.
     */
    public void uploadAudioFile(String audioPath, UploadCallback callback) {
        // Clears the flag for this new job; older jobs are still stopped by the epoch comparison.
        canceled = false;
        // Snapshot of the cancel count; any later cancel makes cancels differ from it.
        final int epoch = cancels.get();
        ThreadPoolUtils.execute(() -> {
            List<FindText.TextInfo> lines = null;
            String msg;
            try {
                String api = HttpServerProperties.BASE_URL() + "api/v4/";
                File audio = new File(audioPath);
                JsonObject par = new JsonObject();
                par.addProperty("tasktype", "voice2text");
                par.addProperty("outputfileextension", "srt");
                par.addProperty("filename", audio.getName());
                par.addProperty("filecount", 1);
                // The tag from this answer keys the upload, state and download requests that
                // follow.
                String tag = post(api + "uploadpar", RequestBody.create(par.toString(), MediaType.parse("application/json")))
                        .get("tasktag").getAsString();
                // The whole file goes as a single chunk, index 0 of 1, sent as audio/wav.
                post(api + "uploadfile?tasktag=" + tag + "&fileindex=0&chunks=1&chunk=0", new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", audio.getName(), RequestBody.create(audio, MediaType.parse("audio/wav")))
                        .build());
                JsonObject state;
                do {
                    // Waits before every state request, so the first check comes a second after
                    // the upload.
                    Thread.sleep(1000);
                    state = post(api + "taskstate", new FormBody.Builder().add("tasktag", tag).build());
                } while (!canceled && cancels.get() == epoch && state.get("code").getAsInt() == 20000);
                msg = state.get("msg").getAsString();
                // Only code 10000 leads to a download; any other code leaves lines null and passes
                // the server's msg on.
                if (state.get("code").getAsInt() == 10000) {
                    String url = post(api + "taskdown", new FormBody.Builder().add("tasktag", tag).build())
                            .get("downurl").getAsString();
                    lines = SubtitlesDataCoding.readFile(url);
                }
            } catch (Exception e) {
                // Network, parse and missing-field failures all land here; msg is the exception
                // message, or the text "null" when it has none.
                msg = String.valueOf(e.getMessage());
            }
            // A cancel that arrives during the download still drops the result.
            if (!canceled && cancels.get() == epoch && callback != null) {
                callback.onResult(lines, msg);
            }
        });
    }

    private static JsonObject post(String url, RequestBody body) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Every answer is read as a JSON object; a body that isn't one throws, and the job
            // ends through the catch above.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public void cancel() {
        cancels.incrementAndGet();
        canceled = true;
    }

    public interface UploadCallback {
        void onResult(List<FindText.TextInfo> textInfos, String msg);
    }
}
