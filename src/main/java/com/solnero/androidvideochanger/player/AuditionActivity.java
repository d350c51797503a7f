/*
 * Plays one audio file handed over in the "MYAUDIO" intent extra through VirtualAudio, with a
 * seekbar, elapsed and total time labels, five-second skips, sharing, and a dialog that makes the
 * file the call, notification or alarm sound. initToolbar and initView build the widgets first;
 * initData then creates the player, starts it and installs a playback callback. That callback and
 * the seekbar listener share playTime, durationMs and seekbarTouching to keep the bar, the label
 * and the player in step. Audio focus is requested through AudioManagerUtil, and its listen
 * callbacks pause or resume the same player.
 */
package com.solnero.androidvideochanger.player;

import BelvoLin.EditorLauncher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.graphics.util.DensityUtils;
import app.analytics.FileHelper;
import app.analytics.SensorsReporter;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convertchange.Audio;
import com.solnero.androidvideochanger.convertchange.MediaStoreInserter;
import com.solnero.androidvideochanger.recorde.dialog.PermissionDialogHelper;
import com.solnero.common.base.CommonActivity;
import com.solnero.sensors.bean.HdClickType;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

import app.toast.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 仅可设置音频
 */
public class AuditionActivity extends CommonActivity implements View.OnClickListener {

    private static final int REQUEST_FILE_SELECT_CODE = 101;
    private static String TAG = AuditionActivity.class.getSimpleName();
    private VirtualAudio mVirtualAudio;
    private Music mMusic;
    /**
     * Milliseconds: getDuration() is in seconds, so 12.34 s is stored as 12340.
     * Both the progress math and the time labels depend on this value.
     */
    private int durationMs;//音频时长，用来做进度条

    //UI部分
    private Toolbar cropToolbar;// 自定义ToolBar
    private ImageView ivPlay;//播放
    private ImageView ivForeword5s;//快进
    private ImageView ivBack5s;//后退
    private SeekBar seekbarPlayTime;//进度条
    private boolean isPreservation = false;//是否是来自保存界面
    boolean store = false;
    private AlertDialog.Builder builder;
    private ImageView ivRingTone;
    private ImageView ivShare;
    private String path;//音频路径
    private TextView tvCropTitle, tvName, tvPlayTime, tvTotalTime;
    private ImageView ivPlayAnim;
    /**
     * Current position in milliseconds, written by the playback callback and by every seekbar
     * change; playOnClick seeks here before it starts again.
     */
    private int playTime;//播放时间
    private Audio audio;
    private String notSavedPath;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is set, playback updates
     * leave the bar and label alone so they don't fight the user's drag.
     */
    private boolean seekbarTouching = false;

