package BelvoLin;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;

import com.solnero.androidvideochanger.rdsdk.ConfigData;
import com.pelvovik.api.SdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.pelvovik.manager.VEOSDBuilder;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.TrimConfiguration;

import app.common.AppConfig;

import java.io.File;

/**
 * Responsible for wiring together all relevant SDK configurations based on the
 * current {@link ConfigData}.
 */
public class SdkConfigurator {

    /**
     * Null until init() runs. initSdk, initCameraConfiguration, initAlbumConfiguration,
     * initSingleAlbum and getExportConfiguration all dereference it, so they depend on init()
     * having been called first.
     */
    private static ConfigData mConfig;
    /**
     * Bundled asset that both export builders use as the watermark when autoPlay is set.
     */
    private static String WATERMARK_URL = "asset://video_water.png";

    /**
     * mConfig must be assigned before initSdk(), because the multitrack builders dereference it
     * directly and would throw NullPointerException while it is null. initDefaults() does not read
     * mConfig; it configures the dalrivio service from a fresh ConfigData.
     */
    public static void init() {
        mConfig = new ConfigData();
        initDefaults();
        initSdk();
    }

    /**
     * Initialize default configuration for SDK
     */
    public static void initDefaults() {
        applyConfiguration(new ConfigData());
    }

