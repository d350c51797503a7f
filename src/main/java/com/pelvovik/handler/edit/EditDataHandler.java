package com.pelvovik.handler.edit;

import android.content.Context;
import android.widget.FrameLayout;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The editing data of one edit: music, voice-overs, pictures-in-picture, the watermark,
 * captions, stickers, filters and effects. Every layer laid over the video is also kept in one
 * sorted list (the order they are added in), which decides where a layer goes between the
 * others. Times are in ms unless said otherwise. Adding or deleting with a step records an undo
 * step.
 */
public class EditDataHandler {

    public interface OnChangeDataListener {
        void onRefresh(boolean isUp);

        void onUndoReduction(int type, boolean isReduction);

        void onSeekTo(int msTime, boolean isPreview);

        void updateDate(TimeDataInfo timeDataInfo, int type);

        int getCurrentTime();

        boolean isMenuShow();

        FrameLayout getContainer();

        VirtualVideoView getEditor();

        VirtualVideo getEditorVideo();

        void pipInvalidate();

        void onSelectData(int position);

        void onFreshCover();

        void onChange(boolean isChange);

        List<Scene> getSceneList();

        void setAsp(float asp);

        void setSceneList(ArrayList<Scene> sceneList);
    }

    private final Context mContext;
    private final VirtualVideo mVirtualVideo;
    private OnChangeDataListener mListener;

    private final ArrayList<SoundInfo> mMusicInfoList = new ArrayList<>();
    private final ArrayList<SoundInfo> mSoundInfoList = new ArrayList<>();
    private final ArrayList<SoundInfo> mFictitiousCvList = new ArrayList<>();
    private final ArrayList<CollageInfo> mCollageList = new ArrayList<>();
    private final ArrayList<WordInfoExt> mWordNewList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();
    private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private final ArrayList<FilterInfo> mFilterList = new ArrayList<>();
    private final ArrayList<ExtEffectInfo> mEffectList = new ArrayList<>();
    private final ArrayList<IPip> mPipSortList = new ArrayList<>();
    /**
     * Undo steps, one per change made with a step: the kind of layer changed.
     */
    private final ArrayList<Integer> mStepList = new ArrayList<>();

    private CollageInfo mWatermark;
    private MediaObject mEnding;
    private float mAsp;
    private int mEditMode;
    private int mEditingVideoDuration;

    /**
     * The video may be null; the listener's is used then. The listener may also be set later.
     */
    public EditDataHandler(Context context, VirtualVideo virtualVideo, OnChangeDataListener listener) {
        mContext = context;
        mVirtualVideo = virtualVideo;
        mListener = listener;
    }

    public void setListener(OnChangeDataListener listener) {
        mListener = listener;
    }

    private VirtualVideo getVirtualVideo() {
        if (mVirtualVideo == null && mListener != null) {
            return mListener.getEditorVideo();
        }
        return mVirtualVideo;
    }

    /**
     * Takes the edit's data: its proportion, music and pictures-in-picture.
     */
    public void setShortVideoInfo(ShortVideoInfoImp info) {
        mAsp = info.getProportionAsp();
        mMusicInfoList.clear();
        mMusicInfoList.addAll(info.getMusicInfos());
        mPipSortList.removeAll(mCollageList);
        mCollageList.clear();
        mCollageList.addAll(info.getCollageInfos());
        mPipSortList.addAll(mCollageList);
    }

    /**
     * The ending clip appended after the template's scenes.
     */
    public void initEnding(MediaObject ending) {
        mEnding = ending;
    }

    /**
     * Length of the ending clip (ms), 0 without one.
     */
    public int getThemeLast() {
        return mEnding == null ? 0 : Utils.s2ms(mEnding.getDuration());
    }

