/*
 * Plays the video file named in the launching intent on a loop and returns a result when the user
 * picks save, edit or re-record, or presses back. newInstance builds the intent, and onCreate
 * reads the path before any button can call back(). Every choice therefore returns the path that
 * was played.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;

/**
 * Plays the live room's recording and returns the choice with its path under
 * "intent_key_video_path": "value" 88 save or share, 89 continue editing, 0 record again.
 */
public class PreviewActivity extends BaseActivity {

    /**
     * The same key is used for the path in the launch intent and in the result intent.
     */
    private static final String PATH = "intent_key_video_path";

    /**
     * Read once in onCreate; it is null if the activity was started without the extra.
     */
    private String mPath;

    public static Intent newInstance(Context context, String path) {
        return new Intent(context, PreviewActivity.class).putExtra(PATH, path);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preview);
        mPath = getIntent().getStringExtra(PATH);
        VideoView videoView = $(R.id.videoView);
        videoView.setVideoPath(mPath);
        // Looping is set on the MediaPlayer handed to the prepared callback, and playback starts
        // only once the file is prepared.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> back(88));
        findViewById(R.id.btnEdit).setOnClickListener(v -> back(89));
        findViewById(R.id.btnRerecord).setOnClickListener(v -> back(0));
    }

    private void back(int value) {
        // The result code is always RESULT_OK, even for back, so callers must tell the cases apart
        // by "value".
        setResult(Activity.RESULT_OK, new Intent().putExtra("value", value).putExtra(PATH, mPath));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back reports 0, the same as the re-record button, not RESULT_CANCELED.
        back(0);
    }
}
