package com.solnero.androidvideochanger.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;

import route.Route;

/**
 * Plays the video at the "video_path" extra (RouteNavigator.openPlayer) on the app's video view,
 * looping, for as long as the screen shows.
 */
@Route(path = "/activity/player")
public class PlayerActivity extends AppCompatActivity {

    ExtExoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new ExtExoPlayerView(this);
        setContentView(playerView);
        playerView.setUrl(getIntent().getStringExtra("video_path"));
        playerView.startPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.releasePlayers();
    }
}
