/*
 * Chains two screens for a result: first the album, then EditActivity with one scene for each
 * picked path. The editor's result intent is handed back to the caller unchanged. A cancel or
 * missing data at either step finishes the screen with no result, and requestCode tells the two
 * steps apart.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * The editor's album (SdkEntry.selectMediaNew): the picked media open in the editor, one scene
 * each, and the editor's result is handed back to the caller.
 */
public class SelectMediaActivity extends Activity {

    private static final int CODE_ALBUM = 1;
    private static final int CODE_EDIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started only on a first creation, so a recreated activity does not open a second album.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, com.dalrivio.publik.SelectMediaActivity.class), CODE_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
        } else if (requestCode == CODE_ALBUM) {
            ArrayList<Scene> scenes = new ArrayList<>();
            // Each path becomes its own scene holding a single media, so picking five files gives
            // five scenes in pick order.
            for (String path : data.getStringArrayListExtra("album_result")) {
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(path);
                scenes.add(scene);
            }
            Intent intent = new Intent(this, EditActivity.class);
            intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
            startActivityForResult(intent, CODE_EDIT);
        } else {
            // Any request code other than CODE_ALBUM is treated as the editor's reply.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
