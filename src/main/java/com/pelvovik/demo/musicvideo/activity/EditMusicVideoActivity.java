/*
 * Holds one picked sound, shows its name and length, and plays it through a VirtualAudio. A sound
 * arrives through the static onMusic, which stores it and reopens this screen. loadSound picks it
 * up in onCreate or onNewIntent, and opens SelectMusicActivity when none was ever picked. Export
 * is a handshake: the Export button registers mReceiver and asks SdkEntryHandler, and on
 * "msg_export" the receiver unregisters itself and exportVideo builds one scene per media path
 * plus the sound as music. Playback is paused before opening the picker, when the screen pauses,
 * and when the sound ends.
 */
package com.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.ExportHandler;

import java.util.ArrayList;

/**
 * The sound taken from a video on SelectMusicActivity: its name and length, played back here;
 * another sound can be taken from a video. Opened by the MV album with its media under
 * "extra_media_list", it exports them with the sound as a music video: the app's export callback
 * is asked first, its "msg_export" answer starts the export, and the file goes back under
 * "edit_result".
 */
public class EditMusicVideoActivity extends BaseActivity {

    /**
     * The sound handed over by onMusic; read once when the screen (re)opens.
     */
    private static SoundInfo sSoundInfo;

    /**
     * Opens this screen (brought to the front when it is open already) with the sound.
     */
    public static void onMusic(Activity activity, SoundInfo soundInfo) {
        // The sound travels in a static field rather than in the intent; loadSound takes it and
        // clears it.
        sSoundInfo = soundInfo;
        Intent intent = new Intent(activity, EditMusicVideoActivity.class);
        // With these flags an open instance is brought forward and gets onNewIntent, instead of a
        // second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private SoundInfo mSoundInfo;
    private VirtualAudio mVirtualAudio;
    private ImageView mBtnPlayer;
    private final ArrayList<String> mMediaList = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                // Unregistered before exporting so that a repeated broadcast cannot start a second
                // export; Export registers it again.
                LocalBroadcastManager.getInstance(EditMusicVideoActivity.this).unregisterReceiver(mReceiver);
                // Without the extra, the export keeps the watermark.
                exportVideo(intent.getBooleanExtra("msg_export_watermark", true));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_edit_music_video);
        $(R.id.ivClose).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnAddMusic).setOnClickListener(v -> {
            audioPause();
            SelectMusicActivity.onSelectMusic(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ArrayList<String> media = getIntent().getStringArrayListExtra("extra_media_list");
        if (media != null) {
            mMediaList.addAll(media);
        }
        // Export only makes sense with media from the album; without media, only the sound screen
        // is shown.
        $(R.id.btnExport).setVisibility(mMediaList.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        $(R.id.btnExport).setOnClickListener(v -> {
            audioPause();
            // Registered before the callback is asked, so that an answer sent from it is caught.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnPlayer = $(R.id.btnPlayer);
        mBtnPlayer.setOnClickListener(v -> {
            // Playback starts only when a sound is loaded; with none, a tap does nothing.
            if (mVirtualAudio.isPlaying()) {
                audioPause();
            } else if (mSoundInfo != null) {
                mVirtualAudio.start();
                mBtnPlayer.setImageResource(R.drawable.btn_edit_pause);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mVirtualAudio = new VirtualAudio(this);
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
            }

            @Override
            public void onPlayerCompletion() {
                // Resets the button to the play icon when the sound ends.
                audioPause();
            }

            @Override
            public void onPlayerPrepared() {
            }
        });
        loadSound();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadSound();
    }

    private void loadSound() {
        if (sSoundInfo != null) {
            // Taken once and cleared, so a later onNewIntent without a new pick keeps the current
            // sound instead of losing it.
            mSoundInfo = sSoundInfo;
            sSoundInfo = null;
        }
        if (mSoundInfo == null) {
            // Nothing picked yet: take a sound from a video first.
            SelectMusicActivity.onSelectMusic(this);
            return;
        }
        audioPause();
        Music music = mSoundInfo.getMusic();
        TextView name = $(R.id.tvMusicName);
        name.setText(mSoundInfo.getName());
        TextView duration = $(R.id.tvDuration);
        // The sound's duration is in seconds; s2ms gives milliseconds for the formatter.
        duration.setText(DateTimeUtils.stringForMillisecondTime(Utils.s2ms(music.getDuration())));
        // The previous sound is dropped before the new one is added and the player is rebuilt.
        mVirtualAudio.reset();
        mVirtualAudio.addMusic(music);
        mVirtualAudio.build();
    }

    private void exportVideo(boolean withWatermark) {
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                ExportHandler.gotoNext(EditMusicVideoActivity.this, path);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void addData(VirtualVideo video) {
                // One scene per media path, in the order the album sent them.
                for (String path : mMediaList) {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(path);
                    video.addScene(scene);
                }
                if (mSoundInfo != null) {
                    video.addMusic(mSoundInfo.getMusic());
                }
            }
        }).onExport(withWatermark, new VideoConfig(), false, 0);
    }

    private void audioPause() {
        // The icon is set back to play even when nothing was playing, so it always matches the
        // stopped state.
        if (mVirtualAudio != null && mVirtualAudio.isPlaying()) {
            mVirtualAudio.pause();
        }
        mBtnPlayer.setImageResource(R.drawable.btn_edit_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where Export was tapped but no answer came, which leaves the receiver
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.reset();
            mVirtualAudio = null;
        }
    }
}
