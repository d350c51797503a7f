/*
 * Re-applies a media object's HDR and mask state to the image objects and groups that draw it,
 * then refreshes them. Each public variant reads the mix group, image group and HDR effect type
 * from the internal object and runs a branch for type 0, 1 or 2; any other value skips it. It then
 * refreshes the bound image object or, only when that is null, each listed visual object, and
 * finally invalidates the image group before the mix group. refreshMedia and refreshMediaInternal
 * also attach or drop the HDR overlay through applyHdr and adjust SEO values through
 * applySeoAdjust. refreshMediaSimple does only a type 1 timeline setup, and refreshMediaLegacy
 * calls the shorter updateMedia overloads.
 */
package com.alvaza.utils.internal;

import android.graphics.Rect;
import android.util.Log;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.model.HdrResult;
import com.alvaza.utils.internal.model.HdrMaskConfig;

import java.util.List;

/**
 * 媒体刷新工具 (内部使用)
 */
public class MediaRefreshHelper {
    /**
     * Log tag used by applyHdr when it has no group to attach to or detach from.
     */
    private static String TAG = "MediaRefreshUtils";

    /**
     * 完整版刷新媒体
     *
     * @param mediaObject      要刷新的媒体对象
     * @param groupToTimeline  传给媒体组的刷新标志
     */
    public static void refreshMedia(
            MediaObject mediaObject,
            ImageObject binding,
            List<ImageObject> visualObjects,
            boolean groupToTimeline) {

        // All three values are read from the internal object at call time, and either group may be
        // null; each null group is skipped below.
        MGroup mixObj = mediaObject.getInternalObj().getMixGroup();
        MGroup imageGroup = mediaObject.getInternalObj().getImageGroup();
        Rect mediaRect = mediaObject.getInternalObj().getRect();

        // The mask configuration is only built when a binding exists, and it is consumed only by
        // the type 2 branch.
        HdrMaskConfig maskConfig = null;
        if (binding != null) {
            maskConfig = MediaFilterFactory.createMaskConfig(false, mediaObject, binding,
                    mediaObject.getInternalObj().getMask(), mediaRect,
                    mediaObject.getInternalObj().getLayoutInfo());
        }

        int outputStride = mediaObject.getInternalObj().getOutputStride();
        int hdrEffectType = mediaObject.getInternalObj().getHdrEffectType();
        // This stays null for type 2, for any other type, and when neither the group nor the bound
        // image exists; applySeoAdjust treats null as its default case.
        HdrResult hdr = null;

        // 统一HDR处理
        switch (hdrEffectType) {
            // This branch targets the media's own bound image, not the binding argument.
            case 1: {
                // 获取主媒体
                ImageObject mainMedia = mediaObject.getBindedImageObject();

                // The image group takes priority over the single image. The group update passes
                // the negated frozen state as its last flag, while the single-image update always
                // passes true.
                if (imageGroup != null) {
                    // 如果存在图片组，则应用HDR到图片组
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, imageGroup, mainMedia, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    // The applied flag is stored on the internal object, and the local result is
                    // kept for the SEO adjustment after the switch.
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, imageGroup, hdr.getMaskConfig(), !mediaObject.getInternalObj().isFrozen());
                } else if (mainMedia != null) {
                    // 应用HDR到主媒体

                    hdr = HdrEffectHelper.createHdrResult(mediaObject, mainMedia, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, mainMedia, hdr.getMaskConfig(), true);
                }
                break;
            }

            // Same as type 1, except that the group update passes true even when the media is
            // frozen.
            case 0: {
                // 获取主媒体
                ImageObject mainMedia = mediaObject.getBindedImageObject();

                if (imageGroup != null) {
                    // 应用HDR到图片组
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, imageGroup, mainMedia, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, imageGroup, hdr.getMaskConfig(), true);
                } else if (mainMedia != null) {
                    // 应用HDR到主媒体

                    hdr = HdrEffectHelper.createHdrResult(mediaObject, mainMedia, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, mainMedia, hdr.getMaskConfig(), true);
                }
                break;
            }

