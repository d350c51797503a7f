package com.pelvovik.demo.live;

import android.graphics.RectF;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaRefreshType;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.demo.live.listener.CameraMediaListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State of the live room: the background clip, the camera (open, full screen or small, cut-out),
 * the picture-in-picture media, stickers, subtitles and music (in LiveRoomData), and the recorded
 * segments. The screen follows it through the LiveData: the status "bg", "music" or "_build_all"
 * asks it to rebuild that part of the preview.
 */
public class LiveRoomViewModel extends ViewModel {

    /**
     * Where a new picture-in-picture sits, as fractions of the preview.
     */
    private static final RectF PIP_RECT = new RectF(0.55f, 0.1f, 0.95f, 0.4f);

    private final LiveRoomData mLiveRoomData = new LiveRoomData();
    private final MutableLiveData<String> mStatueLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSegmentLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCameraLiveData = new MutableLiveData<>();
    private final MutableLiveData<Float> mUpdateSigmaSpace = new MutableLiveData<>();
    private final MutableLiveData<Float> mUpdateLightWrapping = new MutableLiveData<>();
    private final MutableLiveData<StickerInfo> mStickerLiveData = new MutableLiveData<>();
    private final MutableLiveData<WordInfoExt> mWordLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<String>> mRecorderListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRecorderData = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRecorderStatueData = new MutableLiveData<>();

    private String mMediaPath;
    private float mPreviewAsp;
    private int mDuration;
    private boolean mFullScreen = true;
    private boolean mCloseCamera;
    private boolean mSegment = true;
    private boolean mGreenScreen;
    private StickerInfo mCurrentSticker;
    private WordInfoExt mCurrentWord;

    private final ArrayList<String> mRecorderList = new ArrayList<>();
    private final ArrayList<Integer> mRecorderDurations = new ArrayList<>();
    private int mRecorderPosition;
    private int mRecorderFps;

    public LiveRoomData getLiveRoomData() {
        return mLiveRoomData;
    }

    public MutableLiveData<String> getStatueLiveData() {
        return mStatueLiveData;
    }

    /**
     * The background clip and the preview's aspect ratio; the preview is built with them.
     */
    public void initMediaPath(String path, float asp) {
        mMediaPath = path;
        mPreviewAsp = asp;
        mStatueLiveData.setValue("_build_all");
    }

    /**
     * A new background clip (from the background panel).
     */
    public void setBackground(String path) {
        mMediaPath = path;
        mStatueLiveData.setValue("bg");
    }