    public float getAsp() {
        return mAsp;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    public void setEditingVideoDuration(int duration) {
        mEditingVideoDuration = duration;
    }

    public CollageInfo getWatermark() {
        return mWatermark;
    }

    public ArrayList<SoundInfo> getMusicInfoList() {
        return mMusicInfoList;
    }

    public void deleteMusic(int index) {
        if (index >= 0 && index < mMusicInfoList.size()) {
            mMusicInfoList.remove(index);
            onChange();
        }
    }

    public ArrayList<SoundInfo> getSoundInfoList() {
        return mSoundInfoList;
    }

    public ArrayList<SoundInfo> getFictitiousCvList() {
        return mFictitiousCvList;
    }

    public void addFictitiousCv(SoundInfo info, boolean isStep) {
        mFictitiousCvList.add(info);
        addStep(STEP_CV, isStep);
    }

    /**
     * Puts the voice-over in place of the one with the same id; added when there is none.
     */
    public void replaceFictitiousCv(SoundInfo info, boolean isStep) {
        for (int i = 0; i < mFictitiousCvList.size(); i++) {
            if (mFictitiousCvList.get(i).getId() == info.getId()) {
                mFictitiousCvList.set(i, info);
                addStep(STEP_CV, isStep);
                return;
            }
        }
        addFictitiousCv(info, isStep);
    }

    public ArrayList<CollageInfo> getCollageList() {
        return mCollageList;
    }

    /**
     * The picture-in-picture at this index of the list, or null.
     */
    public CollageInfo getCollageInfo(int index) {
        return index >= 0 && index < mCollageList.size() ? mCollageList.get(index) : null;
    }

    public ArrayList<IPip> getPipSortList() {
        return mPipSortList;
    }

    public ArrayList<WordInfoExt> getWordNewList() {
        return mWordNewList;
    }

    public WordInfoExt getWordNewInfo(int index) {
        return index >= 0 && index < mWordNewList.size() ? mWordNewList.get(index) : null;
    }

    public void addWordNewInfo(WordInfoExt info, boolean isStep) {
        mWordNewList.add(info);
        mPipSortList.add(info);
        addStep(STEP_WORD, isStep);
    }

    /**
     * Returns the index the caption had in the list, -1 when it was not there.
     */
    public int deleteWordNewInfo(WordInfoExt info) {
        int index = mWordNewList.indexOf(info);
        if (index >= 0) {
            mWordNewList.remove(index);
            mPipSortList.remove(info);
            addStep(STEP_WORD, true);
        }
        return index;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList() {
        return mWordTemplateList;
    }

    public WordTemplateInfo getWordTemplateInfo(int index) {
        return index >= 0 && index < mWordTemplateList.size() ? mWordTemplateList.get(index) : null;
    }

    public void addWordTemplateInfo(WordTemplateInfo info, boolean isStep) {
        mWordTemplateList.add(info);
        mPipSortList.add(info);
        addStep(STEP_WORD_TEMPLATE, isStep);
    }

    /**
     * Returns the index the caption had in the list, -1 when it was not there.
     */
    public int deleteWordTemplateInfo(WordTemplateInfo info) {
        int index = mWordTemplateList.indexOf(info);
        if (index >= 0) {
            mWordTemplateList.remove(index);
            mPipSortList.remove(info);
            addStep(STEP_WORD_TEMPLATE, true);
        }
        return index;
    }

    public ArrayList<StickerInfo> getStickerInfo() {
        return mStickerList;
    }

    public void addSticker(StickerInfo info, boolean isStep) {
        mStickerList.add(info);
        mPipSortList.add(info);
        addStep(STEP_STICKER, isStep);
    }

    public void deleteSticker(StickerInfo info) {
        if (mStickerList.remove(info)) {
            mPipSortList.remove(info);
            addStep(STEP_STICKER, true);
        }
    }

    public ArrayList<FilterInfo> getFilterList() {
        return mFilterList;
    }

    public void addFilterInfo(FilterInfo info, boolean isStep) {
        mFilterList.add(info);
        mPipSortList.add(info);
        addStep(STEP_FILTER, isStep);
    }

    public ArrayList<ExtEffectInfo> getEffectList() {
        return mEffectList;
    }

    public void addEffect(ExtEffectInfo info, boolean isStep) {
        addEffect2(info, isStep);
    }

    /**
     * Adds the effect and returns its entry in the sorted layer list; the caller puts it on the
     * video.
     */
    public IPip addEffect2(ExtEffectInfo info, boolean isStep) {
        mEffectList.add(info);
        mPipSortList.add(info);
        addStep(STEP_EFFECT, isStep);
        return info;
    }

    public void deleteEffect(ExtEffectInfo info, boolean isStep) {
        if (mEffectList.remove(info)) {
            mPipSortList.remove(info);
            addStep(STEP_EFFECT, isStep);
        }
    }

    private static final int STEP_WORD = 1;
    private static final int STEP_WORD_TEMPLATE = 2;
    private static final int STEP_STICKER = 3;
    private static final int STEP_FILTER = 4;
    private static final int STEP_EFFECT = 5;
    private static final int STEP_CV = 6;

    private void addStep(int type, boolean isStep) {
        if (isStep) {
            mStepList.add(type);
        }
        onChange();
    }

    /**
     * Drops the last undo step.
     */
    public void onDeleteStep() {
        if (!mStepList.isEmpty()) {
            mStepList.remove(mStepList.size() - 1);
        }
    }

    private void onChange() {
        if (mListener != null) {
            mListener.onChange(true);
        }
    }

    /**
     * A part of offsetTime long was put in at startTime: every layer starting in
     * [startTime, endTime) moves later by offsetTime.
     */
    public void addOffsetTime(int startTime, int endTime, int offsetTime) {
        for (IPip pip : mPipSortList) {
            int start = getStart(pip);
            if (start >= startTime && start < endTime) {
                offset(pip, offsetTime);
            }
        }
        onChange();
    }

    /**
     * The part [startTime, endTime) was taken out: captions, stickers, filters and effects
     * starting in it are removed (from the video too), and those starting in
     * [rStartTime, rEndTime) move by rOffsetTime (negative: earlier). Pictures-in-picture are left
     * to the caller.
     */
    public void deleteOffsetTime(int startTime, int endTime, int rStartTime, int rEndTime, int rOffsetTime) {
        VirtualVideo virtualVideo = getVirtualVideo();
        Iterator<IPip> iterator = mPipSortList.iterator();
        while (iterator.hasNext()) {
            IPip pip = iterator.next();
            if (pip instanceof CollageInfo) {
                continue;
            }
            int start = getStart(pip);
            if (start >= startTime && start < endTime) {
                iterator.remove();
                mWordNewList.remove(pip);
                mWordTemplateList.remove(pip);
                mStickerList.remove(pip);
                mFilterList.remove(pip);
                mEffectList.remove(pip);
                if (virtualVideo != null && pip.getPip() != null) {
                    virtualVideo.deletePIP(pip.getPip(), false);
                }
            } else if (start >= rStartTime && start < rEndTime) {
                offset(pip, rOffsetTime);
            }
        }
        onChange();
    }

    /**
     * Moves a layer on the timeline by ms; captions, effects and pictures-in-picture take the
     * offset in seconds, stickers and filters in ms.
     */
    private static void offset(IPip pip, int offsetTime) {
        if (pip instanceof WordInfoExt) {
            ((WordInfoExt) pip).offset(Utils.ms2s(offsetTime));
        } else if (pip instanceof WordTemplateInfo) {
            ((WordTemplateInfo) pip).offset(Utils.ms2s(offsetTime));
        } else if (pip instanceof StickerInfo) {
            ((StickerInfo) pip).offset(offsetTime);
        } else if (pip instanceof FilterInfo) {
            ((FilterInfo) pip).offset(offsetTime);
        } else if (pip instanceof ExtEffectInfo) {
            ((ExtEffectInfo) pip).offset(Utils.ms2s(offsetTime));
        } else if (pip instanceof CollageInfo) {
            ((CollageInfo) pip).offset(Utils.ms2s(offsetTime));
        }
    }

    private static int getStart(IPip pip) {
        if (pip instanceof WordInfoExt) {
            return ((WordInfoExt) pip).getStart();
        } else if (pip instanceof WordTemplateInfo) {
            return ((WordTemplateInfo) pip).getStart();
        } else if (pip instanceof StickerInfo) {
            return ((StickerInfo) pip).getStart();
        } else if (pip instanceof FilterInfo) {
            return ((FilterInfo) pip).getStartTime();
        } else if (pip instanceof ExtEffectInfo) {
            return Utils.s2ms(((ExtEffectInfo) pip).getStartTime());
        } else if (pip instanceof CollageInfo) {
            return ((CollageInfo) pip).getStart();
        }
        return 0;
    }
}