    /**
     * Index 0, 1 and 2 are the call, notification and alarm flags; setRingTone reads all three, so
     * it relies on showSetRingtone having filled the list first.
     */
    private List<Boolean> myItem = new ArrayList<>();//存储来电、通知、闹钟铃声的选中状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audition;
    }

    @Override
    protected boolean loadFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces left-to-right layout so the seekbar and time labels keep their order under
        // right-to-left locales.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Keeps the screen awake while the audio plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initData, which runs once EditorLauncher is ready, writes tvCropTitle and
        // its callback uses seekbarPlayTime, so both must exist before it.
        initToolbar();
        initView();
        EditorLauncher.runWhenReady(this, this::initData);
    }

    /**
     * Builds and starts the player for the audio in the intent, shows its length, and installs the
     * callback that drives the bar and the elapsed-time label.
     */
    private void initData() {
        mVirtualAudio = new VirtualAudio(this);
        tvPlayTime = findViewById(R.id.tvPlayTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        tvName = findViewById(R.id.tv_name);

        Intent intent = getIntent();
        isPreservation = true;
        store = true;
        tvCropTitle.setText("正在播放");
        // The Audio object supplies both the display name and the file path used by the player and
        // by sharing.
        audio = intent.getParcelableExtra("MYAUDIO");

        try {
            tvName.setText(audio.getDisplayName());
            path = audio.getFilePath();
            // If addMusic throws, only the stack trace is printed and the steps below still build
            // and start the player.
            mMusic = mVirtualAudio.addMusic(path);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // build must run before start and before getDuration is read.
        mVirtualAudio.build();
        mVirtualAudio.start();
        setPlaying(true);

        //试听
        durationMs = (int) (mVirtualAudio.getDuration() * 1000);
        // Example: durationMs 75300 is shown by formatAudioTime as "01:15.3".
        tvTotalTime.setText(times(durationMs));
        AudioManagerUtil.registerAudioManager(this, listen);//申请焦点，失去焦点时调用暂停
        mVirtualAudio.start();
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                setPlaying(true);
            }

            @Override
            public void onPlayerCompletion() {
                //播放完毕回到最开头
                mVirtualAudio.seekTo(0);
                // Setting the bar to 0 also fires onProgressChanged, which sets playTime to 0, so
                // the next press of play starts from the beginning.
                seekbarPlayTime.setProgress(0);
                setPlaying(false);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // position is in seconds, so 3.25 becomes 3250 ms.
                playTime = (int) (position * 1000);
                //拖动进度条时不更新，松开手指后再改变播放进度
                if (!seekbarTouching) {
                    tvPlayTime.setText(times(playTime));
                    // The bar runs from 0 to 10000: 3000 ms of 12000 ms gives 2500.
                    seekbarPlayTime.setProgress((int) (playTime * 1.0f / durationMs * 10000));
                }
            }
        });
    }

    /**
     * Shows the audition title until initData replaces it; the back arrow only finishes the
     * activity.
     */
    private void initToolbar() {
        cropToolbar = findViewById(R.id.audioToolbar);
        cropToolbar.setNavigationIcon(R.drawable.ic_back);
        tvCropTitle = findViewById(R.id.tv_audio_title);
        tvCropTitle.setText("试听");
        cropToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //对播放器中的控件进行处理
    private void initView() {
        //分享，铃声，播放部分，快进后退
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivRingTone = findViewById(R.id.ivRingTone);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivForeword5s = (ImageView) findViewById(R.id.ivForeword5s);
        ivBack5s = (ImageView) findViewById(R.id.ivBack5s);
        ivPlayAnim = (ImageView) findViewById(R.id.ivPlayAnim);

        //监听
        ivShare.setOnClickListener(this);
        // All five buttons share the activity's onClick, which switches on the view id.
        ivRingTone.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivBack5s.setOnClickListener(this);
        ivForeword5s.setOnClickListener(this);

        //初始播放时间设置
        seekbarPlayTime = (SeekBar) findViewById(R.id.sb_player);
        seekbarPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so playTime follows
                // playback, skips and drags alike. Example: progress 2500 with durationMs 12000 gives
                // 3000 ms.
                playTime = (int) (progress * 1.0f / 10000 * durationMs);
                tvPlayTime.setText(times(playTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the final thumb position on release; 5000 of 10000 on a 12000 ms track
                // gives playTime 6000, and seekTo receives 6.0 seconds.
                playTime = (int) (seekBar.getProgress() * 1.0f / 10000 * durationMs);
                mVirtualAudio.seekTo(playTime / 1000.0f);
                AudioManagerUtil.registerAudioManager(AuditionActivity.this, listen);//焦点申请
                mVirtualAudio.start();
                setPlaying(true);
                // Cleared last, so playback updates reach the bar again only after the seek and
                // restart have been issued.
                seekbarTouching = false;
            }
        });
    }

    /**
     * 切换播放按钮的状态以及播放动画
     *
     * @param playing
     */
    private void setPlaying(boolean playing) {
        // The animation view must hold an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivPlayAnim.getDrawable();
        if (playing) {
            ivPlay.setImageResource(R.drawable.selector_pause_btn);
            animationDrawable.start();
        } else {
            ivPlay.setImageResource(R.drawable.selector_play_btn);
            animationDrawable.stop();
        }
    }

    //设置铃声
    private void setRingTone() {

        if (!isPreservation) {//如果没有保存过，先保存并插入媒体库
            // When moveFile returns null, nothing is inserted or set and no message is shown.
            String audioPath = FileHelper.moveFile(path, FileHelper.getMusicAppPath());
            if (audioPath != null) {
                String fileName = new File(path).getName();
                // The new path is rebuilt from the music directory and the original file name, so
                // the moved file is expected to keep its name.
                String outPath = FileHelper.getMusicAppPath() + File.separator + fileName;
                // The setters find the file by its DATA path, so they run only after the media
                // store insert succeeds; path then points at the moved copy.
                if (MediaStoreInserter.insertAudio(AuditionActivity.this, outPath, null)) {
                    store = true;
                    path = outPath;
                    // Each checked kind is applied on its own, so checking all three makes one
                    // file the call, notification and alarm sound.
                    if (myItem.get(0)) {
                        setMyRingtone(AuditionActivity.this, path);
                    }
                    if (myItem.get(1)) {
                        setMyNotification(AuditionActivity.this, path);
                    }
                    if (myItem.get(2)) {
                        setMyAlarm(AuditionActivity.this, path);
                    }
                } else {
                    ToastUtils2.showToast("音频文件未能写入媒体库，请重新编辑音乐设置。");
                }
            }
        } else {//已经保存过的情况
            if (myItem.get(0)) {
                setMyRingtone(AuditionActivity.this, path);
            }
            if (myItem.get(1)) {
                setMyNotification(AuditionActivity.this, path);
            }
            if (myItem.get(2)) {
                setMyAlarm(AuditionActivity.this, path);
            }
        }

    }

    //自定义的铃声设置弹窗
    private void showSetRingtone() {
        final Dialog dialog;
        // The list is rebuilt with three entries each time the dialog opens, so earlier choices
        // don't carry over.
        myItem.clear();
        for (int i = 0; i < 3; i++) {
            myItem.add(false);
        }
        myItem.set(0, true);//默认选中来电铃声
        builder = new AlertDialog.Builder(this, R.style.dialog); //创建对话框,R.style.dialog为style文件夹下的对话框样式
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.layout_set_ringtone, null);//获得自定义对话框的布局
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        final TextView sure = (TextView) layout.findViewById(R.id.sure);

        dialog = builder.create();
        dialog.show();
        // The custom layout is set after show(), replacing the dialog's content.
        dialog.setContentView(layout);

        //设置对话框的宽度，
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size); //获得屏幕大小
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes(); //获得对应的属性
        // Screen width minus 35 dp on each side; on a 1080 px wide screen at density 3 that is
        // 1080 - 105 * 2 = 870 px.
        attributes.width = size.x - DensityUtils.dp2px(this, 35f) * 2;  //修改属性
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //清除输入法相关的flag

        //三个复选框
        final CheckBox cbRingtone = (CheckBox) layout.findViewById(R.id.cbRingtnes);
        final CheckBox cbNotification = (CheckBox) layout.findViewById(R.id.cbNotificationRingtone);
        final CheckBox cbAlarm = (CheckBox) layout.findViewById(R.id.cbAlarmRing);

        //监听多选框
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox's tag, read as text and parsed, is its index in myItem, so the
                // three boxes must be tagged 0, 1 and 2.
                int position = Integer.parseInt(buttonView.getTag().toString());
                myItem.set(position, isChecked);
                // Confirm stays enabled only while at least one kind is checked.
                sure.setEnabled(myItem.get(0) || myItem.get(1) || myItem.get(2));
            }
        };
        cbRingtone.setOnCheckedChangeListener(onCheckedChangeListener);
        cbNotification.setOnCheckedChangeListener(onCheckedChangeListener);
        cbAlarm.setOnCheckedChangeListener(onCheckedChangeListener);

        //点击取消后关闭对话框
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定设置铃声
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SensorsReporter.trackClickEvent("音频播放器", "制作铃声_确定", HdClickType.Button);
                if (myItem.get(0) || myItem.get(1) || myItem.get(2)) {
                    dialog.dismiss();
                }
                // 6.0及以上需要修改系统设置的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without write-settings access, the system settings page for this package
                    // opens instead and nothing is set on this press.
                    if (!Settings.System.canWrite(AuditionActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        setRingTone();
                    }
                } else {
                    setRingTone();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRingTone://设置铃声
                SensorsReporter.trackClickEvent("音频播放器", "制作铃声", HdClickType.Button);
                // From API 23 changing ringtones needs the write-settings permission; without it a
                // permission dialog is shown in place of the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(AuditionActivity.this)) {
                        PermissionDialogHelper.INSTANCE.showSystemPermissionDialog(AuditionActivity.this);
                    } else {
                        showSetRingtone();
                    }
                } else {
                    showSetRingtone();
                }
                break;
            case R.id.ivPlay://播放暂停
                playOnClick();
                break;
            case R.id.ivShare:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24 the file is passed through the app's FileProvider with a temporary
                // read grant, since plain file URIs can't be handed to other apps there.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    Uri contentUri = FileProvider.getUriForFile(this, "com.solnero.androidvideochanger.fileProvider", new File(audio.getFilePath()));
                    intent.setDataAndType(contentUri, "audio/*");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + audio.getFilePath()), "audio/*");
                }
                startActivity(intent);
                break;
            case R.id.ivBack5s:
                // Offsets are in milliseconds, so these are five-second steps back and forward.
                changePosition(-5000);
                break;
            case R.id.ivForeword5s:
                changePosition(5000);
                break;
        }
    }

    /**
     * offsetMs is an offset in milliseconds. The result is clamped to [0, durationMs]; for example, 2000 ms
     * with -5000 gives 0.
     */
    private void changePosition(int offsetMs) {
        if (mVirtualAudio == null) {
            return;
        }
        // getCurrentPosition is in seconds; multiplying by 1000 puts it on the same millisecond
        // scale as durationMs.
        float progress = mVirtualAudio.getCurrentPosition() * 1000;
        progress += offsetMs;
        if (progress > durationMs)
            progress = durationMs;
        else if (progress < 0)
            progress = 0;
        if (mVirtualAudio != null) {
            mVirtualAudio.seekTo(progress / 1000);
            // The bar follows the seek; 7000 of 14000 ms gives 5000, and through onProgressChanged
            // this also updates playTime and the label.
            seekbarPlayTime.setProgress((int) (progress * 10000 / durationMs));
        }
    }

    /**
     * Formats milliseconds as mm:ss.t with tenths of a second: 61234 gives minute 1, second 1,
     * msec 234, so "01:01.2". Minutes are zero-padded only below 10 and are not capped at 59.
     */
    private static String formatAudioTime(long ms) {
        StringBuilder sb = new StringBuilder();
        long minute = ms / (1000 * 60);
        long second = (ms - minute * 1000 * 60) / 1000;
        long msec = (ms - minute * 1000 * 60 - second * 1000);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second).append(".");
        sb.append(msec / 100);
        return sb.toString();
    }


    @Override
    protected void onDestroy() {//Activity执行结束时调用
        super.onDestroy();
        // Both steps are skipped when initData never created the player.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop(); //停止播放
            mVirtualAudio.cleanUp();  //清理数据
        }
        // Gives up the focus this screen asked for, so later focus changes don't reach it.
        AudioManagerUtil.logoutAudioManager();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
        }
        setPlaying(false);
    }

    /**
     * When idle, seeks to playTime (kept current by playback, drags, skips and the completion
     * reset), starts and asks for audio focus again; when playing, it only pauses.
     */
    public void playOnClick() {
        if (!mVirtualAudio.isPlaying()) {
            mVirtualAudio.seekTo(playTime / 1000.0f);
            mVirtualAudio.start();
            AudioManagerUtil.registerAudioManager(AuditionActivity.this, listen);
            setPlaying(true);
        } else {
            mVirtualAudio.pause();
            setPlaying(false);
        }
    }

    //音频焦点变化时恢复或暂停播放
    AudioManagerUtil.audioPlayListen listen = new AudioManagerUtil.audioPlayListen() {
        @Override
        public void audioPlay() {
            mVirtualAudio.start();
            setPlaying(true);
        }

        @Override
        public void audioPause() {
            mVirtualAudio.pause();
            setPlaying(false);
        }
    };

    /**
     * 设置为闹钟铃声
     *
     * @param context
     * @param outPath 文件路径
     */
    public void setMyAlarm(Context context, String outPath) {
        File file = new File(outPath);
        final ContentValues values = new ContentValues();
        // Picks the internal or external audio table from the path, then looks up the row whose
        // DATA column equals outPath.
        final Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        final Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath}, null);
        // When no row matches, nothing changes and no message is shown; the cursor is closed in
        // both cases.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            final String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Marks the row as an alarm only, clearing the other three kinds.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath});
            // The default alarm is set to the table URI with the row's _ID appended.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, ContentUris.withAppendedId(uri, Long.valueOf(_id)));
            ToastUtils2.showToast("设置闹钟铃声成功");
        }
        cursor.close();
    }

    /**
     * 设置为通知铃声
     *
     * @param context
     * @param outPath 文件路径
     */
    public void setMyNotification(Context context, String outPath) {
        File file = new File(outPath);
        final ContentValues values = new ContentValues();
        // Same lookup as setMyAlarm; here only the notification flag is true and the
        // TYPE_NOTIFICATION default is replaced.
        final Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        final Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            final String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath});
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, ContentUris.withAppendedId(uri, Long.valueOf(_id)));
            ToastUtils2.showToast("设置通知铃声成功");
        }
        cursor.close();
    }

    /**
     * 设置为来电铃声
     *
     * @param context
     * @param outPath 文件路径
     */
    public void setMyRingtone(Context context, String outPath) {
        File file = new File(outPath);
        final ContentValues values = new ContentValues();
        // Same lookup as setMyAlarm; here only the ringtone flag is true and the TYPE_RINGTONE
        // default is replaced.
        final Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        final Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            final String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath});
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ContentUris.withAppendedId(uri, Long.valueOf(_id)));
            ToastUtils2.showToast("设置来电铃声成功");
        }
        cursor.close();
    }

    /**
     * Passes int milliseconds on to formatAudioTime.
     */
    private String times(int duration) {
        return formatAudioTime(duration);
    }
}