    /**
     * Fills an emptied video: the background clip, the picture-in-picture media over it and the
     * music; the camera gets its cut-out setting.
     */
    public void addDataSource(VirtualVideo virtualVideo, float asp, CameraMediaListener cameraMediaListener) {
        mPreviewAsp = asp;
        virtualVideo.setPreviewAspectRatio(asp);
        if (mMediaPath != null) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mMediaPath);
            virtualVideo.addScene(scene);
        }
        for (MediaObject media : mLiveRoomData.getForegroundList()) {
            virtualVideo.addPIPMediaObject(media);
        }
        addMusic(virtualVideo);
        mDuration = Utils.s2ms(virtualVideo.getDuration());
        cameraMediaListener.onSegment(isSegment() && !isGreenScreen());
    }

    private void addMusic(VirtualVideo virtualVideo) {
        SoundInfo music = mLiveRoomData.getMusic();
        if (music != null && music.getMusic() != null) {
            virtualVideo.addMusic(music.getMusic());
        }
    }

    /**
     * Ms: the length of the background clip.
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * The background changed: the preview is built again at the ratio given.
     */
    public void updateBg(VirtualVideo virtualVideo, VirtualVideoView videoView, float asp) {
        mPreviewAsp = asp;
        mStatueLiveData.setValue("_build_all");
    }

    /**
     * The music picked in the music panel (null: none); isEdit tells whether it was trimmed.
     */
    public void setMusicInfo(SoundInfo music, Boolean isEdit) {
        mLiveRoomData.setMusic(music);
        mStatueLiveData.setValue("music");
    }

    public void updateMusic(VirtualVideo virtualVideo, VirtualVideoView videoView) {
        virtualVideo.clearMusic();
        addMusic(virtualVideo);
        virtualVideo.updateMusic(videoView);
    }

    // ---- camera

    public MutableLiveData<Boolean> getCameraLiveData() {
        return mCameraLiveData;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public boolean isCloseCamera() {
        return mCloseCamera;
    }

    /**
     * Full screen camera or a small one (picture in picture).
     */
    public void switchCameraSize() {
        mFullScreen = !mFullScreen;
        mCameraLiveData.setValue(mCloseCamera);
    }

    public void setCloseCamera(boolean closeCamera) {
        mCloseCamera = closeCamera;
        mCameraLiveData.setValue(closeCamera);
    }

    /**
     * The camera was opened, closed or resized: the preview is built again.
     */
    public void updateCamera(VirtualVideo virtualVideo, VirtualVideoView videoView, Boolean closeCamera) {
        mStatueLiveData.setValue("_build_all");
    }

    public MutableLiveData<Boolean> getSegmentLiveData() {
        return mSegmentLiveData;
    }

    public boolean isSegment() {
        return mSegment;
    }

    public void setSegment(boolean segment) {
        mSegment = segment;
        mSegmentLiveData.setValue(segment);
    }

    public boolean isGreenScreen() {
        return mGreenScreen;
    }

    public void setGreenScreen(boolean greenScreen) {
        mGreenScreen = greenScreen;
        mSegmentLiveData.setValue(mSegment);
    }

    public MutableLiveData<Float> getUpdateSigmaSpace() {
        return mUpdateSigmaSpace;
    }

    public MutableLiveData<Float> getUpdateLightWrapping() {
        return mUpdateLightWrapping;
    }

    // ---- picture in picture

    /**
     * Adds the background clip once more as a small picture over the preview.
     */
    public void addPip(VirtualVideo virtualVideo, VirtualVideoView videoView) {
        if (mMediaPath == null) {
            return;
        }
        MediaObject media = new MediaObject(mMediaPath);
        media.setShowRectF(new RectF(PIP_RECT));
        mLiveRoomData.getForegroundList().add(media);
        mStatueLiveData.setValue("_build_all");
    }

    public void delPip(VirtualVideo virtualVideo, VirtualVideoView videoView, MediaObject media) {
        if (media != null && mLiveRoomData.getForegroundList().remove(media)) {
            mStatueLiveData.setValue("_build_all");
        }
    }

    /**
     * Puts every picture in picture back where it was added, unrotated.
     */
    public void restore() {
        for (MediaObject media : mLiveRoomData.getForegroundList()) {
            media.setShowRectF(new RectF(PIP_RECT));
            media.setShowAngle(0);
            media.refresh(MediaRefreshType.POSITION);
        }
    }

    /**
     * Draws the media over the other pictures.
     */
    public void top(VirtualVideo virtualVideo, MediaObject media) {
        List<MediaObject> list = mLiveRoomData.getForegroundList();
        if (media != null && list.remove(media)) {
            list.add(media);
            mStatueLiveData.setValue("_build_all");
        }
    }

    /**
     * Draws the media under the other pictures.
     */
    public void bottom(VirtualVideo virtualVideo, MediaObject media) {
        List<MediaObject> list = mLiveRoomData.getForegroundList();
        if (media != null && list.remove(media)) {
            list.add(0, media);
            mStatueLiveData.setValue("_build_all");
        }
    }

    /**
     * Key frames on or off: on, the media grows from its place to 1.5 times over its length.
     */
    public void keyFrame(VirtualVideoView videoView, MediaObject media) {
        if (media == null || media.getShowRectF() == null) {
            return;
        }
        if (media.getAnimGroupList() != null) {
            media.setAnimationList_2(null);
        } else {
            RectF start = new RectF(media.getShowRectF());
            RectF end = new RectF(start);
            end.inset(-start.width() / 4, -start.height() / 4);
            List<AnimationObject> list = new ArrayList<>();
            list.add(new AnimationObject(0).setRectPosition(start));
            list.add(new AnimationObject(media.getDuration()).setRectPosition(end));
            media.setAnimationList_2(list);
        }
        media.refresh();
        videoView.refresh();
    }

    /**
     * A special effect over the media's whole length, on or off.
     */
    public void effect(VirtualVideoView videoView, MediaObject media) {
        if (media == null) {
            return;
        }
        if (media.getEffectInfos() != null && !media.getEffectInfos().isEmpty()) {
            media.setEffectInfos(null);
        } else {
            EffectInfo info = new EffectInfo();
            info.setTimelineRange(0, media.getDuration());
            ArrayList<EffectInfo> list = new ArrayList<>();
            list.add(info);
            media.setEffectInfos(list);
        }
        media.refresh();
        videoView.refresh();
    }

    /**
     * The built-in entry and exit animation (half a second each) on the media.
     */
    public void anim(VirtualVideoView videoView, MediaObject media) {
        if (media == null) {
            return;
        }
        media.setAnimation_2(1, 500, 500);
        media.refresh();
        videoView.refresh();
    }

    // ---- stickers and subtitles

    public MutableLiveData<StickerInfo> getStickerLiveData() {
        return mStickerLiveData;
    }

    public MutableLiveData<WordInfoExt> getWordLiveData() {
        return mWordLiveData;
    }

    public StickerInfo getCurrentSticker() {
        return mCurrentSticker;
    }

    public void setCurrentSticker(StickerInfo info) {
        mCurrentSticker = info;
        mStickerLiveData.setValue(info);
    }

    public WordInfoExt getCurrentWord() {
        return mCurrentWord;
    }

    public void setCurrentWord(WordInfoExt info) {
        mCurrentWord = info;
        mWordLiveData.setValue(info);
    }

    public void deleteSticker(StickerInfo info) {
        mLiveRoomData.getStickerList().remove(info);
    }

    public void deleteSubtitle(WordInfoExt info) {
        mLiveRoomData.getSubtitlesList().remove(info);
    }

    // ---- recording

    public MutableLiveData<ArrayList<String>> getRecorderListLiveData() {
        return mRecorderListLiveData;
    }

    /**
     * Ms recorded in all segments; 0 when there is none.
     */
    public MutableLiveData<Integer> getRecorderData() {
        return mRecorderData;
    }

    /**
     * 1: recording began, 0: it ended, 2: progress of the running one.
     */
    public MutableLiveData<Integer> getRecorderStatueData() {
        return mRecorderStatueData;
    }

    public ArrayList<String> getRecorderList() {
        return mRecorderList;
    }

    /**
     * Progress of the running recording: its position (ms) and frame rate.
     */
    public void recorderStatus(int position, int fps) {
        mRecorderPosition = position;
        mRecorderFps = fps;
        mRecorderStatueData.setValue(2);
    }

    public void recorderStart() {
        mRecorderPosition = 0;
        mRecorderStatueData.setValue(1);
    }

    public void recorderEnd() {
        mRecorderStatueData.setValue(0);
    }

    /**
     * A finished segment; its length is the last position reported.
     */
    public void addRecorder(String path) {
        mRecorderList.add(path);
        mRecorderDurations.add(mRecorderPosition);
        mRecorderPosition = 0;
        freshRecorder();
    }

    /**
     * Drops the last segment and its file.
     */
    public void deleteRecorder() {
        if (mRecorderList.isEmpty()) {
            return;
        }
        int last = mRecorderList.size() - 1;
        new File(mRecorderList.remove(last)).delete();
        mRecorderDurations.remove(last);
        freshRecorder();
    }

    /**
     * Drops every segment and its file.
     */
    public void clearRecorder() {
        for (String path : mRecorderList) {
            new File(path).delete();
        }
        mRecorderList.clear();
        mRecorderDurations.clear();
        mRecorderPosition = 0;
        freshRecorder();
    }

    private void freshRecorder() {
        mRecorderListLiveData.setValue(new ArrayList<>(mRecorderList));
        mRecorderData.setValue(getRecordedDuration());
    }

    private int getRecordedDuration() {
        int duration = 0;
        for (int item : mRecorderDurations) {
            duration += item;
        }
        return duration;
    }

    /**
     * The recorded length with the running segment, e.g. 00:12.5.
     */
    public String getRecorderDuration() {
        return DateTimeUtils.stringForMillisecondTime(getRecordedDuration() + mRecorderPosition);
    }

    public String getFps() {
        return mRecorderFps + "fps";
    }
}
