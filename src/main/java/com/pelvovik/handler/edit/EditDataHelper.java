/*
 * Static helpers that apply a list of IPip overlay items (collages, subtitles, text templates,
 * stickers, graffiti, doodles, filters, particles, effects) to a VirtualVideo. They can add the
 * items, push updated state for them, shift their start times, or delete them. Each method walks
 * the list once and picks one branch per item through an instanceof chain, so only the first
 * matching type counts. Items of any other type are skipped. Stickers are the one case that
 * depends on the listener, whose container size is used to export them.
 */
package com.pelvovik.handler.edit;

import android.content.Context;

import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Pip;

import java.util.List;

/**
 * Package-private and all-static, so it carries no state between calls; callers pass the video,
 * the list and the listener on each call.
 */
class EditDataHelper {
    private static final String TAG = "EditDataHelper";

    /**
     * 刷新特效
     */
    static void addPipList(Context context, VirtualVideo mVirtualVideo, List<IPip> list,
                           EditDataHandler.OnChangeDataListener mListener) {
        // An empty list does nothing; the list itself is never modified, only the items and the
        // video.
        for (IPip pip : list) {
            if (pip instanceof CollageInfo) {
                //画中画
                DataManager.upInsertCollage(mVirtualVideo, (CollageInfo) pip, null);
            } else if (pip instanceof ExtEffectInfo) {
                // Only items that already hold a built Pip are added; a null Pip is skipped
                // without error.
                com.alvaza.models.Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.addPip(mPip, null, false);
                }
            } else if (pip instanceof WordInfoExt) {//字幕
                ((WordInfoExt) pip).refresh(false);
            } else if (pip instanceof WordTemplateInfo) {//花字
                ((WordTemplateInfo) pip).refresh();
            } else if (pip instanceof StickerInfo) {//贴纸
                // A sticker is rendered into the video by a new StickerExportHandler, sized to the
                // current width and height of the listener's container.
                new StickerExportHandler(context, (StickerInfo) pip, mListener.getContainer().getWidth(),
                        mListener.getContainer().getHeight()).export(mVirtualVideo);
            } else if (pip instanceof GraffitiInfo) {
                com.alvaza.models.Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.addPip(mPip, null, false);
                }
            } else if (pip instanceof DoodleInfo) {
                // A doodle is added first and then refreshed with both flags true, so the refresh
                // runs after its Pip is in the video.
                com.alvaza.models.Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.addPip(mPip, null, false);
                }
                ((DoodleInfo) pip).refresh(true, true);
            } else if (pip instanceof FilterInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.addPip(mPip, null, false);
                }
            } else if (pip instanceof ParticleInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.addPip(mPip, null, false);
                }
            }
        }
    }

    /**
     * 设置更新PIP
     */
    static void judgeFresh(Context context, VirtualVideo mVirtualVideo, VirtualVideoView mVideoView,
                           List<IPip> list, EditDataHandler.OnChangeDataListener mListener) {
        // Unlike addPipList, this pushes changes for items already in the video, mostly through
        // updatePip instead of addPip.
        for (IPip pip : list) {
            if (pip instanceof WordInfoExt) {
                WordInfoExt wordInfo = (WordInfoExt) pip;
                // The subtitle gets the current video and view attached before refresh(false), so
                // the refresh acts on this editor.
                wordInfo.setVirtualVideo(mVirtualVideo, mVideoView);
                wordInfo.refresh(false);
            } else if (pip instanceof WordTemplateInfo) {
                ((WordTemplateInfo) pip).refresh();
            } else if (pip instanceof StickerInfo) {
                StickerInfo sticker = (StickerInfo) pip;
                // A sticker that already has exported pieces gets each piece updated in place; a
                // sticker with a null or empty list is exported fresh, as in addPipList.
                if (null != sticker.getList() && sticker.getList().size() > 0) {
                    for (int i = 0, size = sticker.getList().size(); i < size; i++) {
                        mVirtualVideo.updatePip(sticker.getList().get(i));
                    }
                } else {
                    new StickerExportHandler(context, sticker, mListener.getContainer().getWidth(),
                            mListener.getContainer().getHeight()).export(mVirtualVideo);
                }
            } else if (pip instanceof CollageInfo) {
                // These types hand their current Pip straight to updatePip so the video picks up
                // their changed properties.
                mVirtualVideo.updatePip(pip.getPip());
            } else if (pip instanceof ParticleInfo) {
                mVirtualVideo.updatePip(pip.getPip());
            } else if (pip instanceof DoodleInfo) {
                mVirtualVideo.updatePip(pip.getPip());
            } else if (pip instanceof GraffitiInfo) {
                mVirtualVideo.updatePip(pip.getPip());
            } else if (pip instanceof FilterInfo) {
                mVirtualVideo.updatePip(pip.getPip());
            } else if (pip instanceof ExtEffectInfo) {
                mVirtualVideo.updatePip(pip.getPip());
            }

        }
    }

    /**
     * 修改特效时间
     */
    static void offsetTime(int startTime, int endTime, int offsetTime,
                           int rStartTime, int rEndTime, int rOffsetTime,
                           List<IPip> list) {
        // Two half-open ranges are checked per item, [startTime, endTime) first and then
        // [rStartTime, rEndTime); an item inside both gets only offsetTime. For example, with
        // startTime 0, endTime 5000 and offsetTime 1000, an item starting at 4999 is shifted while
        // one starting at 5000 falls through to the second range check.
        for (IPip pip : list) {
            if (pip instanceof WordInfoExt) {
                WordInfoExt wordInfo = (WordInfoExt) pip;
                long t = wordInfo.getStart();
                if (t >= startTime && t < endTime) {
                    // The start is compared to the bounds as given, but the offset is passed
                    // through Utils.ms2s before it is applied.
                    wordInfo.offset(Utils.ms2s(offsetTime));
                } else if (t >= rStartTime && t < rEndTime) {
                    wordInfo.offset(Utils.ms2s(rOffsetTime));
                }
            } else if (pip instanceof StickerInfo) {
                StickerInfo sticker = (StickerInfo) pip;
                long ms = sticker.getStart();
                if (ms >= startTime && ms < endTime) {
                    // Stickers, unlike subtitles, receive the offset value unconverted.
                    sticker.offset(offsetTime);
                } else if (ms >= rStartTime && ms < rEndTime) {
                    sticker.offset(rOffsetTime);
                }
            } else if (pip instanceof WordTemplateInfo) {
                WordTemplateInfo wordInfo = (WordTemplateInfo) pip;
                long ms = wordInfo.getStart();
                if (ms >= startTime && ms < endTime) {
                    wordInfo.offset(Utils.ms2s(offsetTime));
                } else if (ms >= rStartTime && ms < rEndTime) {
                    wordInfo.offset(Utils.ms2s(rOffsetTime));
                }
            } else if (pip instanceof ExtEffectInfo) {
                ExtEffectInfo pInfo = (ExtEffectInfo) pip;
                // ExtEffectInfo start is converted with Utils.s2ms before the range test, and the
                // offset is converted back with Utils.ms2s.
                int ms = Utils.s2ms(pInfo.getStartTime());
                if (ms >= startTime && ms < endTime) {
                    pInfo.offset(Utils.ms2s(offsetTime));
                } else if (ms >= rStartTime && ms < rEndTime) {
                    pInfo.offset(Utils.ms2s(rOffsetTime));
                }
            } else if (pip instanceof FilterInfo) {
                FilterInfo pInfo = (FilterInfo) pip;
                long ms = pInfo.getStartTime();
                if (ms >= startTime && ms < endTime) {
                    // Filters compare and apply the raw values with no conversion either way.
                    pInfo.offset(offsetTime);
                } else if (ms >= rStartTime && ms < rEndTime) {
                    pInfo.offset(rOffsetTime);
                }
            } else if (pip instanceof CollageInfo) {
                CollageInfo pInfo = (CollageInfo) pip;
                // A collage's position is taken from its media object's timeline start, converted
                // with Utils.s2ms.
                int startT = Utils.s2ms(pInfo.getMediaObject().getTimelineFrom());
                if (startT >= startTime && startT < endTime) {
                    pInfo.offset(Utils.ms2s(offsetTime));
                } else if (startT >= rStartTime && startT < rEndTime) {
                    pInfo.offset(Utils.ms2s(rOffsetTime));
                }

            }

        }
    }

    /**
     * 移除所有特效
     */
    static void removeAll(VirtualVideo mVirtualVideo, List<IPip> list) {
        // Every Pip is deleted with false as the second argument; collages go through
        // DataManager.removeCollage instead, and items without a Pip are skipped.
        for (IPip pip : list) {
            if (pip instanceof CollageInfo) {
                DataManager.removeCollage(mVirtualVideo, (CollageInfo) pip, false);
            } else if (pip instanceof ExtEffectInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof WordInfoExt) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof WordTemplateInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof StickerInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof GraffitiInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof DoodleInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof FilterInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            } else if (pip instanceof ParticleInfo) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    mVirtualVideo.deletePIP(mPip, false);
                }
            }

        }
    }
}
