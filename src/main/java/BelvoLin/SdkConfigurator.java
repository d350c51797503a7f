/*
 * Builds configuration objects for video SDK services and registers each set through an
 * initConfiguration call. Most entry points use the dalrivio service from BaseSdkEntry; initSdk
 * uses the one from SdkEntry. Each entry takes its settings either from a fresh ConfigData or from
 * the static mConfig that init() assigns. applyCommonSettings supplies the shared resource URLs
 * for the dalrivio UI builders, and buildExportConfigurationWithMusic supplies their export
 * settings. Call init() before initSdk, initCameraConfiguration, initAlbumConfiguration or
 * initSingleAlbum, since those read mConfig.
 */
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
     * Only init() assigns this field, so within this class it only ever holds a
     * default-constructed ConfigData. It stays null until init() runs, and every method that reads
     * it throws NullPointerException before then.
     */
    private static ConfigData mConfig;
    /**
     * Bundled asset that both export builders use as the watermark when useWatermark is set.
     */
    private static String WATERMARK_URL = "asset://video_water.png";

    /**
     * mConfig must be assigned before initSdk(), because the multitrack builders dereference it
     * directly and would throw NullPointerException while it is null. initDefaults() does not read
     * mConfig; it configures the dalrivio service from a fresh ConfigData.
     */
    public static void init() {
        // Each call replaces the previous mConfig with a new default instance, so nothing carries
        // over from an earlier init().
        mConfig = new ConfigData();
        // Configures the dalrivio service first. The next line configures the SdkEntry service,
        // which is the step that needs mConfig.
        initDefaults();
        initSdk();
    }

    /**
     * Initialize default configuration for SDK
     */
    public static void initDefaults() {
        // Defaults mean whatever a no-argument ConfigData holds. The static mConfig plays no part
        // here, even after init().
        applyConfiguration(new ConfigData());
    }

    /**
     * Each visibility or enable flag is read from the ConfigData field named for the module it
     * controls. TRANSITION is always shown, whatever the config says.
     */
    private static void applyConfiguration(ConfigData config) {
        // This chain sets the effect URL to ConfigData.fileListUrl. applyCommonSettings, called
        // just below on the same builder, sets the effect URL again with config.listUrl, so the
        // order of these two steps decides which call comes last.
        com.dalrivio.api.manager.UIConfiguration.Builder builder = new com.dalrivio.api.manager.UIConfiguration.Builder()
                .enableCollage(config.enableCollage)
                .enableCover(config.enableCover)
                .enableGraffiti(config.enableGraffiti)
                .enableSoundEffect(config.enableSoundEffect)
                .enableDewatermark(config.enableDewatermark)
                .enableDraft(config.enableDraft)
                .enableWizard(config.enableWizard)
                .enableAutoRepeat(config.enableAutoRepeat)
                .setVoiceLayoutType(config.voiceLayoutType)
                .setAlbumSupportFormat(config.albumSupportFormat)
                .setVideoProportion(config.videoProportion)
                .setMediaCountLimit(config.mediaCountLimit)
                .enableAlbumCamera(config.enableAlbumCamera)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SOUNDTRACK, config.showSoundtrack)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.DUBBING, config.showDubbing)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SOUND, config.showSound)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.MUSIC_MANY, config.showMusicMany)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.FILTER, config.showFilter)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.TITLING, config.showTitling)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, config.showSpecialEffects)
                .setEffectUrl(ConfigData.fileListUrl)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.EFFECTS, config.showEffects)
                .setEditAndExportModuleVisibility(com.dalrivio.api.manager.UIConfiguration.EditAndExportModules.CLIP_EDITING, config.showClipEditing)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, config.showImageDurationControl)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.EDIT, config.showEdit)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TRIM, config.showTrim)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, config.showVideoSpeedControl)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.SPLIT, config.showSplit)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.COPY, config.showCopy)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.PROPORTION, config.showProportion)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.SORT, config.showSort)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TEXT, config.showText)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.REVERSE, config.showReverse)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.VOLUME, config.showVolume)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.ROTATE, config.showRotate)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.FLIPVERTICAL, config.showFlipVertical)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.FLIPHORIZONTAL, config.showFlipHorizontal)
                .setClipEditingModuleVisibility(com.dalrivio.api.manager.UIConfiguration.ClipEditingModules.TRANSITION, true);
        // The shared URLs are applied after all the visibility flags above and before the extra
        // URL and flag calls that follow.
        applyCommonSettings(builder, config);
        // This line and the next two use static ConfigData URLs, so they are the same whichever
        // ConfigData is passed in.
        builder.setSoundUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl);
        builder.setResouceTypeUrl(ConfigData.categoryListUrl);
        builder.setAEUrl(ConfigData.fileListUrl);
        // get() is called only after every setter, so the two flags set here are part of the built
        // UIConfiguration.
        com.dalrivio.api.manager.UIConfiguration uiConfiguration = builder
                .enableLocalMusic(config.enableLocalMusic)
                .enableTitlingAndSpecialEffectOuter(config.enableTitlingAndSpecialEffectOuter)
                .get();

        // If the dalrivio service is not available, this configuration is dropped without any error.
        com.dalrivio.api.SdkService sdkService = BaseSdkEntry.getSdkService();
        if (sdkService != null) {
            // The export settings come from the same config as the UI flags, so watermark, trailer
            // path, trailer duration and video duration follow the argument, not mConfig.
            sdkService.initConfiguration(buildExportConfigurationWithMusic(config), uiConfiguration);
        }
    }

    /**
     * Configures the multitrack service from SdkEntry, which is separate from the dalrivio service
     * that BaseSdkEntry returns elsewhere in this class. Nothing is applied when getSdkService()
     * returns null.
     */
    public static void initSdk() {
        // The three builders below run before the service null check, so they read mConfig even
        // when no service is returned.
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

    /**
     * Needs no prior init(): it reads a fresh ConfigData rather than mConfig, and fixes most
     * values inline.
     */
    public static void initLiteSdk() {
        ConfigData config = new ConfigData();
        // Matters because applyCommonSettings passes config.enableNewMV to enableNewMV. Without
        // this line the fresh default would be used.
        config.enableNewMV = true;

        // Of the three pages toggled here, only the MV page is left unhidden, with an MV time
        // window of 3 to 15. The cloud music and filter URLs are empty unless the fresh config's
        // enableOnlineResources is true.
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
                .setCloudMusicUrl(config.enableOnlineResources ? config.listUrl : "")
                .setFilterUrl(config.enableOnlineResources ? config.listUrl : "")
                .enableBeauty(true)
                .get();

        com.dalrivio.api.manager.UIConfiguration.Builder uiConfigurationBuilder = new com.dalrivio.api.manager.UIConfiguration.Builder();
        // The common URLs are applied before the lite overrides chained below, so every setter in
        // that chain is called after them.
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

        // A separate trim configuration. It is registered with its own call after the main
        // configuration.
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
        // getSdkService() is called again here rather than reusing a variable, so both calls rely
        // on the service still being available.
        BaseSdkEntry.getSdkService().initTrimConfiguration(trimConfiguration);

    }

    /**
     * Camera settings come from mConfig, so init() must run first. Only the UI style comes from
     * the caller; audio mute is fixed at false.
     */
    public static void initCameraConfiguration(int uiStyle) {
        // A local alias of the static field. The builder chain below reads every config value
        // through it.
        ConfigData config = mConfig;
        com.dalrivio.api.manager.CameraConfiguration.Builder cameraBuilder =
                new com.dalrivio.api.manager.CameraConfiguration.Builder();

        cameraBuilder.setVideoMinTime(config.videoMinTime)
                .setVideoMaxTime(config.videoMaxTime)
                .useMultiShoot(config.useMultiShoot)
                .setCameraUIType(uiStyle)
                .setSingleCameraSaveToAlbum(config.singleCameraSaveToAlbum)
                .setAudioMute(false)
                .setDefaultRearCamera(config.defaultRearCamera)
                .enableAlbum(config.enableAlbum)
                .hideMV(config.hideMV)
                .hidePhoto(config.hidePhoto)
                .hideRec(config.hideRec)
                .setCameraMVMinTime(config.cameraMVMinTime)
                .setCameraMVMaxTime(config.cameraMVMaxTime)
                .enableFrontMirror(config.enableFrontMirror)
                .setOrientation(config.cameraOrientation)
                .enablePlayMusic(config.enablePlayMusic)
                .enableBeauty(config.enableBeauty)
                .setFilterUrl(config.enableOnlineResources ? config.listUrl : "");
        // The cloud music source is registered only when enableOnlineResources is set. Without it, the filter
        // URL above is also empty.
        if (config.enableOnlineResources) {
            // The first two arguments are static ConfigData URLs. The licence image URL is formed
            // by appending a fixed path to AppConfig.VesystemBaseUrl.
            cameraBuilder.setCloudMusicUrl(ConfigData.categoryListUrl, ConfigData.legacyFileListUrl, "Jason Shaw", "audionautix.com", "https://audionautix.com", "授权证书", AppConfig.VesystemBaseUrl + "/accredit/accredit.jpg");
        }

        // Registers only a camera configuration, with no export or UI part. There is no null
        // check, so a missing service throws NullPointerException here.
        BaseSdkEntry.getSdkService().initConfiguration(cameraBuilder.get());
    }

    /**
     * Sets the album limit to maxCount and hides six clip editing modules. TRANSITION is hidden
     * here, whereas applyConfiguration always shows it.
     */
    public static void initAlbumConfiguration(int maxCount) {

        // The album support format is 0 here. The lite and single-album paths use 1.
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
        // The mConfig argument must be non-null, because applyCommonSettings dereferences it
        // straight away. The common URLs are added after the album settings chained above.
        applyCommonSettings(uIConfigurationBuilder, mConfig);

        com.dalrivio.api.SdkService sdk = BaseSdkEntry.getSdkService();
        if (sdk != null) {
            // The export part uses mConfig, so its watermark, trailer and duration settings match
            // the ones initSdk's camera and export builders read.
            sdk.initConfiguration(buildExportConfigurationWithMusic(mConfig), uIConfigurationBuilder.get());
        }
    }

    /**
     * Sets the shared resource URLs on a dalrivio UI builder. Every caller passes its own builder,
     * and any calls chained on that builder afterwards come after these.
     */
    public static void applyCommonSettings(com.dalrivio.api.manager.UIConfiguration.Builder builder, ConfigData config) {
        // Only two inputs depend on config: enableNewMV and listUrl. The cloud music, sound,
        // resource type and AE URLs use static ConfigData fields, so they are the same for every
        // config. With listUrl set to some value U, the new MV, titling, font, special effects,
        // filter, transition, new music and effect URLs all become U.
        builder
                .enableNewMV(config.enableNewMV, config.listUrl)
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

    public static void openAlbum(Context context, int selectCount, int maxCount) {
        // The argument order differs from this method's parameters. This method takes selectCount
        // then maxCount, but the lite SdkEntry call receives maxCount first. The call goes to the
        // lite SdkEntry, not BaseSdkEntry.
        com.dalrivio.lite.api.SdkEntry.openAlbum(context, maxCount, selectCount);
    }

    /**
     * The builder allows one media item in format 1. Its URLs come from a fresh ConfigData, but
     * the export settings come from mConfig, so init() is still required.
     */
    public static void initSingleAlbum() {
        com.dalrivio.api.manager.UIConfiguration.Builder builder = new com.dalrivio.api.manager.UIConfiguration.Builder()
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1);
        applyCommonSettings(builder, new ConfigData());
        // There is no null check on the service. The single-argument export builder dereferences
        // mConfig and throws NullPointerException if init() has not run.
        BaseSdkEntry.getSdkService().initConfiguration(buildExportConfigurationWithMusic(mConfig), builder.get());
    }

    /**
     * Multitrack export settings, used only by initSdk. The watermark is the bundled asset only
     * when useWatermark is set and null otherwise. The trailer image path comes from trailerPath,
     * with trailer duration 2.
     */
    private static ExportConfiguration getExportConfiguration() {
        // The save path is the external storage root plus DCIM/androidvideochanger; a root of
        // /storage/emulated/0 gives /storage/emulated/0/DCIM/androidvideochanger. Unlike
        // buildExportConfigurationWithMusic, it has no separate audio path and it enables the
        // export size dialog.
        return new ExportConfiguration.Builder()
                .setSavePath(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/androidvideochanger").getAbsolutePath())
                .saveToAlbum(false) // 导出视频是否显示到相册
                .setRelativePath("androidvideochanger", Environment.DIRECTORY_DCIM + "/androidvideochanger") //设置相对路径  例如：导出到 DCIM/androidvideochanger下, 那么该相对路径即为 "androidvideochanger"
                .setVideoMinSide(960)       //最小边值
                .setVideoBitRate(4)         // 导出视频码率
                .setVideoFrameRate(30)   //视频fps
                .useExportVideoSizeDialog(true)     // 设置导出视频大小是否可选择
                .useCustomExportGuide(true)         //是否开启本方导出引导
                .setVideoDuration(mConfig.videoDuration)
                .setImportVideoDuration(0)
                .setTrailerPath(mConfig.trailerPath)              // 片尾的图片路径
                .setTrailerDuration(2)
                .setWatermarkPath(mConfig.useWatermark ? WATERMARK_URL : null)    //水印路径
                .setWatermarkGravity(mConfig.watermarkGravity)
                .setAdj(5, 5)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .get();
    }

    /**
     * The parameter named mConfig shadows the static field, so every value comes from the
     * argument. Within this class, applyConfiguration passes its own config, initLiteSdk passes a
     * fresh one, and the album methods pass the static field. A null argument throws
     * NullPointerException at the first field read.
     */
    public static com.dalrivio.api.manager.ExportConfiguration buildExportConfigurationWithMusic(ConfigData mConfig) {
        // This takes two save paths: DCIM/androidvideochanger for video, and
        // Music/androidvideochanger under external storage for audio exported on its own. The
        // relative paths follow the same pair.
        return new com.dalrivio.api.manager.ExportConfiguration.Builder()
                .setSavePath(
                        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/androidvideochanger").getAbsolutePath(), //视频路径
                        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC + "/androidvideochanger").getAbsolutePath()) //单独导出音频时,音频的存储路径
                .saveToAlbum(false) // 导出视频是否显示到相册
                .setRelativePath("androidvideochanger", Environment.DIRECTORY_DCIM + "/androidvideochanger", Environment.DIRECTORY_MUSIC + "/androidvideochanger") //设置相对路径  例如：导出到 DCIM/androidvideochanger下, 那么该相对路径即为 "androidvideochanger"
                .setVideoMinSide(960)       //最小边值
                .setVideoBitRate(4)         // 导出视频码率
                .setVideoFrameRate(30)   //视频fps
                .setTrailerPath(mConfig.trailerPath)              // 片尾的图片路径
                .setTrailerDuration(2)
                .setVideoDuration(mConfig.videoDuration)
                .setImportVideoDuration(0)
                .setWatermarkPath(mConfig.useWatermark ? WATERMARK_URL : null)    //水印路径
                .setWatermarkGravity(mConfig.watermarkGravity)
                .setAdj(5, 5)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .useCustomExportGuide(true)         //是否开启本方导出引导
                .get();
    }

    /**
     * Used only by initSdk, and reads mConfig. The camera watermark is disabled and its path is
     * null. The header trailer time is fixed at 2, and the end trailer time is taken from
     * endTrailerTime.
     */
    private static CameraConfiguration buildCameraConfiguration() {
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        // Camera UI type 1 and the hidden album button are fixed here. initCameraConfiguration
        // instead takes the UI style from its caller and the album button from config.
        cameraConfigurationBuilder.setVideoMinTime(mConfig.videoMinTime)
                .setVideoMaxTime(mConfig.videoMaxTime)
                .useMultiShoot(mConfig.useMultiShoot) //开启或关闭拍照模式
                .setCameraUIType(1) //设置相机样式
                .setSingleCameraSaveToAlbum(mConfig.singleCameraSaveToAlbum) // 设置是否保存到相册
                .setAudioMute(false)
                .enableIxneto(false)
                .setDefaultRearCamera(mConfig.defaultRearCamera)
                .enableAlbum(false)     // 设置拍摄界面是否显示相册按钮
                .hideMV(mConfig.hideMV)         // 隐藏MV拍摄页面
                .hidePhoto(mConfig.hidePhoto)      // 隐藏拍照页面
                .hideRec(mConfig.hideRec)     //隐藏栏目录制
                .setCameraMVMinTime(mConfig.cameraMVMinTime)
                .setCameraMVMaxTime(mConfig.cameraMVMaxTime)
                .enableWatermark(false)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, mConfig.endTrailerTime)
                .enableAntiChange(mConfig.enableAntiChange)
                .enableFrontMirror(mConfig.enableFrontMirror)
                .setOrientation(mConfig.cameraOrientation)
                .enablePlayMusic(mConfig.enablePlayMusic)		 //开启或关闭拍摄界面内置音乐的播放
                .enableBeauty(mConfig.enableBeauty)
                .setFilterUrl(mConfig.enableOnlineResources ? mConfig.listUrl : "")
                .setWatermarkPath(null)
                .setWatermarkGravity(Gravity.START | Gravity.TOP )
                .setAdj(50, 30);

        // The cloud music source is added only when enableOnlineResources is set, matching the empty filter
        // URL used otherwise.
        if (mConfig.enableOnlineResources) {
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

        // get() runs after the conditional cloud music step, so that URL is included only when
        // online resources are enabled.
        return cameraConfigurationBuilder.get();

    }

    /**
     * Online material URLs are configured only when enableOnlineResources is true. The sound and resource-type
     * URLs are set in both cases.
     */
    private static UIConfiguration buildUIConfiguration() {
        // The upload, backup and function check URLs come from static ConfigData fields and are
        // set whatever enableOnlineResources is. The sticker and sub version values, 146, are
        // passed as fixed literals.
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(mConfig.useCustomAlbum)
                .setVideoProportion(mConfig.videoProportion)
                .setMediaCountLimit(mConfig.mediaCountLimit)
                .enableAlbumCamera(mConfig.enableAlbumCamera)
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

        // When this is false, none of the listUrl setters run, and the builder keeps whatever
        // those fields held beforehand.
        if (mConfig.enableOnlineResources) {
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

        // Returns the configuration that initSdk passes to the SdkEntry service, together with the
        // export and camera configurations.
        return builder.get();
    }
}
