/*
 * Plays and exports one picked music. newInstance parks the SoundInfo in a static field that
 * onCreate takes and clears, finishing at once when there is none or it holds no Music. The two
 * child fragments reach the activity through MusicListener and DiluteListener: onChangeVolume only
 * records fade values, while onRefresh and onSure rebuild the player through loadAudio so the
 * change can be heard. Export runs on a separate VirtualAudio with the same Music and fades and
 * returns the written path to the caller.
 */
package com.pelvovik.demo.beats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.beats.listener.DiluteListener;
import com.pelvovik.demo.beats.listener.MusicListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

/**
 * The music picked on MusicActivity, ready to use: its volume (MusicEditFragment) and its fades
 * (DiluteFragment), played back here; Finish exports it and hands the file back as "edit_result".
 */
public class BeatsActivity extends BaseActivity implements MusicListener, DiluteListener {

    /**
     * The music handed over by newInstance; read once in onCreate.
     */
    private static SoundInfo sSoundInfo;

    public static void newInstance(Activity activity, SoundInfo soundInfo, int requestCode) {
        // The music rides in a static field, not in the intent; it lasts only until onCreate reads
        // and clears it.
        sSoundInfo = soundInfo;
        activity.startActivityForResult(new Intent(activity, BeatsActivity.class), requestCode);
    }

    private SoundInfo mSoundInfo;
    private VirtualAudio mVirtualAudio;
    private ImageView mBtnPlayer;
    /**
     * Fade-in and fade-out values given to Music.setFadeInOut; both stay 0 until a fragment
     * reports a change.
     */
    private float mFadeIn = 0;
    private float mFadeOut = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoundInfo = sSoundInfo;
        // Cleared at once so the field never keeps a music beyond one launch.
        sSoundInfo = null;
        if (mSoundInfo == null || mSoundInfo.getMusic() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_demo_beats);
        $(R.id.ivClose).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnPlayer = $(R.id.btnPlayer);
        mBtnPlayer.setOnClickListener(v -> {
            if (mVirtualAudio.isPlaying()) {
                audioPause();
            } else {
                mVirtualAudio.start();
                mBtnPlayer.setImageResource(R.drawable.btn_edit_pause);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setOnClickListener(v -> {
            onExport();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mVirtualAudio = new VirtualAudio(this);
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
            }

            @Override
            public void onPlayerCompletion() {
                // Reaching the end pauses, which also puts the play icon back.
                audioPause();
            }

            @Override
            public void onPlayerPrepared() {
            }
        });
        // Built once here with fades of 0 and 0; later changes rebuild it through loadAudio.
        loadAudio();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flMusic, MusicEditFragment.newInstance())
                .add(R.id.flDilute, DiluteFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Rebuilds the player from the music with its current volume and fades.
     */
    private void loadAudio() {
        // Pauses first so the button shows play after the rebuild; playback does not resume by
        // itself.
        audioPause();
        Music music = mSoundInfo.getMusic();
        // The fades are written into the shared Music object, so the export sees the same values.
        music.setFadeInOut(mFadeIn, mFadeOut);
        mVirtualAudio.reset();
        mVirtualAudio.addMusic(music);
        mVirtualAudio.build();
    }

    private void audioPause() {
        // Either field may still be null, so each is checked on its own.
        if (mVirtualAudio != null && mVirtualAudio.isPlaying()) {
            mVirtualAudio.pause();
        }
        if (mBtnPlayer != null) {
            mBtnPlayer.setImageResource(R.drawable.btn_edit_play);
        }
    }

    @Override
    public SoundInfo getMusic() {
        return mSoundInfo;
    }

    @Override
    public void onChangeVolume(float volumeIn, float volumeOut) {
        // -1 means that side is unchanged: a call with 2.5 and -1 sets only the fade-in to 2.5 and
        // keeps the fade-out.
        if (volumeIn != -1) {
            mFadeIn = volumeIn;
        }
        if (volumeOut != -1) {
            mFadeOut = volumeOut;
        }
    }

    @Override
    public void onRefresh() {
        // Rebuilds so the recorded fades take effect; onChangeVolume alone does not touch the
        // player.
        loadAudio();
    }

    /**
     * Order is the largest allowed fade, then the current fade-in and fade-out; a duration of 30
     * gives 15 as the limit.
     */
    @Override
    public float[] getVolumeInit() {
        // A fade may take at most half of the music.
        return new float[]{mSoundInfo.getMusic().getDuration() / 2, mFadeIn, mFadeOut};
    }

    @Override
    public void onSure() {
        // Confirming rebuilds the player just as onRefresh does.
        loadAudio();
    }

    private void onExport() {
        // Stops the preview before exporting.
        audioPause();
        String path = PathUtils.getMp3(SdkEntry.getSdkService().getExportConfig().audioSaveDir, "mp3");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        Music music = mSoundInfo.getMusic();
        // Fades are applied again because onChangeVolume may have changed them after the last
        // rebuild.
        music.setFadeInOut(mFadeIn, mFadeOut);
        // A separate VirtualAudio, so the preview player keeps its own state.
        VirtualAudio virtualAudio = new VirtualAudio(this);
        virtualAudio.addMusic(music, true);
        virtualAudio.export(this, path, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                SysAlertDialog.showLoadingDialog(BeatsActivity.this, getString(R.string.exporting));
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Returns true on every progress call; no progress is shown beyond the loading
                // dialog.
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                SysAlertDialog.cancelLoadingDialog();
                // Any result at or above RESULT_SUCCESS counts as success: the path goes back
                // under edit_result and the screen closes; otherwise a toast shows and the screen
                // stays.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    Intent intent = new Intent();
                    intent.putExtra("edit_result", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onToast(R.string.export_failed);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and resets the play icon.
        audioPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early, before the player was made.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.reset();
            mVirtualAudio = null;
        }
    }
}
