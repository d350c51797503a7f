/*
 * Hosts the home screen, whose single fragment is created by getFirstFragment and moved between
 * tabs by event bus messages and new intents. onCreate loads the native editor libraries, syncs
 * the server time offset and resets the daily prompt values. It then registers a clock-change
 * receiver, shows the start popup to users without VIP, subscribes to the event bus and passes its
 * launch intent to handleIntent. A shared video goes from handleIntent through
 * EditorLauncher.runWhenReady to a permission request in convertVideo. handleSharedUri, reached
 * through the static openSharedUri, loads the video and opens the convert screen. The receiver and
 * bus subscription set up in onCreate are released in onDestroy.
 */
package com.solnero.androidvideochanger.home;

import BelvoLin.EditResultHandler;
import BelvoLin.EditorLauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import app.ralletia.RouteNavigator;
import app.toast.PrefsStore;
import com.elvivik.allcommon.utils.TeleprompterPrefs;
import app.user.UserHelper;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils;
import com.elvivik.allcommon.utils.SoDynamicLoadingUtils;
import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.TaskTracker;
import com.solnero.androidvideochanger.main.TimeChangeReceiver;
import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.common.base.CommonActivity;
import com.solnero.common.retrofit.TimeSync;
import com.solnero.common.utils.MediaFileHelper;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.base.EvaFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import route.Route;

import model.EmptyMarker;
import model.Ref2;
import model.Tag;

import privacy.PrivacyConsent;

import ui.dialog.RedPacketDialog;

import event.EventBus2;

import callback.PopupListener;

/**
 * 首页Activity
 */
@Route(path = "/activity/home")
public class HomeActivity extends CommonActivity {

    /**
     * Receives every activity result after the base class has handled it.
     */
    private final EditResultHandler resultHandler = new EditResultHandler();

    /**
     * Null until getFirstFragment runs; every selectTab call first checks it is non-null and
     * added.
     */
    private HomeParentFragment homeFragment;
    private final TimeChangeReceiver timeChangeReceiver = new TimeChangeReceiver();
    /**
     * Kept so onDestroy can dispose the subscription made in onCreate.
     */
    private Disposable busSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Amity", "主页");
        EditorLauncher.loadNativeLibs();

