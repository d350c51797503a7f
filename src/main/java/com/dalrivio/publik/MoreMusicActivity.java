/*
 * The list loads off the main thread: onCreate runs readLocal or readCloud on the thread pool and
 * posts the result to show on the main looper. show fills mList and the adapter's names in the
 * same order, so a row's position indexes its AudioMusicInfo. A local pick returns at once. A
 * cloud pick is saved in the app's music folder under a name hashed from its address and reused
 * when already there. The screen then returns that local copy. mType goes back with each result.
 */
package com.dalrivio.publik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bravotra.vecameravideochanger.model.AudioMusicInfo;
import com.dalrivio.lite.R;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a music for an edit: the device's songs (initSelect 0), the sound of the device's videos
 * (initSelect 1) or, opened as cloud music, the songs of the music server (downloaded when
 * picked). The pick goes back as an AudioMusicInfo (extra "musicinfo.....", whole length) with
 * the local type in "_local_music_type" (-1 for cloud music).
 */
public class MoreMusicActivity extends AppCompatActivity {

    /**
     * The request code the cloud music is opened with.
     */
    public static final int REQUEST_CODE_MUSIC = 1000;
    /**
     * Extras written only by onYunMusic; without them the screen opens as the local list.
     */
    private static final String EXTRA_CLOUD = "extra_cloud";
    private static final String EXTRA_MUSIC_URL = "extra_music_url";
    private static final String EXTRA_AUTHORIZATION = "extra_authorization";

    /**
     * What the local list shows: 0 the device's songs, 1 the device's videos.
     */
    public static int initSelect = 0;

    private final List<AudioMusicInfo> mList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private boolean mCloud;
    /**
     * Read once in onCreate, so changing initSelect later does not affect a screen already open.
     */
    private int mType;

    /**
     * The caller's request code comes back with the result; which local list shows depends on
     * initSelect when the screen is created.
     */
    public static void onLocalMusic(Activity activity, boolean hideMusic, int requestCode) {
        Intent intent = new Intent(activity, MoreMusicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result always comes back under REQUEST_CODE_MUSIC.
     */
    public static void onYunMusic(Activity activity, boolean hideMusic, String typeUrl, String musicUrl,
                                  String authorizationInfo) {
        Intent intent = new Intent(activity, MoreMusicActivity.class);
        intent.putExtra(EXTRA_CLOUD, true);
        intent.putExtra(EXTRA_MUSIC_URL, musicUrl);
        intent.putExtra(EXTRA_AUTHORIZATION, authorizationInfo);
        activity.startActivityForResult(intent, REQUEST_CODE_MUSIC);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vepub_activity_more_music);
        mCloud = getIntent().getBooleanExtra(EXTRA_CLOUD, false);
        mType = mCloud ? -1 : initSelect;
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tvTitle);
        title.setText(mCloud ? R.string.veliteuisdk_add_network_music
                : mType == 1 ? R.string.veliteuisdk_local_video_music : R.string.veliteuisdk_local_music);
        TextView authorization = findViewById(R.id.tvAuthorization);
        String info = getIntent().getStringExtra(EXTRA_AUTHORIZATION);
        authorization.setText(info);
        // The authorization line shows only for cloud music with a non-empty text.
        authorization.setVisibility(mCloud && !TextUtils.isEmpty(info) ? View.VISIBLE : View.GONE);
        mTvEmpty = findViewById(R.id.tvEmpty);
        ListView listView = findViewById(R.id.lvMusic);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        // Positions match mList because show adds the names in the list's order.
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(mList.get(position)));
        String musicUrl = getIntent().getStringExtra(EXTRA_MUSIC_URL);
        // Querying the media store or the server runs off the main thread; the adapter is then
        // updated on the main looper.
        ThreadPoolUtils.execute(() -> {
            List<AudioMusicInfo> list = mCloud ? readCloud(musicUrl) : readLocal(mType == 1);
            mHandler.post(() -> show(list));
        });
    }

    private void show(List<AudioMusicInfo> list) {
        // The load can end after the user has left; its result is dropped then.
        if (isFinishing()) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        mAdapter.clear();
        for (AudioMusicInfo info : list) {
            mAdapter.add(info.getName());
        }
        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The device's songs, or its videos, whole length each.
     */
    private List<AudioMusicInfo> readLocal(boolean video) {
        List<AudioMusicInfo> list = new ArrayList<>();
        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.Audio.AudioColumns.DURATION};
        try (Cursor cursor = getContentResolver().query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            // A null cursor gives an empty list; try-with-resources closes the cursor.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(2);
                // Rows without a path or with no duration are skipped; a three-minute song is
                // added with start 0 and 180000 passed twice.
                if (!TextUtils.isEmpty(path) && duration > 0) {
                    list.add(new AudioMusicInfo(path, cursor.getString(1), 0, duration, duration));
                }
            }
        } catch (RuntimeException ignored) {
        }
        return list;
    }

    /**
     * The songs of the music server (name, file and duration in seconds); the path is the file's
     * address until it is downloaded.
     */
    private List<AudioMusicInfo> readCloud(String musicUrl) {
        List<AudioMusicInfo> list = new ArrayList<>();
        String text = ModeDataUtils.getModeData(musicUrl, "music");
        try {
            JSONObject obj = TextUtils.isEmpty(text) ? null : new JSONObject(text);
            // Only a reply whose code is 0 yields the data array; any other code, no data or
            // unparsable text gives an empty list.
            JSONArray array = obj != null && obj.optInt("code", -1) == 0 ? obj.optJSONArray("data") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("file"))) {
                    // Seconds to milliseconds: 215.5 becomes 215500; a missing duration gives 0,
                    // and such entries are still listed.
                    int duration = (int) (item.optDouble("duration", 0) * 1000);
                    list.add(new AudioMusicInfo(item.optString("file"), item.optString("name"), 0, duration, duration));
                }
            }
        } catch (org.json.JSONException ignored) {
        }
        return list;
    }

    private void onPick(AudioMusicInfo info) {
        if (!mCloud) {
            finishWith(info);
            return;
        }
        // The MD5 of the address names the file, so the same song always maps to the same file and
        // a second pick reuses it.
        File file = new File(getExternalFilesDir("music"), MD5.getMD5(info.getPath()));
        // The returned entry keeps the cloud entry's name and times but points at the downloaded
        // file.
        AudioMusicInfo local = new AudioMusicInfo(file.getAbsolutePath(), info.getName(), info.getStart(),
                info.getEnd(), info.getEnd());
        if (file.exists()) {
            finishWith(local);
            return;
        }
        // The address's hash is the download id; on cancel the screen stays open with no result
        // set.
        new DownLoadUtils(this, info.getPath().hashCode(), info.getPath(), file.getAbsolutePath()).DownFile(new IDownFileListener() {
            @Override
            public void Finished(long id, String path) {
                // The download may finish after the screen has closed; no result is sent then.
                if (!isFinishing()) {
                    finishWith(local);
                }
            }

            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Canceled(long id) {
            }
        });
    }

    private void finishWith(AudioMusicInfo info) {
        Intent data = new Intent();
        // The caller reads the pick and the local type under these two keys.
        data.putExtra("musicinfo.....", info);
        data.putExtra("_local_music_type", mType);
        setResult(RESULT_OK, data);
        finish();
    }
}
