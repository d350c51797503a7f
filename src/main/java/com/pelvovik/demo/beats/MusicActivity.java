/*
 * Hosts the music steps in one fragment container and serves as the listener for all of them. Once
 * permissions succeed it shows MusicSelectedFragment. A chosen sound goes to the trim page, or to
 * the beats page if one already exists, and "next" on the beats page starts BeatsActivity with a
 * copy of the sound. mSoundInfo is the shared state that the fragments read through getMusic and
 * getSoundInfo. When BeatsActivity returns a non-empty edit_result, that Intent is passed to this
 * activity's caller and this activity finishes.
 */
package com.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.BeatsListener;
import com.pelvovik.demo.beats.listener.TrimListener;
import com.pelvovik.demo.music.MusicManager;
import com.pelvovik.demo.music.MusicSelectedFragment;
import com.pelvovik.demo.music.OnMusicListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.AlvaZa;

/**
 * 音乐
 */
public class MusicActivity extends BaseActivity implements BeatsListener, OnMusicListener,
        TrimListener {

    public static void newInstance(Activity activity, int requestCode) {
        // Started for a result, so the edit result set in onActivityResult reaches the calling
        // activity.
        activity.startActivityForResult(new Intent(activity, MusicActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static final int CODE_BEATS = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-empty edit_result closes this activity; any other return leaves the user on
        // the current page.
        if (requestCode == CODE_BEATS &&
                resultCode == RESULT_OK &&
                data != null &&
                !TextUtils.isEmpty(data.getStringExtra("edit_result"))) {

            setResult(RESULT_OK, data);
            finish();
        }
    }

    private BaseFragment mCurrentFragment;

    /**
     * Pages are hidden and shown rather than replaced, so the trim and beats fragments keep their
     * state between switches. A null fragment or the current one is ignored.
     */
    private void changeFragment(BaseFragment fragment) {
        if (mCurrentFragment == fragment || fragment == null) {
            return;
        }

        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().
                    hide(mCurrentFragment).commitAllowingStateLoss();
        }

        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().
                    show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment, fragment).
                    show(fragment).commitAllowingStateLoss();
        }

        mCurrentFragment = fragment;
    }

    private FrameLayout mFragmentContainer;

    private MusicTrimFragment mMusicTrimFragment;

    private BeatsFragment mBeatsFragment;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before any layout is set if the AlvaZa library is not ready.
        if (!AlvaZa.isInitialized()) {
            Log.e(TAG, "onCreate: AlvaZa not initialized!");
            finish();
            return;
        }
        setContentView(R.layout.activity_music);
        AppConfiguration.fixAspectRatio(this);
        // init, and with it the first page, runs only from onPermissionsSuccess, so
        // mFragmentContainer stays null until then.
        checkPermission();
    }

    private void init() {
        mFragmentContainer = $(R.id.fragment);
        onClickMusic();
    }

    @Override
    protected void onPermissionsSuccess() {
        init();
    }

    private void showExitDialog() {
        // The cancel button only dismisses the dialog; the sure button also finishes the activity
        // and drops the chosen music.
        SysAlertDialog.createAlertDialog(this, getString(R.string.reload_exit_tips),
                getString(R.string.cancel_all_changed),
                getString(R.string.cancel),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                },
                getString(R.string.sure),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    /**
     * 选择音乐页面
     */
    private void onClickMusic() {
        // Returning to selection removes every fragment in the container and clears the page
        // references and the sound. Because mBeatsFragment becomes null, the next onMusic goes to
        // the trim page again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment) {
                transaction.remove(f);
            }
        }
        transaction.commitAllowingStateLoss();
        mCurrentFragment = null;
        mBeatsFragment = null;
        mMusicTrimFragment = null;
        mSoundInfo = null;
        mFragmentContainer.removeAllViews();
        changeFragment(MusicSelectedFragment.newInstance());
    }

    /**
     * 裁剪页面
     */
    private void onClickTrim() {
        if (mMusicTrimFragment == null) {
            mMusicTrimFragment = MusicTrimFragment.newInstance();
        }
        // A reused trim page is reloaded from the current mSoundInfo before it is shown.
        mMusicTrimFragment.resetData();
        changeFragment(mMusicTrimFragment);
    }

    private SoundInfo mSoundInfo;

    @Override
    public void onMusic(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        MusicManager.getInstance().stopMusic();

        // Without a beats page the new sound is trimmed first; otherwise the existing beats page
        // is updated and shown directly.
        if (mBeatsFragment == null) {
            onClickTrim();
        } else {
            onClickBeats();
        }
    }

    @Override
    public SoundInfo getMusic() {
        return mSoundInfo;
    }

    @Override
    public void onAddMusic() {
        onClickMusic();
    }

    @Override
    public void onTrimMusic() {
        onClickTrim();
    }

    /**
     * 踩点
     */
    private void onClickBeats() {
        if (mBeatsFragment == null) {
            mBeatsFragment = BeatsFragment.newInstance();
        }
        //更新音乐数据
        mBeatsFragment.updateMusic();
        changeFragment(mBeatsFragment);
    }

    @Override
    public SoundInfo getSoundInfo() {
        return mSoundInfo;
    }

    @Override
    public void onDeleteMusic() {
        // With the sound cleared, back exits without the discard dialog.
        mSoundInfo = null;
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment != null) {
            // The current page handles back first, and any result other than -1 means the back
            // press was consumed. From the trim page the user returns to selection with the sound
            // cleared; otherwise a chosen sound triggers the exit dialog.
            if (mCurrentFragment.onBackPressed() != -1) {
                return;
            }
            if (mCurrentFragment == mMusicTrimFragment) {
                mMusicTrimFragment.onBackPressed();

                mSoundInfo = null;
                onClickMusic();
                return;
            }
        }
        if (mSoundInfo != null) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickNext() {
        // Does nothing until a sound is chosen. On the beats page it hands BeatsActivity
        // mSoundInfo.copy() instead of the held object; from the trim page it moves to the beats
        // page.
        if (mSoundInfo != null) {
            if (mCurrentFragment == mBeatsFragment) { //去往踩点
                BeatsActivity.newInstance(this, mSoundInfo.copy(), CODE_BEATS);
            } else {
                onClickBeats();
            }
        }
    }

    @Override
    public void onClose() {
        // Closing the trim page returns to an existing beats page without clearing the sound; in
        // every other case it acts like back.
        if (mCurrentFragment == mMusicTrimFragment && mBeatsFragment != null) {
            onClickBeats();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music preview stops whenever the activity leaves the foreground.
        MusicManager.getInstance().stopMusic();
    }
}