    /**
     * Each visibility or enable flag is read from a ConfigData field whose name does not match the
     * module it controls, so change a flag by following the call, not the field name. TRANSITION
     * is always shown, whatever the config says.
     */
    private static void applyConfiguration(ConfigData config) {
        com.dalrivio.api.manager.UIConfiguration.Builder builder = new com.dalrivio.api.manager.UIConfiguration.Builder()
                .enableCollage(config.rememberChoice)
                .enableCover(config.historyEnabled)
                .enableGraffiti(config.tipsEnabled)
                .enableSoundEffect(config.notifyEnabled)
                .enableDewatermark(config.showTutorial)
                .enableDraft(config.confirmExit)
                .enableWizard(config.denoise)
                .enableAutoRepeat(config.sharpen)
                .setVoiceLayoutType(config.channelCount)
                .setAlbumSupportFormat(config.threadCount)
                .setVideoProportion(config.displayMode)
                .setMediaCountLimit(config.orientation)
                .enableAlbumCamera(config.enableZoom)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SOUNDTRACK, config.multiThread)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.DUBBING, config.compressOutput)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SOUND, config.loginRequired)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.MUSIC_MANY, config.vipEnabled)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.FILTER, config.previewEnabled)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.TITLING, config.pushEnabled)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, config.cleanTemp)
                .setEffectUrl(ConfigData.fileListUrl)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.EFFECTS, config.exportMetadata)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.CLIP_EDITING, config.saveOriginal)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, config.colorJitter)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.EDIT, config.enableFilters)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TRIM, config.cacheEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, config.retryOnError)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.SPLIT, config.logEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.COPY, config.analyticsEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.PROPORTION, config.crashReport)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.SORT, config.debugMode)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TEXT, config.vibrate)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.REVERSE, config.soundEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.VOLUME, config.adEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.ROTATE, config.autoUpdate)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.FLIPVERTICAL, config.wifiOnlyDownload)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.FLIPHORIZONTAL, config.shareEnabled)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TRANSITION, true);
        // This runs after the chain above, so the URLs it sets, including setEffectUrl with
        // config.listUrl, come after the earlier setEffectUrl(ConfigData.fileListUrl) call on the
        // same builder.
        applyCommonSettings(builder, config);
        builder.setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl);
        builder.setResouceTypeUrl(ConfigData.categoryListUrl);
        builder.setAEUrl(ConfigData.fileListUrl);
        com.dalrivio.api.manager.UIConfiguration uiConfiguration = builder
                .enableLocalMusic(config.progressVisible)
                .enableTitlingAndSpecialEffectOuter(config.shuffleEnabled)
                .get();

        // If the dalrivio service is not available, this configuration is dropped without any error.
        com.dalrivio.api.SdkService sdkService = BaseSdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(buildExportConfigurationWithMusic(config), uiConfiguration);
        }
    }

    /**
     * Configures the multitrack service from SdkEntry, which is separate from the dalrivio service
     * that BaseSdkEntry returns elsewhere in this class. Nothing is applied when getSdkService()
     * returns null.
     */
    public static void initSdk() {
        SdkService sdkService = SdkEntry.getSdkService();

        // Configure Editing Module
        UIConfiguration uiConfiguration = buildUIConfiguration();

        // Configure Export Module
        ExportConfiguration exportConfiguration = getExportConfiguration();

        // Configure Camera Module
        CameraConfiguration cameraConfiguration = buildCameraConfiguration();

        if (sdkService != null) {
            sdkService.initConfiguration(exportConfiguration, uiConfiguration, cameraConfiguration);
        }
    }

    public static void initLiteSdk() {
        ConfigData config = new ConfigData();
        // Set before applyCommonSettings so that enableNewMV receives true in the lite setup.
        config.grayscale = true;

        com.dalrivio.api.manager.CameraConfiguration cameraConfiguration = new com.dalrivio.api.manager.CameraConfiguration.Builder()
                .useMultiShoot(false)   // 开启或关闭拍照模式
                .setCameraUIType(2)    //设置相机样式
                .setSingleCameraSaveToAlbum(true)  // 设置是否保存到相册
                .setAudioMute(false)
                .setDefaultRearCamera(false)
                .enableAlbum(true)     // 设置拍摄界面是否显示相册按钮
                .hideMV(false)         // 隐藏MV拍摄页面
                .hidePhoto(true)      // 隐藏拍照页面
                .hideRec(true)     //隐藏栏目录制
                .setCameraMVMinTime(3)
                .setCameraMVMaxTime(15)      // MV 拍摄最大时间限制设置
                .setCloudMusicUrl(config.showHints ? config.listUrl : "")
                .setFilterUrl(config.showHints ? config.listUrl : "")
                .enableBeauty(true)
                .get();

        com.dalrivio.api.manager.UIConfiguration.Builder uiConfigurationBuilder = new com.dalrivio.api.manager.UIConfiguration.Builder();
        // The common settings are applied first here, so the chained calls below, including
        // setSoundUrl, are made after them.
        applyCommonSettings(uiConfigurationBuilder, config);
        com.dalrivio.api.manager.UIConfiguration uiConfiguration = uiConfigurationBuilder
                .setVideoProportion(1)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(0)
                .enableAlbumCamera(false)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SOUNDTRACK, true)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.DUBBING, false)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.TITLING, false)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.CLIP_EDITING, false)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, false)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.EFFECTS, false)
                .enableSoundEffect(false)
                .enableDewatermark(false)
                .enableCollage(false)
                .enableGraffiti(false)
                .enableAutoRepeat(false)
                .setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl)
                .get();

        TrimConfiguration trimConfiguration = new TrimConfiguration.Builder()
                .setVideoMinSide(720)
                .setVideoBitRate(4)
                .setDefault1x1CropMode(true)
                .setTrimReturnMode(1)
                .setTrimType(1)
                .enable1x1(false)
                .setTrimDuration(15)
                .get();

        // There is no null check on this path, so the dalrivio service must already exist. The trim
        // configuration is registered after the main configuration.
        BaseSdkEntry.getSdkService().initConfiguration(buildExportConfigurationWithMusic(config), uiConfiguration, cameraConfiguration);
        BaseSdkEntry.getSdkService().initTrimConfiguration(trimConfiguration);

    }

    /**
     * Reads mConfig, so init() must have run. uiStyle is passed straight to setCameraUIType, and
     * only the camera configuration is handed to the service.
     */
    public static void initCameraConfiguration(int uiStyle) {
        ConfigData config = mConfig;
        com.dalrivio.api.manager.CameraConfiguration.Builder cameraBuilder =
                new com.dalrivio.api.manager.CameraConfiguration.Builder();

        cameraBuilder.setVideoMinTime(config.outputWidth)
                .setVideoMaxTime(config.outputHeight)
                .useMultiShoot(config.hasWatermark)
                .setCameraUIType(uiStyle)
                .setSingleCameraSaveToAlbum(config.showGrid)
                .setAudioMute(false)
                .setDefaultRearCamera(config.useHardwareAccel)
                .enableAlbum(config.keepScreenOn)
                .hideMV(config.trimEnabled)
                .hidePhoto(config.mirrorVideo)
                .hideRec(config.flipVideo)
                .setCameraMVMinTime(config.bitRate)
                .setCameraMVMaxTime(config.colorDepth)
                .enableFrontMirror(config.replaceAudio)
                .setOrientation(config.quality)
                .enablePlayMusic(config.fadeOut)
                .enableBeauty(config.fadeIn)
                .setFilterUrl(config.showHints ? config.listUrl : "");
        // The cloud music source is registered only when showHints is set. Without it, the filter
        // URL above is also empty.
        if (config.showHints) {
            cameraBuilder.setCloudMusicUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl, "Jason Shaw", "audionautix.com", "https://audionautix.com", "授权证书", AppConfig.VesystemBaseUrl + "/accredit/accredit.jpg");
        }

        BaseSdkEntry.getSdkService().initConfiguration(cameraBuilder.get());
    }

    /**
     * maxCount limits how many videos and images the album returns. The common settings and the
     * export configuration read mConfig, so init() must run first.
     */
    public static void initAlbumConfiguration(int maxCount) {

        com.dalrivio.api.manager.UIConfiguration.Builder uIConfigurationBuilder =
                new com.dalrivio.api.manager.UIConfiguration.Builder().setAlbumSupportFormat(0)
                .setMediaCountLimit(maxCount)//设置相册获取视频和图片的个数
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.SORT, false)
                        .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.PROPORTION, false)
                        .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, false)
                        .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TRANSITION, false)
                        .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.EDIT, false)
                        .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.COPY, false)
                .enableAlbumCamera(false);
        // Called after the album-specific calls, so the shared resource URLs come from mConfig.
        applyCommonSettings(uIConfigurationBuilder, mConfig);

        com.dalrivio.api.SdkService sdk = BaseSdkEntry.getSdkService();
        if (sdk != null) {
            sdk.initConfiguration(buildExportConfigurationWithMusic(mConfig), uIConfigurationBuilder.get());
        }
    }

    /**
     * Sets the shared resource URLs on a dalrivio UI builder. Every caller passes its own builder,
     * and any calls chained on that builder afterwards come after these.
     */
    public static void applyCommonSettings(com.dalrivio.api.manager.UIConfiguration.Builder builder, ConfigData config) {
        builder
                .enableNewMV(config.grayscale, config.listUrl)
                .setTitlingUrl(config.listUrl)
                .setFontUrl(config.listUrl)
                .setSpecialEffectsUrl(config.listUrl)
                .setFilterUrl(config.listUrl)
                .setTransitionUrl(config.listUrl)
                .setNewMusicUrl(config.listUrl)
                .setNewCloudMusicUrl(ConfigData.categoryListUrl,
                        ConfigData.legacyFileListUrl,
                        "Jason Shaw",
                        "audionautix.com","https://audionautix.com",
                        "授权证书",
                        AppConfig.VesystemBaseUrl + "/accredit/accredit.jpg")
                .setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl)
                .setEffectUrl(config.listUrl)
                .setResouceTypeUrl(ConfigData.categoryListUrl)
                .setAEUrl(ConfigData.fileListUrl);
    }

    /**
     * The lite entry receives maxCount first and selectCount second, which is the reverse of this
     * method's parameter order.
     */
    public static void openAlbum(Context context, int selectCount, int maxCount) {
        com.dalrivio.lite.api.SdkEntry.openAlbum(context, maxCount, selectCount);
    }

    /**
     * Single-item album with a count limit of 1. The resource URLs come from a default ConfigData,
     * while the export side reads mConfig, so init() must have run. There is no null check on the
     * service here.
     */
    public static void initSingleAlbum() {
        com.dalrivio.api.manager.UIConfiguration.Builder builder = new com.dalrivio.api.manager.UIConfiguration.Builder()
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1);
        applyCommonSettings(builder, new ConfigData());
        BaseSdkEntry.getSdkService().initConfiguration(buildExportConfigurationWithMusic(mConfig), builder.get());
    }

    /**
     * Multitrack export settings, used only by initSdk. The watermark is the bundled asset only
     * when autoPlay is set and null otherwise. The trailer image path comes from watermarkText,
     * with trailer duration 2.
     */
    private static ExportConfiguration getExportConfiguration() {
        return new ExportConfiguration.Builder()
                .setSavePath(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/androidvideochanger").getAbsolutePath())
                .saveToAlbum(false) // 导出视频是否显示到相册
                .setRelativePath("androidvideochanger", Environment.DIRECTORY_DCIM + "/androidvideochanger") //设置相对路径  例如：导出到 DCIM/androidvideochanger下, 那么该相对路径即为 "androidvideochanger"
                .setVideoMinSide(960)       //最小边值
                .setVideoBitRate(4)         // 导出视频码率
                .setVideoFrameRate(30)   //视频fps
                .useExportVideoSizeDialog(true)     // 设置导出视频大小是否可选择
                .useCustomExportGuide(true)         //是否开启本方导出引导
                .setVideoDuration(mConfig.volumeLevel)
                .setImportVideoDuration(0)
                .setTrailerPath(mConfig.watermarkText)              // 片尾的图片路径
                .setTrailerDuration(2)
                .setWatermarkPath(mConfig.autoPlay ? WATERMARK_URL : null)    //水印路径
                .setWatermarkGravity(mConfig.jpegQuality)
                .setAdj(5, 5)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .get();
    }

    /**
     * The parameter is named mConfig and shadows the static field, so every mConfig inside this
     * method reads the argument, not the value stored by init(). Video is saved to
     * DCIM/androidvideochanger and separately exported audio to MUSIC/androidvideochanger, both
     * under external storage.
     */
    public static com.dalrivio.api.manager.ExportConfiguration buildExportConfigurationWithMusic(ConfigData mConfig) {
        return new com.dalrivio.api.manager.ExportConfiguration.Builder()
                .setSavePath(
                        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/androidvideochanger").getAbsolutePath(), //视频路径
                        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC + "/androidvideochanger").getAbsolutePath()) //单独导出音频时,音频的存储路径
                .saveToAlbum(false) // 导出视频是否显示到相册
                .setRelativePath("androidvideochanger", Environment.DIRECTORY_DCIM + "/androidvideochanger", Environment.DIRECTORY_MUSIC + "/androidvideochanger") //设置相对路径  例如：导出到 DCIM/androidvideochanger下, 那么该相对路径即为 "androidvideochanger"
                .setVideoMinSide(960)       //最小边值
                .setVideoBitRate(4)         // 导出视频码率
                .setVideoFrameRate(30)   //视频fps
                .setTrailerPath(mConfig.watermarkText)              // 片尾的图片路径
                .setTrailerDuration(2)
                .setVideoDuration(mConfig.volumeLevel)
                .setImportVideoDuration(0)
                .setWatermarkPath(mConfig.autoPlay ? WATERMARK_URL : null)    //水印路径
                .setWatermarkGravity(mConfig.jpegQuality)
                .setAdj(5, 5)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .useCustomExportGuide(true)         //是否开启本方导出引导
                .get();
    }

    /**
     * Used only by initSdk, and reads mConfig. The camera watermark is disabled and its path is
     * null. The header trailer time is fixed at 2, and the end trailer time is taken from
     * scaleFactor.
     */
    private static CameraConfiguration buildCameraConfiguration() {
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        cameraConfigurationBuilder.setVideoMinTime(mConfig.outputWidth)
                .setVideoMaxTime(mConfig.outputHeight)
                .useMultiShoot(mConfig.hasWatermark) //开启或关闭拍照模式
                .setCameraUIType(1) //设置相机样式
                .setSingleCameraSaveToAlbum(mConfig.showGrid) // 设置是否保存到相册
                .setAudioMute(false)
                .enableIxneto(false)
                .setDefaultRearCamera(mConfig.useHardwareAccel)
                .enableAlbum(false)     // 设置拍摄界面是否显示相册按钮
                .hideMV(mConfig.trimEnabled)         // 隐藏MV拍摄页面
                .hidePhoto(mConfig.mirrorVideo)      // 隐藏拍照页面
                .hideRec(mConfig.flipVideo)     //隐藏栏目录制
                .setCameraMVMinTime(mConfig.bitRate)
                .setCameraMVMaxTime(mConfig.colorDepth)
                .enableWatermark(false)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, mConfig.scaleFactor)
                .enableAntiChange(mConfig.stripAudio)
                .enableFrontMirror(mConfig.replaceAudio)
                .setOrientation(mConfig.quality)
                .enablePlayMusic(mConfig.fadeOut)		 //开启或关闭拍摄界面内置音乐的播放
                .enableBeauty(mConfig.fadeIn)
                .setFilterUrl(mConfig.showHints ? mConfig.listUrl : "")
                .setWatermarkPath(null)
                .setWatermarkGravity(Gravity.START | Gravity.TOP )
                .setAdj(50, 30);

        // The cloud music source is added only when showHints is set, matching the empty filter
        // URL used otherwise.
        if (mConfig.showHints) {
            // 配置云音乐地址
            cameraConfigurationBuilder.setCloudMusicUrl(
                    ConfigData.categoryListUrl,
                    ConfigData.legacyFileListUrl,
                    "Jason Shaw",
                    "audionautix.com","https://audionautix.com",
                    "授权证书",
                    AppConfig.VesystemBaseUrl + "/accredit/accredit.jpg"
            );
        }

        return cameraConfigurationBuilder.get();

    }

    /**
     * Online material URLs are configured only when showHints is true. The sound and resource-type
     * URLs are set in both cases.
     */
    private static UIConfiguration buildUIConfiguration() {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(mConfig.loopPlayback)
                .setVideoProportion(mConfig.displayMode)
                .setMediaCountLimit(mConfig.orientation)
                .enableAlbumCamera(mConfig.enableZoom)
                .setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl)
                .setResourceTypeUrl(ConfigData.categoryListUrl)
                .setUploadContent(ConfigData.ugcFileCreateUrl)
                .setUploadType(ConfigData.ugcCategoryCreateUrl)
                .setBackupUrl(ConfigData.backupUrl)
                .setFunctionCheckUrl(ConfigData.serviceListUrl)
                .setStickerVer(146)
                .setHideTemplate(true)
                .setSubVer(146)
                .setEditModel(0);

        if (mConfig.showHints) {
            // 启用在线资源时配置各素材地址
            builder.setTitlingUrl(mConfig.listUrl)
                    .setFontUrl(mConfig.listUrl)
                    .setSpecialEffectsUrl(mConfig.listUrl)
                    .setFilterUrl(mConfig.listUrl)
                    .setBackground(mConfig.listUrl)
                    .setEffectUrl(mConfig.listUrl)
                    .setTransitionUrl(mConfig.listUrl)
                    .setCloudMusicUrl(mConfig.listUrl)
                    .setNewCloudMusicUrl(
                            ConfigData.categoryListUrl,
                            ConfigData.legacyFileListUrl,
                            "Jason Shaw",
                            "audionautix.com", "https://audionautix.com",
                            "授权证书",
                            AppConfig.VesystemBaseUrl + "/accredit/accredit.jpg")
                    .setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl)
                    .setResourceTypeUrl(ConfigData.categoryListUrl);
        }

        return builder.get();
    }
}
