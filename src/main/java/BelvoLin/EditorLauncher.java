/*
 * Starts the app's media screens from static entry points and brings up the editing SDKs they
 * depend on. Many entry points build a UIConfiguration (item limit, resource URLs) and an export
 * configuration from SdkConfigurator, hand both to the shared SdkService, then open a screen with
 * a request code. Others leave that setup to SdkConfigurator helpers. runWhenReady gates work on
 * the native libraries: it queues tasks in pendingTasks, loadNativeLibs starts the load, and
 * loadCallback initializes the SDKs through initSdks and drains the queue. initSdks also installs
 * the export callback, which decides by result code whether export continues directly, a trial
 * prompt appears or the cashier screen opens.
 */
package BelvoLin;

import app.settings.FeatureFlags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import app.analytics.FileHelper;
import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import app.ralletia.RouteNavigator;
import app.dialog3.ExportPopup;
import app.screenrecord.SdkEntry2;
import app.toast.AppContext2;
import app.toast.PrefsStore;
import app.user.UserHelper;

import com.elvivik.allcommon.utils.SoDynamicLoadingUtils;
import com.solnero.androidvideochanger.library.DialogHelper;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.rdsdk.ConfigData;
import com.solnero.sensors.bean.HdClickType;
import com.pelvovik.database.DraftData;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.callback.IExportCallBack;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.api.SdkEntry;
import com.alvaza.AlvaZa;

import java.util.ArrayList;

public class EditorLauncher {

    /**
     * Shared by every loadNativeLibs call. On failure, all queued tasks are dropped without
     * running. On success, the SDKs are initialized first if needed, so queued tasks find them
     * ready.
     */
    private static final SoDynamicLoadingUtils.SoLoadListener loadCallback =
            new SoDynamicLoadingUtils.SoLoadListener() {
                @Override
                public void onFailure() {
                    pendingTasks.clear();
                }

                @Override
                public void onSuccess() {
                    // The callback has no context of its own, so initialization uses the
                    // application context from AppContext2.
                    if (!BaseSdkEntry.isInitialized()) {
                        initSdks(AppContext2.getContext());
                    }

                    // Takes tasks from the front, so they run in the order runWhenReady queued
                    // them. Each task is removed before it runs, so it never runs twice. If one
                    // throws, the tasks behind it stay queued for the next successful load.
                    while (!pendingTasks.isEmpty()) {
                        pendingTasks.remove(0).run();
                    }
                }
            };
    /**
     * Tasks waiting for the native libraries, in arrival order. Only runWhenReady adds to it, and
     * it never adds null. Only loadCallback empties it.
     */
    private static final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Uses a media count limit of 0. The same ConfigData goes to applyCommonSettings and to the
     * export configuration, so whatever the common settings put on it also reaches export. The
     * screen opens through AEList with request code 102.
     */
    public static void startMediaEntry(Context context) {
        ConfigData configData = new ConfigData();
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(0);
        SdkConfigurator.applyCommonSettings(builder, configData);
        // getSdkService is used without a null check, so initSdks must already have run.
        // openMultiAlbum is the one launch that checks for null first.
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(configData),
                builder.get()
        );

