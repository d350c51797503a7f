/*
 * Passes through to the app's camera screen and turns its output into a one-element
 * "media_path_list" for the caller. onTemplate forwards only the mode, and mode 2 makes the camera
 * open in photo mode. The returned path is read from the video key first, then from the picture
 * key. Without RESULT_OK or a non-empty path, the screen finishes with no result set.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;
import com.bravotra.vecameravideochanger.activity.RecorderActivity;

import java.util.ArrayList;

/**
 * Records a new media for a template slot through the app's camera (RecorderActivity) and returns
 * its path as "media_path_list". Mode 2 asks for a photo.
 */
public class RecorderNewActivity extends Activity {

    private static final int CODE_RECORD = 1;

    public static void onTemplate(Activity activity, MediaObject media, int mode, int duration, int requestCode) {
        Intent intent = new Intent(activity, RecorderNewActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is started only on a first creation; after a recreation its pending result
        // still arrives here, so starting it again would open a second camera.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, RecorderActivity.class);
            intent.putExtra("edit_camera_way", true);
            intent.putExtra("default_open_photo_mode", getIntent().getIntExtra("mode", 0) == 2);
            startActivityForResult(intent, CODE_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = data == null ? null : data.getStringExtra("intent_key_video_path");
        // A photo comes back under a different key, so that key is read only when no video path
        // was returned.
        if (TextUtils.isEmpty(path) && data != null) {
            path = data.getStringExtra("intent_key_picture_path");
        }
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("media_path_list", list));
        }
        // Finishes in every case, so the caller gets a result of cancel whenever no path was set.
        finish();
    }
}
