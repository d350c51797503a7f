package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.callback.ISdkCallBack;
import com.pelvovik.database.DraftData;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the multitrack editor: initialized once with the app's keys, paths and callbacks; it
 * holds the configuration service, opens the editor and its drafts, and carries the app's answer
 * to an export request back to the waiting screen.
 */
public class SdkEntry {
    private static final String TAG = "SdkEntry";

    /** The export that runs now, so that it can be cancelled. */
    public static ExportHandler mExportHandler;

    private static SdkService sSdkService;
    private static ISdkCallBack sSdkCallBack;
    private static IExportCallBack sExportCallBack;
    private static String sEditPath;
    private static DraftExport sPendingDraftExport;

    /** A draft export waiting for the app's answer. */
    private interface DraftExport {
        void run(boolean withWatermark);
    }

    public static boolean initialize(Context context, String editPath, String appKey, String appSecret,
                                     String licenseKey, ISdkCallBack sdkCallBack, IExportCallBack exportCallBack) {
        sEditPath = editPath;
        sSdkCallBack = sdkCallBack;
        sExportCallBack = exportCallBack;
        // The editor's working folders live under the edit path.
        PathUtils.initialize(context, editPath != null ? new File(editPath) : null);
        if (sSdkService == null) {
            sSdkService = new SdkService();
        }
        return true;
    }

    public static SdkService getSdkService() {
        return sSdkService;
    }

    public static ISdkCallBack getSdkCallBack() {
        return sSdkCallBack;
    }

    public static IExportCallBack getExportCallBack() {
        return sExportCallBack;
    }

    /**
     * The app's answer to IExportCallBack.onExport: the waiting screen gets "msg_export" and
     * exports, with the watermark when withWatermark is true.
     */
    public static void onContinueExport(Context context, boolean withWatermark) {
        DraftExport draftExport = sPendingDraftExport;
        sPendingDraftExport = null;
        if (draftExport != null) {
            draftExport.run(withWatermark);
            return;
        }
        Intent intent = new Intent("msg_export");
        intent.putExtra("msg_export_watermark", withWatermark);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The answer for a template export: it goes on with the export panel's own settings. */
    public static void onContinueExportTemplate(Context context) {
        Intent intent = new Intent("msg_export");
        intent.putExtra("msg_export_config", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static List<IShortVideoInfo> getDraftList(Context context) {
        DraftData.getInstance().initilize(context);
        return DraftData.getInstance().getAll();
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo info) {
        return info != null && DraftData.getInstance().delete(info.getId());
    }

    /** Opens a draft (its id under "draft_edit") in the editor; its result comes back under requestCode. */
    public static void onEditDraft(Activity activity, IShortVideoInfo info, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", toScenes(info)).putExtra("draft_edit", info.getId());
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens a draft in the editor from a fragment; its result comes back to that fragment. */
    public static void onEditDraft(Fragment fragment, IShortVideoInfo info, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), EditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", toScenes(info)).putExtra("draft_edit", info.getId());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Exports a draft after the app's export callback lets it go on, and returns the path it
     * will be written to. Progress and the end go to listener.
     */
    public static String onExportDraft(Context context, IShortVideoInfo info, ExportListener listener,
                                       boolean onlyAudio) {
        final ShortVideoInfoImp draft = DraftData.getInstance().getDraft(info.getId());
        ExportHandler handler = new ExportHandler(context, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String exported) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void addData(VirtualVideo video) {
                for (Scene scene : draft.getSceneList()) {
                    video.addScene(scene);
                }
                for (SoundInfo sound : draft.getMusicInfos()) {
                    video.addMusic(sound.getMusic());
                }
            }
        });
        handler.setExportListener(listener);
        ExportConfiguration exportConfig = sSdkService.getExportConfig();
        String dir = onlyAudio && exportConfig.audioSaveDir != null ? exportConfig.audioSaveDir : exportConfig.videoSaveDir;
        String path = new File(dir != null ? dir : sEditPath, (onlyAudio ? "AUDIO_" : "VIDEO_") + System.currentTimeMillis()
                + (onlyAudio ? ".m4a" : ".mp4")).getAbsolutePath();
        sPendingDraftExport = withWatermark -> handler.onExport(withWatermark, new VideoConfig(), onlyAudio, 0, path);
        if (sExportCallBack != null) {
            sExportCallBack.onExport(context);
        }
        return path;
    }

    /** The album of the editor; the picked media open in the editor. */
    public static void selectMediaNew(Context context, int requestCode) {
        start(context, new Intent().setClassName(context, "com.pelvovik.activity.SelectMediaActivity"), requestCode);
    }

    public static void virtualLiveRoom(Activity context, int requestCode) {
        start(context, new Intent().setClassName(context, "com.pelvovik.demo.live.LiveRoomActivity"), requestCode);
    }

    /** The draft's scenes as saved, each media at its volume. */
    private static ArrayList<Scene> toScenes(IShortVideoInfo info) {
        return DraftData.getInstance().getDraft(info.getId()).getSceneList();
    }

    /** A screen this build does not register is reported, not started. */
    private static void start(Context context, Intent intent, int requestCode) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "screen not registered: " + intent.getComponent());
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
