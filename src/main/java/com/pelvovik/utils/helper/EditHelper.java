/*
 * Renders a freeze frame of a scene into a JPEG, and keeps picture-in-picture items and the
 * effects on them in step with a VirtualVideo. createFreezePath sizes a bitmap from the export
 * configuration's minimum video side and the aspect ratio, takes a snapshot at the given time into
 * it, and returns the saved file path. replacePipMedia passes a pip and the item after it in the
 * sorted list to DataManager.upInsertCollage. updateEffectOnPip moves every effect bound to a
 * removed pip onto a new media object.
 */
package com.pelvovik.utils.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.utils.BitmapUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

public class EditHelper {

    /**
     * 定格
     *
     * @param context
     * @param iRatio
     * @param scene    是片段
     * @param cuttrim
     * @return
     */
    public static String createFreezePath(Context context, float iRatio, Scene scene, float cuttrim) {
        String outFreezePath = null;

        // The short side is at least videoMinSide; with 720 and ratio 1.778 the width becomes 1280
        // and the height 720, and with ratio 0.5625 the width stays 720 and the height becomes
        // 1280.
        int videoMinSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        int iWidth = videoMinSide;
        if (iRatio > 1.0f) {
            iWidth = (int) (iWidth * iRatio);
        }
        int iHeight = (int) (iWidth / iRatio);

        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(scene);
        boolean getSnapshot = virtualVideo.getSnapshot(context, cuttrim, bitmap, true);
        if (getSnapshot) {
            // The path is set only when the snapshot succeeds, so a null return means no file was
            // written.
            outFreezePath = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
            BitmapUtils.saveBitmapToFile(bitmap, outFreezePath, false);
        }
        // Recycled on both branches, once the bitmap has been saved or discarded.
        bitmap.recycle();
        return outFreezePath;
    }

    /**
     * 替换画中画的媒体
     *
     * @param editDataHandler
     * @param pip
     * @param virtualVideo
     */
    public static void replacePipMedia(EditDataHandler editDataHandler, CollageInfo pip, VirtualVideo virtualVideo) {
        IPip nextPipMedia = null;
        // indexOf gives -1 when the pip is absent, and the last index has no follower, so in both
        // cases null is passed as the next item.
        int pipindex = editDataHandler.getPipSortList().indexOf(pip);
        if (pipindex >= 0 && pipindex < editDataHandler.getPipSortList().size() - 1) {
            nextPipMedia = editDataHandler.getPipSortList().get(pipindex + 1);
        }

        DataManager.upInsertCollage(virtualVideo, pip, nextPipMedia);
    }

    /**
     * 更新画中画上面的特效
     *
     * @param mEffectList
     * @param NewMdieaObject
     * @param oRemoveMedia
     * @param virtualVideo
     */
    public static void updateEffectOnPip(ArrayList<ExtEffectInfo> mEffectList, MediaObject NewMdieaObject, CollageInfo oRemoveMedia, VirtualVideo virtualVideo) {
        // A null or empty list leaves the video unchanged.
        if (mEffectList != null && mEffectList.size() > 0) {
            int id = oRemoveMedia.getId();
            List<ExtEffectInfo> pipList = new ArrayList<>();
            for (ExtEffectInfo effect : mEffectList) {
                MediaObject pip = effect.getPIPMediaobject();
                if (pip != null) {
                    // A tagged effect is matched by the tag's pip id, and an untagged one by its
                    // own media object's id.
                    EffectsTag effectsTag = (EffectsTag) effect.getTag();
                    if (effectsTag == null) {
                        if (pip.getId() == id) {
                            effect.setPIPMediaobject(NewMdieaObject);
                            pipList.add(effect);
                        }
                    } else if (effectsTag.getPipId() == oRemoveMedia.getId()) {
                        effect.setPIPMediaobject(NewMdieaObject);
                        pipList.add(effect);
                    }

                }
            }
            // Matches are collected first and pushed to the video only after the scan.
            if (pipList.size() > 0) {
                for (ExtEffectInfo effectInfo : pipList) {
                    virtualVideo.updatePip(effectInfo);
                }
            }
        }
    }


}