            // No HDR result is created here, so hdr stays null.
            case 2: {
                // 混合模式

                // 更新主媒体
                if (binding != null) {
                    MediaUpdater.updateMedia(mediaObject, outputStride, binding, maskConfig, !mediaObject.getInternalObj().isFrozen());
                }

                break;
            }
        }

        // 统一HDR属性设置
        applyHdr(imageGroup, mediaObject);

        // 统一SEO应用逻辑
        applySeoAdjust(hdr, mediaObject, imageGroup, binding, visualObjects);

        // 统一刷新视觉对象
        if (binding != null) {
            // 混合模式下，两个组不同时存在时才传 true
            if (hdrEffectType == 2) {
                // The flag is true when at most one of the two groups exists, and false only when
                // both do.
                binding.refresh(imageGroup == null || mixObj == null);
            } else {
                binding.refresh(false);
            }
        } else if (visualObjects != null) {
            // The list is used only as a fallback when no binding is given.
            for (ImageObject visualObject : visualObjects) {
                visualObject.refresh(false);
            }
        }

        // 统一刷新媒体组
        if (imageGroup != null) {
            // Both groups receive the caller's flag, image group first.
            imageGroup.invalidate(groupToTimeline);
        }

        if (mixObj != null) {
            mixObj.invalidate(groupToTimeline);
        }
    }

    /**
     * 简化版刷新媒体
     *
     * @param mediaObject      要刷新的媒体对象
     * @param visualObjects 相关视觉对象列表
     */
    public static void refreshMediaSimple(
            MediaObject mediaObject,
            ImageObject binding,
            List<ImageObject> visualObjects) {

        // This variant builds no mask configuration and runs neither applyHdr nor applySeoAdjust.
        MGroup mixObj = mediaObject.getInternalObj().getMixGroup();
        MGroup imageGroup = mediaObject.getInternalObj().getImageGroup();

        int hdrEffectType = mediaObject.getInternalObj().getHdrEffectType();

        // 统一HDR处理
        switch (hdrEffectType) {
            case 1: {
                // Only type 1 does work here, and the HDR result is discarded.
                HdrEffectHelper.createHdrResult(mediaObject, binding);

                // The mix group's timeline is set only while the internal timeline is still unset.
                // The internal object gets the values as returned by getTimelineFrom and
                // getTimelineTo, while the mix group gets them through s2ms.
                if (mixObj != null && mediaObject.getInternalObj().getTimeline() == null) {
                    int start = MiscUtils.s2ms(mediaObject.getTimelineFrom());
                    int end = MiscUtils.s2ms(mediaObject.getTimelineTo());
                    mediaObject.getInternalObj().setTimeline(mediaObject.getTimelineFrom(), mediaObject.getTimelineTo());
                    mixObj.setTimelineRange(start, end);
                }
                break;
            }
        }

        // 统一刷新视觉对象
        if (binding != null) {
            // 混合模式下，两个组不同时存在时才传 true
            if (hdrEffectType == 2) {
                // Same rule as in refreshMedia: true unless both groups exist.
                binding.refresh(!(imageGroup != null && mixObj != null));
            } else {
                binding.refresh(false);
            }
        } else if (visualObjects != null) {
            for (ImageObject visualObject : visualObjects) {
                visualObject.refresh(false);
            }
        }

        // 统一刷新媒体组
        if (imageGroup != null) {
            // Unlike refreshMedia, both groups are always invalidated with true.
            imageGroup.invalidate(true);
        }

        if (mixObj != null) {
            mixObj.invalidate(true);
        }
    }

    /**
     * 内部方法版本
     *
     * @param mediaObject      要刷新的媒体对象
     * @param visualObjects 相关视觉对象列表
     */
    public static void refreshMediaInternal(
            MediaObject mediaObject,
            ImageObject binding,
            List<ImageObject> visualObjects) {

        // Follows refreshMedia, but type 1 targets the binding argument instead of the media's
        // bound image, and groups are always invalidated with true.
        MGroup mixObj = mediaObject.getInternalObj().getMixGroup();
        MGroup imageGroup = mediaObject.getInternalObj().getImageGroup();
        Rect mediaRect = mediaObject.getInternalObj().getRect();

        HdrMaskConfig maskConfig = null;
        if (binding != null) {
            maskConfig = MediaFilterFactory.createMaskConfig(false, mediaObject, binding,
                    mediaObject.getInternalObj().getMask(), mediaRect,
                    mediaObject.getInternalObj().getLayoutInfo());
        }

        int outputStride = mediaObject.getInternalObj().getOutputStride();
        int hdrEffectType = mediaObject.getInternalObj().getHdrEffectType();
        HdrResult hdr = null;

        switch (hdrEffectType) {
            case 1: {
                if (imageGroup != null) {
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, imageGroup, binding, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, imageGroup, hdr.getMaskConfig(), !mediaObject.getInternalObj().isFrozen());
                } else if (binding != null) {
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, binding, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, binding, hdr.getMaskConfig(), true);
                }
                break;
            }

            // The single-image path is entered when the binding argument is non-null and then
            // updates the media's own bound image. Both paths here pass the negated frozen state.
            case 0: {
                if (imageGroup != null) {
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, imageGroup, mediaObject.getBindedImageObject(), mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, imageGroup, hdr.getMaskConfig(), !mediaObject.getInternalObj().isFrozen());
                } else if (binding != null) {
                    hdr = HdrEffectHelper.createHdrResult(mediaObject, mediaObject.getBindedImageObject(), mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo());
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, outputStride, mediaObject.getBindedImageObject(), hdr.getMaskConfig(), !mediaObject.getInternalObj().isFrozen());
                }
                break;
            }

            // As in refreshMedia, type 2 updates only the binding, with the mask configuration
            // built above.
            case 2: {
                if (binding != null) {
                    MediaUpdater.updateMedia(mediaObject, outputStride, binding, maskConfig, !mediaObject.getInternalObj().isFrozen());
                }
                break;
            }
        }

        // 统一HDR属性设置
        applyHdr(imageGroup, mediaObject);

        // 统一SEO应用逻辑
        applySeoAdjust(hdr, mediaObject, imageGroup, binding, visualObjects);

        // 统一刷新视觉对象
        if (binding != null) {
            if (hdrEffectType == 2) {
                binding.refresh(!(imageGroup != null && mixObj != null));
            } else {
                binding.refresh(false);
            }
        } else if (visualObjects != null) {
            for (ImageObject visualObject : visualObjects) {
                visualObject.refresh(false);
            }
        }

        // 统一刷新媒体组
        if (imageGroup != null) {
            imageGroup.invalidate(true);
        }

        if (mixObj != null) {
            mixObj.invalidate(true);
        }
    }

    /**
     * 旧版本刷新媒体
     *
     * @param mediaObject      要刷新的媒体对象
     * @param vobj          视觉对象
     * @param visualObjects 相关视觉对象列表
     */
    public static void refreshMediaLegacy(
            MediaObject mediaObject,
            ImageObject vobj,
            List<ImageObject> visualObjects) {

        // Calls the HDR overload that takes a leading false flag and the target last, and skips
        // applyHdr and applySeoAdjust.
        MGroup mixObj = mediaObject.getInternalObj().getMixGroup();
        MGroup imageGroup = mediaObject.getInternalObj().getImageGroup();
        Rect mediaRect = mediaObject.getInternalObj().getRect();

        HdrMaskConfig maskConfig = null;
        if (vobj != null) {
            maskConfig = MediaFilterFactory.createMaskConfig(false, mediaObject, vobj,
                    mediaObject.getInternalObj().getMask(), mediaRect,
                    mediaObject.getInternalObj().getLayoutInfo());
        }

        int hdrEffectType = mediaObject.getInternalObj().getHdrEffectType();

        switch (hdrEffectType) {
            case 1: {
                if (imageGroup != null) {
                    // A frozen media keeps its group unchanged, although the applied flag is still
                    // recorded; the single-image path below updates regardless of the frozen
                    // state.
                    HdrResult hdr = HdrEffectHelper.createHdrResult(false, mediaObject, vobj, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo(), imageGroup);
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    if (!mediaObject.getInternalObj().isFrozen()) {
                        MediaUpdater.updateMedia(mediaObject, imageGroup, hdr.getMaskConfig());
                    }
                } else if (vobj != null) {
                    HdrResult hdr = HdrEffectHelper.createHdrResult(false, mediaObject, vobj, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo(), vobj);
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, vobj, hdr.getMaskConfig());
                }
                break;
            }

            // Identical to the type 1 branch above.
            case 0: {
                if (imageGroup != null) {
                    HdrResult hdr = HdrEffectHelper.createHdrResult(false, mediaObject, vobj, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo(), imageGroup);
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    if (!mediaObject.getInternalObj().isFrozen()) {
                        MediaUpdater.updateMedia(mediaObject, imageGroup, hdr.getMaskConfig());
                    }
                } else if (vobj != null) {
                    HdrResult hdr = HdrEffectHelper.createHdrResult(false, mediaObject, vobj, mediaObject.getInternalObj().getRect(), mediaObject.getInternalObj().getLayoutInfo(), vobj);
                    mediaObject.getInternalObj().setHdrApplied(hdr.isApplied());
                    MediaUpdater.updateMedia(mediaObject, vobj, hdr.getMaskConfig());
                }
                break;
            }

            case 2: {
                if (vobj != null) {
                    if (!mediaObject.getInternalObj().isFrozen()) {
                        // The mask built for vobj is applied to the image group, and only when
                        // vobj exists and the media is not frozen.
                        MediaUpdater.updateMedia(mediaObject, imageGroup, maskConfig);
                    }
                }
                break;
            }
        }

        // 统一刷新视觉对象
        if (vobj != null) {
            if (hdrEffectType == 2) {
                // True unless both groups exist, as in the other variants.
                vobj.refresh(!(imageGroup != null && mixObj != null));
            } else {
                vobj.refresh(false);
            }
        } else if (visualObjects != null) {
            for (ImageObject visualObject : visualObjects) {
                visualObject.refresh(false);
            }
        }

        // 统一刷新媒体组
        if (imageGroup != null) {
            imageGroup.invalidate(true);
        }

        if (mixObj != null) {
            mixObj.invalidate(true);
        }
    }

    // 统一的HDR属性设置
    private static void applyHdr(MGroup child, MediaObject mediaObject) {
        // The overlay image becomes the HDR image the first time an overlay exists; later calls
        // take the else branch and keep it configured.
        ImageObject hdrImage = mediaObject.getInternalObj().getHdrImage();
        if (hdrImage == null) {
            ImageObject overlayImage = mediaObject.getInternalObj().getOverlayImage();
            if (overlayImage != null) {
                HdrEffectHelper.createHdrResult(mediaObject.getBindedImageObject(), overlayImage, mediaObject.getHDR());
                // With no group, the overlay is still stored and refreshed, only not attached, and
                // the error is logged.
                if (child != null) {
                    child.addChild(overlayImage);
                } else {
                    Log.e(TAG, "applyHDR: child is null");
                }
                mediaObject.getInternalObj().setHdrImage(overlayImage);

                overlayImage.refresh(false);
                mediaObject.getInternalObj().updateHdr();
            }
        } else {
            // While the HDR file exists, the current HDR image is reconfigured from the media's
            // HDR setting and redrawn. Once the file is gone, the image is detached, cleared, and
            // updateHdr is called.
            if (FileUtils.isExist(mediaObject.getHDRPath())) {
                HdrEffectHelper.createHdrResult(mediaObject.getBindedImageObject(), hdrImage, mediaObject.getHDR());
                hdrImage.refresh(false);
            } else {
                if (child != null) {
                    child.removeChild(hdrImage);
                } else {
                    Log.e(TAG, "applyHDR: child is null");
                }
                mediaObject.getInternalObj().setHdrImage((ImageObject) null);
                mediaObject.getInternalObj().updateHdr();
            }
        }
    }

    // 统一SEO应用逻辑
    private static void applySeoAdjust(HdrResult hdr, MediaObject mediaObject, MGroup imageGroup, ImageObject binding, List<ImageObject> visualObjects) {
        // There are three cases. An applied HDR result adjusts the binding (or each visual object)
        // and the group with factor 1.0. A result that was not applied adjusts only the group
        // against the media object, or nothing when there is no group. No result at all adjusts
        // the binding or each visual object against the media object.
        if (hdr != null) {
            if (hdr.isApplied()) {
                if (binding != null) {
                    SeoAdjuster.adjustSeo(binding, 1.0F);
                } else if (visualObjects != null) {
                    for (ImageObject vo : visualObjects) {
                        SeoAdjuster.adjustSeo(vo, 1.0F);
                    }
                }

                if (imageGroup != null) {
                    SeoAdjuster.adjustSeo(imageGroup, 1.0F);
                }
            } else if (imageGroup != null) {
                SeoAdjuster.adjustSeo(mediaObject, imageGroup);
            }
        } else {
            // 没有HDR时的默认逻辑
            if (binding != null) {
                // Reached for type 2 and whenever no HDR result was produced.
                SeoAdjuster.adjustSeo(mediaObject, binding);
            } else if (visualObjects != null) {
                for (ImageObject vo : visualObjects) {
                    SeoAdjuster.adjustSeo(mediaObject, vo);
                }
            }
        }
    }
}