        PrivacyConsent instance = PrivacyConsent.getInstance(this);
        //同步时间差
        syncTime();
        long currentTime = TimeSync.currentTime();
        // Both reads use getPromptTime, so sameDay and sameDay2 always agree: a stored prompt time
        // from an earlier day resets both the prompt time and the prompt count to 0.
        long time = instance.getPromptTime();
        long time2 = instance.getPromptTime();
        boolean sameDay = TimeFormat.isSameDay(time, currentTime);
        boolean sameDay2 = TimeFormat.isSameDay(time2, currentTime);
        if (!sameDay) {
            instance.setPromptTime(0);
        }
        if (!sameDay2) {
            instance.setPromptCount(0);
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(timeChangeReceiver, filter);


        // Runs the tracking 600 ms later on the handler of the thread running onCreate.
        new Handler().postDelayed(TaskTracker.INSTANCE::trackActivityEvent, 600);
        SoDynamicLoadingUtils.INSTANCE.addListener(new SoDynamicLoadingUtils.SoLoadListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
        // Starts the editor only when the media permission is already granted, passing null where
        // handleIntent passes the convert action.
        if (PermissionXXAllCommonUtils.INSTANCE.isMediaPermissionGranted(this, "2")) {
            EditorLauncher.runWhenReady(this, null);
        }
        if(!UserHelper.INSTANCE.isVip()){
            showStartPopup();
        }

        // Subscribes to every event type; handleEvent does the filtering.
        busSubscription = EventBus2.getDefault().subscribe(Object.class, this::handleEvent);

        // A video shared from another app starts this screen with its intent.
        handleIntent(getIntent());

    }

    /**
     * An EmptyMarker event switches to tab 1, but only while the fragment exists and is attached.
     */
    private void handleEvent(Object event) throws Exception {
        if (homeFragment != null && homeFragment.isAdded() && event instanceof EmptyMarker) {
            homeFragment.selectTab(1);
        }
    }

    @Override
    protected EvaFragment getFirstFragment() {
        homeFragment = new HomeParentFragment();
        return homeFragment;
    }

    @Override
    protected boolean isExitImmediate() {
        Log.e("HomeActivity", "isExitImmediate");
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onActivityResult(requestCode, resultCode, data, this);

    }
    private void handleSharedUri(String uriString) {
        // Sets the category name before loading; MediaFileHelper resolves the Uri and hands the
        // result to openVideoEditor.
        App.getInstance().setCategoryName("外部分享打开");
        MediaFileHelper.loadVideoDataFromUriScheme(this, Uri.parse(uriString), this::openVideoEditor);
    }
    private void openVideoEditor(VideoData videoData) {
        // Wraps the single video in a mutable list, and the convert screen is opened at index 0 of
        // it.
        ArrayList<VideoData> dataList = new ArrayList<>(Collections.singletonList(videoData));
        // The title is stored before navigating so it is already set when the convert screen
        // opens.
        TeleprompterPrefs.putString(this, "convertTitle", "视频转换");
        RouteNavigator.openConvertVideo(this, dataList, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("HomeActivity", "ondestory");
        //取消事件订阅
        if (busSubscription != null) {
            busSubscription.dispose();
        }
        unregisterReceiver(timeChangeReceiver);
    }

    public void syncTime() {
        // 同步时间差
        TimeSync.syncTime();
        // Device milliseconds are divided down to seconds before subtracting: 1005 minus 1,000,000
        // ms / 1000 gives 5, which is stored under timeDifferent.
        long timeDiff = TimeSync.currentTime() - (System.currentTimeMillis() / 1000);
        PrefsStore.putLong("timeDifferent", timeDiff);
        // Read before the branch; when logged in, the same value is set back, so LiveData
        // observers are notified again.
        UserInfo value = LoginManager.getInstance().getUserLiveData().getValue();
        // Posts Tag when logged out and Ref2 when logged in.
        if (!UserHelper.INSTANCE.isLoggedIn()) {
            EventBus2.getDefault().post(new Tag());
        } else {
            EventBus2.getDefault().post(new Ref2());
            LoginManager.getInstance().getUserLiveData().setValue(value);
        }
    }

    public static  void openSharedUri(HomeActivity activity, String uriString) {
        activity. handleSharedUri(uriString);
    }


    private void convertVideo(String uriString) {
        // The permission result is handled by HomeActivityCallback, which is given this activity
        // and the video's Uri string.
        PermissionHelper.requestWithOptions(this, true, false, false, "2", new HomeActivityCallback(HomeActivity.this,uriString));
    }

    /**
     * 导出成功弹窗的确定按钮点击
     */
    @SensorsDataInstrumented
    private static void onDialogClick(DialogInterface dialog, int which) {
        // Dismisses first, then reports the click to the analytics helper.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);    }

    private void showStartPopup(){
        SensorsReporter.trackPageView("启动弹窗");
        RedPacketDialog.showRedPacket(this, new PopupListener() {
            @Override
            public void close() {

            }

            @Override
            public void doNext(int id) {
                SensorsReporter.trackClickEvent("启动弹窗", "收下红包", HdClickType.Button);
                // On the first tap the flag is false, so it is set to true and the cashier opens
                // with source "启动弹窗"; every later tap passes "公共".
                if (PrefsStore.getBooleanOr("is_first_tovip", false)) {
                    RouteNavigator.openCashier(HomeActivity.this, "启动弹窗", "公共");
                } else {
                    PrefsStore.putBoolean("is_first_tovip", true);
                    RouteNavigator.openCashier(HomeActivity.this, "启动弹窗", "启动弹窗");

                }
            }
        });
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Only VIEW, SEND and SEND_MULTIPLE intents with a MIME type are handled; a plain launch
        // falls through untouched.
        if (intent.getType() != null&&(Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))) {
                Uri videoUri = null;
                // 尝试从不同来源获取Uri，并检查MIME类型
                if (intent.getData() != null) {
                    // Sources are tried in order: the data Uri, then a single EXTRA_STREAM, then
                    // the EXTRA_STREAM list.
                    videoUri = intent.getData();
                } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
                    videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                } else {
                    // 处理 ACTION_SEND_MULTIPLE 的情况
                    List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (uris != null && !uris.isEmpty()) {
                        // 选择其中的视频文件
                        for (int i = 0; i <uris.size(); i++) {
                            // The loop does not stop at a match, so the last video wins: for
                            // [image, videoA, videoB] videoUri ends as videoB.
                            String mime = getContentResolver().getType(uris.get(i));
                            // Upper-casing with Locale.ROOT makes the match case-insensitive
                            // regardless of device language.
                            if (!TextUtils.isEmpty(mime) && mime.toUpperCase(Locale.ROOT).contains("VIDEO")) {
                                // 是视频文件
                                videoUri = uris.get(i);

                            }
                        }

                    }
                }

                // 读取Uri的MIME类型和路径
                String videoType = "";
                String videoPath = "";
                // Without a Uri, videoType stays empty and the toast below is shown.
                if (videoUri != null) {
                    // getType can return null, which TextUtils.isEmpty treats like empty.
                    videoType = getContentResolver().getType(videoUri);
                    videoPath = videoUri.toString();
                }
                // This check also covers Uris from the data field or a single EXTRA_STREAM, whose
                // type was not tested earlier.
                if (!TextUtils.isEmpty(videoType) && videoType.toUpperCase(Locale.ROOT).contains("VIDEO")) {
                    // 是视频文件
                    if (!TextUtils.isEmpty(videoPath)) {
                        // An effectively final copy, so the lambda can capture it.
                        String finalVideoPath = videoPath;
                        // Conversion is deferred until the editor reports ready.
                        EditorLauncher.runWhenReady(this, () -> convertVideo(finalVideoPath));

                    }
                } else {
                    // 不是视频文件
                    Toast.makeText(this,"视频无法转换",Toast.LENGTH_SHORT).show();

                }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        handleIntent(intent);
        // A missing "position" extra gives 0, so tab 0 is selected; values outside 0 to 3 leave
        // the tab unchanged.
        int position = intent.getIntExtra("position",0);
        if(position >=0&&position<4){
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.selectTab(position);
            }

        }
        // type defaults to 1; 0, 1 and 2 each pick a message, and any other value leaves the
        // message empty.
        boolean isShow = intent.getBooleanExtra("isShow",false);
        int type = intent.getIntExtra("type",1);
        if(isShow){
            String string = "";
            if(type==0){
                string = "请前往音乐查看您的音频";
            }else if(type==1){
                string = "请前往相册查看您的视频";
            }else if(type==2){
                string = "请前往相册查看您的图片";
            }
            // The dialog cannot be dismissed by tapping outside it, so it closes only through
            // onDialogClick.
            new AlertDialog.Builder(this)
                    .setTitle("导出成功")
                    .setMessage(string)
                    .setCancelable(false)//设置dialog霸王模式，不可点击外部
                    .setGravity(AlertDialog.Gr.CENTER)//设置显示位置 居中
                    .setPositiveButton("确定", HomeActivity::onDialogClick).show();

        }
    }

    @Override
    public void superOnBackPressed() {
        super.superOnBackPressed();
        Log.e("HomeActivity", "onBackPressed");
    }
}
