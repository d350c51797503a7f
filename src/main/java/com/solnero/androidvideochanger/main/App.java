/*
 * Initialises the app's shared helpers and libraries once in onCreate, publishing this instance
 * first so getInstance works for code run during that setup. It then records the display size and
 * the size ranges of the device's AVC encoder in public fields read through the instance.
 */
package com.solnero.androidvideochanger.main;

import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Range;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravotra.loginandpaylib.PayVipEntry;
import com.elvivik.allcommon.utils.ChannelHelper;
import com.elvivik.allcommon.utils.SharedPrefs;
import com.elvivik.allcommon.utils.SoDynamicLoadingUtils;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils;
import com.solnero.androidvideochanger.audioconvertabout.configs.profiles.AppContext;
import com.solnero.androidvideochanger.receiver.MyIncriptionReceiver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.common.AppConfig;
import app.context.AppContextHolder;
import com.bravotra.vecameravideochanger.utils.InscriptionUitl;
import app.convert.ActivityTracker;
import app.database2.DatabaseHolder;
import app.model2.ColorAdjustment;
import app.toast.PrefsStore;

/**
 * The application: holds the process-wide state that the screens share (the current entry's
 * names, thumbnail caches, the recorder's colour settings, the screen's size and the encoder's
 * limits).
 */
public class App extends Hilt_App {
    /**
     * Null until onCreate runs; getInstance returns this field without a check.
     */
    public static App instance;
    public static long startTime;
    public static IWXAPI wxApi;

    public ColorAdjustment statsHolder = new ColorAdjustment();
    /**
     * Two separate caches from string key to Bitmap; neither is filled or read in this class.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public HashMap<String, Bitmap> hashMap = new HashMap<>();
    public Range<Integer> supportedWidths;
    public Range<Integer> supportedHeights;
    /**
     * Set to the same Range object as supportedWidths by readEncoderLimits on either path, so it
     * is non-null after onCreate.
     */
    public Range<Integer> widths;
    /** The screen's width and height in pixels: the recorder keeps their ratio. */
    public int maxFrameRate;
    public int maxBitrate;
    public boolean ready;
    /**
     * Both names start empty rather than null, so callers get "" before any setter runs.
     */
    private String nickname = "";
    private String categoryName = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any helper is initialised, so a helper that calls App.getInstance() during
        // its own init sees this object.
        instance = this;
        AppContextHolder.INSTANCE.init(this);
        AppContext.INSTANCE.init(this);
        InscriptionUitl.INSTANCE.init(this);
        // the teleprompter module keeps its own (its notification, floating board and settings read it)
        com.zaltevio.inscriptionuimodule.InscriptionUitl.INSTANCE.init(this);
        // Opens the allcommon preference store before the channel is written into it below.
        SharedPrefs.init(this, "allcommon");
        // The channel that every request's X-Channel header carries (UserHelper.channel).
        SharedPrefs.putString2("allcomChannel", ChannelHelper.INSTANCE.getApkChannel(this));
        // The editor's native libraries ship with the app: nothing to download.
        SoDynamicLoadingUtils.INSTANCE.init(this, false);
        ProfileApp.getInstance().init(this);
        ProfileApp.getInstance().initData();
        ToastUtils.INSTANCE.init(this);
        PayVipEntry.getInstance().setApplication(this);
        PrefsStore.init(this);
        ActivityTracker.init(this);
        DatabaseHolder.init(this);
        // The receiver is registered on the process-wide LocalBroadcastManager for
        // action_icp_point_click and stays registered for the life of the process, as nothing here
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(new MyIncriptionReceiver(),
                new IntentFilter("action_icp_point_click"));
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WxAppId);
        // maxFrameRate receives the display height in pixels and maxBitrate the width; a 1080 x
        // 2400 portrait display, for example, gives 2400 and 1080.
        maxFrameRate = getResources().getDisplayMetrics().heightPixels;
        maxBitrate = getResources().getDisplayMetrics().widthPixels;
        readEncoderLimits();
    }

    /** The limits of the first AVC encoder; the common 1080p limits where the device has none. */
    private void readEncoderLimits() {
        // Defaults apply if no encoder matches: widths 176 to 1920 and heights 144 to 1080.
        supportedWidths = Range.create(176, 1920);
        supportedHeights = Range.create(144, 1080);
        // REGULAR_CODECS lists only codecs usable for normal playback and encoding on this device;
        // decoders are skipped below.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // The MIME type is compared ignoring case, and the first match returns at once, so
                // later AVC encoders never override the ranges.
                if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    MediaCodecInfo.VideoCapabilities video =
                            info.getCapabilitiesForType(type).getVideoCapabilities();
                    supportedWidths = video.getSupportedWidths();
                    supportedHeights = video.getSupportedHeights();
                    widths = supportedWidths;
                    return;
                }
            }
        }
        widths = supportedWidths;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isReady() {
        return ready;
    }
}
