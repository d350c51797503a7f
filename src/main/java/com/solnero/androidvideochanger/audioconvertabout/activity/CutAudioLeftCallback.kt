/*
 * Continues a cut once the left segment has been cropped. It stores that segment's path, then
 * crops the right segment, from the selection end to the full duration, into a new timestamp-named
 * mp3. Finally it loads both segments into the virtual audio and crops them together into
 * destFile, reporting through the shared callback. Paths pass between the nested callbacks through
 * ObjectRefs.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioCutModel
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import com.alvaza.Music
import java.io.File
import kotlin.jvm.internal.Ref

internal class CutAudioLeftCallback(
    private val leftFilePath: Ref.ObjectRef<String>,
    private val activity: AudioEditorActivity,
    private val music: Music,
    private val callback: AudioCutModel.AudioCutModelCallback,
    private val rightFilePath: Ref.ObjectRef<String>,
    private val destFile: String
) : AudioCutModel.DelPartCropCallBack {

    override fun onSuccess(filePath: String) {
        // Storing the path here lets the nested right-side callback read it later.
        leftFilePath.element = filePath
        activity.destFileRight = File(
            activity.folder,
            "" + System.currentTimeMillis() + ".mp3"
        );
        // The range runs from the selection end to the end of the audio, both scaled by speed into
        // player time before conversion to seconds.
        music.setTimeRange(
            millisFloatToSeconds(activity.mSelectEndTime * activity.mPlayerSpeed),
            millisFloatToSeconds(activity.mAudioDurationMs * activity.mPlayerSpeed)
        )
        // 淡入淡出
        music
            .setFadeInOut(0f, activity.mBinding.fadeOutSeekBar.getProgress().toFloat());
        activity.mVirtualAudio.addMusic(music);
        activity.audioCutModel.doCropDoublePart(
            callback,
            activity.mAudioFilePath,
            activity.destFileRight.getAbsolutePath(),
            activity.mVirtualAudio,
            330,
            object : AudioCutModel.DelPartCropCallBack {
                override fun onSuccess(filePath: String) {
                    rightFilePath.element = filePath
                    activity.mVirtualAudio.reset()
                    activity.mVirtualAudio.addMusic(
                        activity.mVirtualAudio.createMusic(
                            leftFilePath.element
                        )
                    )
                    // Left is added before right, so the final doCrop receives the pieces in that
                    // order.
                    activity.mVirtualAudio.addMusic(
                        activity.mVirtualAudio.createMusic(
                            rightFilePath.element
                        )
                    )
                    activity.audioCutModel.doCrop(
                        callback,
                        activity.mAudioFilePath,
                        destFile,
                        660,
                        activity.mVirtualAudio
                    )
                }
            })
    }
}
