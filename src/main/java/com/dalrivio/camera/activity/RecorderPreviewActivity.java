/*
 * Builds its layout in code: a full-screen VideoView under a bottom row of three equal-width
 * buttons for remake, use and save. Remake ends with RESULT_OK and no data. Use and save go
 * through answer, which adds "value" and "path". The path is read once in onCreate; playback loops
 * once prepared, pauses in onPause and is stopped in onDestroy.
 */
package com.dalrivio.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrivio.camera.R;

/**
 * Plays the recorded video ("PATH") for the template camera. Its answer to RecorderActivity:
 * "value" 88 uses the video as it is, 89 saves it to the album (both with "path"); no data
 * records again.
 */
public class RecorderPreviewActivity extends AppCompatActivity {
    /**
     * Sent as the "value" extra; the caller tells use from save only by this number.
     */
    private static final int VALUE_USE = 88;
    private static final int VALUE_SAVE = 89;

    private String path;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("PATH");
        FrameLayout content = new FrameLayout(this);
        videoView = new VideoView(this);
        content.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(R.string.vecamera_preview_remake, () -> {
            // RESULT_OK without an Intent is how the caller learns to record again rather than use
            // the clip.
            setResult(Activity.RESULT_OK);
            finish();
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(R.string.vecamera_preview_use, () -> answer(VALUE_USE)),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(R.string.vecamera_preview_save, () -> answer(VALUE_SAVE)),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(content);
        // Without "PATH" the buttons still work, but nothing plays and answer sends a null path.
        if (path != null) {
            videoView.setVideoPath(path);
            // start is called from the prepared callback because the player can't play before it
            // is prepared; looping keeps the preview running.
            videoView.setOnPreparedListener(player -> {
                player.setLooping(true);
                videoView.start();
            });
        }
    }

    private Button button(int textId, Runnable action) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    private void answer(int value) {
        Intent data = new Intent();
        data.putExtra("value", value);
        // The same path that was received is returned unchanged.
        data.putExtra("path", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