        SdkEntry.AEList(context, 102);
    }

    public static void selectMedia(Context context) {
        // The editor's album is the lite one: its item limit goes back to the default, in place
        // of the one a single-item tool set.
        SdkConfigurator.initDefaults();
        // initSdk must come after initDefaults and before the album opens. Request code 102 is
        // also used by startMediaEntry, so results from both arrive under the same code.
        SdkConfigurator.initSdk();
        com.pelvovik.api.SdkEntry.selectMediaNew(context, 102);
    }

    /**
     * Needs an Activity rather than a plain Context. Opens after initSdk with request code 2028.
     */
    public static void openVirtualLiveRoom(Activity context) {
        SdkConfigurator.initSdk();
        com.pelvovik.api.SdkEntry.virtualLiveRoom(context, 2028);
    }

    public static void openFeature2004(Context context) {
        launchWithCode(context, 2004);
    }

    public static void openFeature2011(Context context) {
        // initSingleAlbum configures the service before openAlbum asks for one item under code
        // 2011. The same pair is repeated below for other request codes.
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2011, 1);
    }

    /**
     * Registers loadCallback on the shared loader before starting the load, so the callback is in
     * place however soon the load reports.
     */
    public static void loadNativeLibs() {
        SoDynamicLoadingUtils listener = SoDynamicLoadingUtils.INSTANCE;

        listener.addListener(loadCallback);
        listener.loadSoFiles();
    }

    public static void openFeature2009(Context context) {
        launchWithCode(context, 2009);
    }

    public static void openFeature2014(Context context) {
        launchWithCode(context, 2014);
    }

    /**
     * Points fonts and transitions at the file list URL and resource types at the category list
     * URL. No media limit is set, so the builder's default applies. Opens with 2 and 0 under
     * request code 2006.
     */
    public static void openAlbumWithResources(Context context) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        ConfigData configData = new ConfigData();
        builder.setFontUrl(ConfigData.fileListUrl);
        builder.setResouceTypeUrl(ConfigData.categoryListUrl);
        builder.setTransitionUrl(ConfigData.fileListUrl);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(configData),
                builder.get()
        );
        SdkEntry.openAlbum(context, 2, 0, 2006);
    }

    public static void openFeature2027(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2027, 1);
    }

    /**
     * Installs a fresh UIConfiguration whose only change is the item limit, plus a default
     * ConfigData for export, then opens the album asking for selectCount items. Example:
     * launchWithCode(ctx, 2005) gives limit 1, selectCount 1 and request code 2005.
     */
    private static void launchWithLimit(Context context, int requestCode, int mediaCountLimit, int selectCount) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(mediaCountLimit);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(new ConfigData()),
                builder.get()
        );
        SdkConfigurator.openAlbum(context, requestCode, selectCount);
    }

    public static void openFeature2007(Context context) {
        launchWithCode(context, 2007);
    }

    public static void openGifPicker(Context context) {
        int requestCode = 2021;

        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        // A limit of -1 is passed to the builder as is. The GIF screen then opens under request
        // code 2021 with the default export configuration.
        builder.setMediaCountLimit(-1);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(new ConfigData()),
                builder.get()
        );
        SdkEntry.gifOpen(context, requestCode);
    }

    public static void openFeature2026(Context context) {
        launchWithCode(context, 2026);
    }

    public static void openSingleRecord(Context context) {
        // Limit and selection count are both 1, and results come back under code 2024.
        int requestCode = 2024;
        int selectCount = 1;

        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(selectCount);
        ConfigData configData = new ConfigData();
        SdkConfigurator.applyCommonSettings(builder, configData);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(new ConfigData()),
                builder.get()
        );
        SdkConfigurator.openAlbum(context, requestCode, 1);
    }

    public static void openFeature2012(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2012, 1);
    }

    public static void openFeature2008(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2008, 1);
    }

    /**
     * The single-item case of launchWithLimit, with limit 1 and one item to select. The
     * openFeature methods that need no other setup all call it and differ only in request code.
     */
    private static void launchWithCode(Context context, int requestCode) {
        launchWithLimit(context, requestCode, 1, 1);
    }

    /**
     * Order matters. All SDKs are initialized with the same paths and keys. The editing engine is
     * set up only if it is not yet. The export callback is registered on BaseSdkEntry before
     * SdkConfigurator.init runs, since init builds configurations on those services.
     */
    @SuppressLint("CheckResult")
    public static void initSdks(Context context) {
        // One directory, the app files path, serves as both cache path and edit path for every SDK
        // below.
        String path = FileHelper.getAppFilesPath();
        String baseName = "YOUR_APP_KEY";
        String licenseKey = "YOUR_LICENSE_KEY";
        String cachePath = path;
        String editPath = path;

        SdkEntry2.initialize(context, baseName, "", licenseKey,
                cachePath, editPath, true);
        com.dalrivio.camera.api.SdkEntry.initialize(context, baseName, cachePath);
        // A new SdkCallbacks on each call supplies the editor SDK's event callback and export
        // callback.
        SdkCallbacks callbackHolder = new SdkCallbacks();
        com.pelvovik.api.SdkEntry.initialize(context, editPath, baseName, "", licenseKey,
                callbackHolder.getSdkCallback(), callbackHolder.getExportCallback());
        // The editing engine under the editor and lite screens, with the same keys.
        if (!AlvaZa.isInitialized()) {
            AlvaZa.initialize(context, editPath, baseName, "", licenseKey, false);
        }
        DraftData.getInstance().initilize(context);

        String baiduAppKey = "YOUR_BAIDU_APP_KEY";
        String baiduSecretKey = "YOUR_BAIDU_SECRET_KEY";
        SdkEntry.setBaiduKey(baiduAppKey, baiduSecretKey);

        String aliAppKey = "YOUR_ALI_APP_KEY";
        String aliAccessKeyId = "YOUR_ALI_ACCESS_KEY_ID";
        String aliAccessKeySecret = "YOUR_ALI_ACCESS_KEY_SECRET";
        BaseSdkEntry.setALIKey(aliAppKey, aliAccessKeyId, aliAccessKeySecret);
        // With feature three on, every result continues export with false. With it off, result 3
        // opens the trial prompt, result 4 may open the cashier, and any other result shows the
        // export popup.
        BaseSdkEntry.initialize(context, cachePath, baseName, "", licenseKey, new IExportCallBack() {
            @Override
            public void onExport(Context context, int requestCode, int result) {
                if (result == 3) {
                    if (FeatureFlags.INSTANCE.isFeatureThree()) {
                        BaseSdkEntry.onContinueExport(context, false);
                    } else {
                        // The export's request code is passed on as the prompt's importType.
                        showTrialDialog(context, requestCode);
                    }
                } else if (result == 4) {
                    if (FeatureFlags.INSTANCE.isFeatureThree()) {
                        BaseSdkEntry.onContinueExport(context, false);
                    } else if (TimeFormat.shouldRefresh()) {
                        String nickname = App.getInstance().getNickname();
                        String tag = nickname + "_限制弹窗";
                        RouteNavigator.openCashier(context, tag, nickname);
                    }
                } else if (FeatureFlags.INSTANCE.isFeatureThree()) {
                    BaseSdkEntry.onContinueExport(context, false);
                } else {
                    // The first action opens the cashier when shouldRefresh allows it. The second
                    // continues export with true. The page view is recorded when the popup is
                    // shown, whichever button is pressed later.
                    new ExportPopup(context, () -> {
                        if (!TimeFormat.shouldRefresh()) {
                            return;
                        }
                        String nickname = App.getInstance().getNickname();

                        RouteNavigator.openCashier(
                                context,
                                nickname + "_限制弹窗",
                                nickname
                        );
                    }, () -> BaseSdkEntry.onContinueExport(context, true)).showDialog();
                    SensorsReporter.trackPageView(App.getInstance().getNickname() + "_限制弹窗");
                }
            }
        });
        // The screens' configurations, now that the services exist.
        SdkConfigurator.init();
    }

    public static void openFeature2010(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2010, 1);
    }

    public static void openAlbumCode1017(Context context) {
        // initAlbumConfiguration(1) installs the configuration, then the album opens with 0 under
        // request code 1017.
        SdkConfigurator.initAlbumConfiguration(1);
        SdkEntry.openAlbum(context, 0, 1017);
    }

    public static void openFeature2015(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2015, 1);
    }

    public static void openMultiAlbum(Context context) {
        int requestCode = 1050;

        // Up to 50 items, the SDK's own album rather than a custom one, format 0, and the album
        // camera off.
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(false)
                .setAlbumSupportFormat(0)
                .setMediaCountLimit(50)
                .enableAlbumCamera(false);

        ConfigData configData = new ConfigData();
        // This is the only launch here that sets enableNewMV on its ConfigData.
        configData.enableNewMV = true;
        SdkConfigurator.applyCommonSettings(builder, configData);

        SdkService service = BaseSdkEntry.getSdkService();
        // If the service is missing, no new configuration is installed and the album still opens
        // with whatever was installed before.
        if (service != null) {
            service.initConfiguration(
                    SdkConfigurator.buildExportConfigurationWithMusic(configData),
                    builder.get()
            );
        }

        SdkEntry.openAlbum(context, 0, requestCode);
    }

    public static void openFeature2003(Context context) {
        launchWithCode(context, 2003);
    }

    public static void openFeature2016(Context context) {
        launchWithCode(context, 2016);
    }

    public static void openFeature2017(Context context) {
        launchWithCode(context, 2017);
    }

    public static void openFeature2002(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2002, 1);
    }

    public static void recordVideo(Context context) {
        int requestCode = 100;

        // The camera is configured with 1 before recording starts under request code 100.
        SdkConfigurator.initCameraConfiguration(1);
        SdkEntry.record(context, requestCode);
    }

    public static void openFeature2001(Context context) {
        launchWithCode(context, 2001);
    }

    /**
     * Runs the task right away, on the caller's thread, when the libraries are loaded,
     * initializing the SDKs first if needed. Otherwise it shows the loading dialog, queues the
     * task and (re)starts the load with loadCallback, which fires once per load. The task runs
     * only if that load reports success; a failure discards it. A null task is accepted and
     * ignored.
     */
    public static void runWhenReady(Context context, Runnable task) {
        SoDynamicLoadingUtils listener = SoDynamicLoadingUtils.INSTANCE;

        if (listener.isLoaded()) {
            if (!BaseSdkEntry.isInitialized()) {
                initSdks(AppContext2.getContext());
            }

            if (task != null) {
                task.run();
            }
        } else {
            listener.showDialog(context);

            // run once the native libraries have been loaded
            if (task != null) {
                pendingTasks.add(task);
            }
            loadNativeLibs();
        }
    }

    public static void openFeature2020(Context context) {
        launchWithCode(context, 2020);
    }

    /**
     * Passes the export's request code through as the prompt's importType.
     */
    static void showTrialDialog(Context context, int requestCode) {
        showTrialPrompt(context, requestCode);
    }

    public static void openAlbumRecording(Context context) {
        int requestCode = 2023;
        // initLiteSdk does the service setup, then the album opens with -1 and 0 under request
        // code 2023.
        SdkConfigurator.initLiteSdk();
        SdkEntry.openAlbum(context, -1, 0, requestCode);
    }

    /**
     * Same setup as startMediaEntry (limit 0, one shared ConfigData), but the album opens for two
     * items under code 2019.
     */
    public static void openFeature2019(Context context) {
        ConfigData configData = new ConfigData();
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(0);
        SdkConfigurator.applyCommonSettings(builder, configData);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(configData),
                builder.get()
        );
        SdkConfigurator.openAlbum(context, 2019, 2);
    }

    public static void openLocalMusicAlbum(Context context) {
        // Limit 9 with local music enabled. Opens with 2 and 0 under request code 1022.
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(9);
        builder.enableLocalMusic(true);
        ConfigData configData = new ConfigData();
        SdkConfigurator.applyCommonSettings(builder, configData);
        BaseSdkEntry.getSdkService().initConfiguration(
                SdkConfigurator.buildExportConfigurationWithMusic(new ConfigData()),
                builder.get()
        );
        SdkEntry.openAlbum(context, 2, 0, 1022);
    }

    /**
     * importType picks the style and the tracking. 3 gives style 1 with a view event, 1 gives
     * style 2 with a view event, and anything else gives style 0 with no event. Example: an export
     * with request code 1 arrives here as importType 1, so the dialog uses style 2.
     */
    private static void showTrialPrompt(Context context, int importType) {
        int uiStyle = 1;
        if (importType == 3) {
            SensorsReporter.trackView("试用提示框", "音频提取_编辑页", "音频提取_试用提示弹窗");
        } else if (importType == 1) {
            uiStyle = 2;
            SensorsReporter.trackView("试用提示框", "视频压缩_编辑页", "视频压缩_试用提示弹窗");
        } else {
            uiStyle = 0;
        }

        DialogHelper.INSTANCE.showPromptDialog(context, uiStyle, "免费试用(1次)", "开通VIP", new DialogHelper.DialogItemClickListener() {
            @Override
            public void onRight() {
                String nickname = App.getInstance().getNickname();
                String title = nickname + "_试用提示弹窗";

                // The right button opens the cashier and does not continue export.
                RouteNavigator.openCashier(context, title, nickname);
            }

            @Override
            public void onLeft() {
                if (importType == 3) {
                    SensorsReporter.trackClick("视频提取音频_编辑页", "试用提示框", "继续试用", HdClickType.Button);
                    // Stores true under the key UserHelper supplies for this tool. Only types 3
                    // and 1 store a flag.
                    PrefsStore.putBoolean(UserHelper.instance.getExtractSoundOnceKey(), true);
                } else if (importType == 1) {
                    SensorsReporter.trackClick("视频压缩_编辑页", "试用提示框", "继续试用", HdClickType.Button);
                    PrefsStore.putBoolean(UserHelper.instance.getCompressOnceKey(), true);
                }

                // The left button continues export with false for every importType, including
                // those that store no flag.
                BaseSdkEntry.onContinueExport(context, false);
            }
        });
    }

    public static void openFeature2005(Context context) {
        launchWithCode(context, 2005);
    }

    public static void openFeature2013(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2013, 1);
    }

    /**
     * Same steps and the same request code 2012 as openFeature2012.
     */
    public static void openFeature2012Copy(Context context) {
        SdkConfigurator.initSingleAlbum();
        SdkConfigurator.openAlbum(context, 2012, 1);
    }
}
