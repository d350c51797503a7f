/*
 * Turns a caption's timeline, placement and optional entry/exit animation into SEO segments with
 * millisecond ranges and canvas-pixel rectangles, and later pushes position, angle and alpha edits
 * onto segments already built. setCanvasSize has to come first, because every rectangle mapping
 * and every default move point is computed from the stored canvas size, which starts at 0×0. With
 * an animation, buildSegments always emits a middle segment tagged "_center", plus "_in" and
 * "_out" segments around it when their durations and types allow. Without an animation it emits a
 * single segment. updateSegments reads those tags to choose how each segment is refreshed.
 */
package com.alvaza.utils.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AnimationMask;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕分段构建器
 * 负责将 CaptionLiteObject 转换为 SEO 分段列表
 *
 * @see SEO
 * @see CaptionLiteObject
 */
public class CaptionSegmentBuilder {
    /**
     * Pixel size of the canvas, shared by all mapping in this builder; it stays 0×0 until
     * setCanvasSize is called.
     */
    private BaseVirtual.Size canvasSize = new BaseVirtual.Size(0, 0);

    /**
     * 创建基础 SEO 对象（不设置时间、矩阵、效果）
     * 用于构建各种 SEO 分段的通用基础配置
     */
    private SEO createBaseSeo(CaptionLiteObject captionLiteObject) {
        // Only the angle, the enabled state and the MOVE animation type are set here; every caller
        // still has to set the timeline range, fade and show rectangles itself.
        SEO seo = CaptionSeoUtils.createSeo(captionLiteObject);
        seo.setAngle(captionLiteObject.getAngle());
        seo.setEnabled(true);
        seo.setAnimationType(VisualM.AnimationType.MOVE);
        return seo;
    }

    /**
     * 设置画布尺寸
     *
     * @param size 画布尺寸
     */
    public void setCanvasSize(BaseVirtual.Size size) {
        // The values are copied into the builder's own Size, so later changes to the caller's
        // object do not move captions.
        canvasSize.set(size.width, size.height);
    }

    /**
     * 保持矩形宽高不变，将其中心移动到归一化坐标点对应的画布像素位置
     */
    private RectF toPixelRect(RectF normalizedRect, PointF normalizedPushPointF) {
        // The rectangle passed in is already in canvas pixels; only its center moves, to the point
        // scaled by the canvas. Example: a 1080×1920 canvas, a 200×100 rect and point (0.5, 0.25)
        // give center (540, 480) and the rect (440, 430, 640, 530).
        if (normalizedPushPointF != null) {
            // 保持宽高不变，只改变位置（push 模式）
            float width = normalizedRect.width();
            float height = normalizedRect.height();
            float centerX = canvasSize.width * normalizedPushPointF.x;
            float centerY = canvasSize.height * normalizedPushPointF.y;
            return new RectF(
                    centerX - width / 2,
                    centerY - height / 2,
                    centerX + width / 2,
                    centerY + height / 2
            );
        } else {
            // A null point yields a new RectF with the same bounds, so the caller's rectangle is
            // not handed out.
            return new RectF(normalizedRect);
        }
    }

    /**
     * 对 RectF 进行缩放
     */
    private RectF scaleRect(RectF rect, float scale) {
        // Scales around the rectangle's center. A negative scale skips scaling and returns an
        // unchanged copy, while zero is accepted and collapses the rect to its center before the
        // minimum size below takes over.
        if (scale >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
            RectF scaledRect = new RectF();
            matrix.mapRect(scaledRect, rect);
            // 确保最小尺寸
            float minSize = 1.6f;
            float width = scaledRect.width();
            float height = scaledRect.height();
            // Enlargement keeps left and top fixed, so a tiny result grows to the right and down.
            // Example: 100×50 at scale 0.01 becomes 1×0.5, then is widened to 1.6×1.6.
            if (width < minSize || height < minSize) {
                scaledRect.set(
                        scaledRect.left,
                        scaledRect.top,
                        scaledRect.left + Math.max(minSize, width),
                        scaledRect.top + Math.max(minSize, height)
                );
            }
            return scaledRect;
        }
        return new RectF(rect);
    }

    /**
     * 从 CaptionLiteObject 构建 SEO 分段列表
     */
    public ArrayList<SEO> buildSegments(CaptionLiteObject captionLiteObject) {
        ArrayList<SEO> seos = new ArrayList<>();
        // Timeline values are in seconds here; toMillis converts them only when they are written
        // into segments.
        float duration = captionLiteObject.getTimelineEnd() - captionLiteObject.getTimelineStart();

        // A zero or negative span produces an empty list and no segment at all.
        if (duration <= 0) {
            return seos;
        }

        // 计算画布坐标系下的目标矩形
        RectF targetRect = toCanvasRect(captionLiteObject.getShowRectF());
        CaptionAnimation animation = captionLiteObject.getCaptionAnimation();

        if (animation != null) {
            // 有动画：构建动画分段
            addAnimatedSegments(captionLiteObject, targetRect, animation, seos);
        } else {
            // 无动画：单个基础分段
            SEO seo = createBaseSeo(captionLiteObject);
            List<VisualFilterConfig> visualFilterConfigs = captionLiteObject.getFilterList();
            // Flip and filter setup receive the whole span in milliseconds.
            CaptionSeoUtils.applyFlipAndFilters(captionLiteObject.getFlipType(), visualFilterConfigs, seo, captionLiteObject, toMillis(duration));

            seo.setTimelineRange(toMillis(captionLiteObject.getTimelineStart()), toMillis(captionLiteObject.getTimelineEnd()));
            seo.setFade(toMillis(captionLiteObject.getFadeInTime()), toMillis(captionLiteObject.getFadeOutTime()));
            // Identical start and end rectangles keep this single segment static.
            seo.setShowRect(targetRect, targetRect);
            // The effect duration is read back from the stored integer range rather than from the
            // float span, so effects see exactly the milliseconds the segment covers.
            int showTime = seo.getTimelineEnd() - seo.getTimelineStart();
            CaptionSeoUtils.applyEffects(captionLiteObject, showTime, seo);
            seos.add(seo);
        }

        return seos;
    }

    /**
     * 将显示区域映射到画布坐标
     */
    private RectF toCanvasRect(RectF showRect) {
        // Uses the current canvasSize, so results change if setCanvasSize is called between
        // builds.
        return CaptionSeoUtils.mapToCanvas(showRect, canvasSize);
    }

    /**
     * 更新已存在的 SEO 列表（用于实时更新）
     *
     * @param captionLiteObject 字幕对象
     * @param seos              要更新的 SEO 列表
     * @param updateOther       传给各 SEO 的刷新标志
     */
    public void updateSegments(CaptionLiteObject captionLiteObject, List<SEO> seos, boolean updateOther) {
        // A null list is ignored; otherwise segments are edited in place and none are added or
        // removed.
        if (seos == null) return;
        CaptionAnimation captionAnimation = captionLiteObject.getCaptionAnimation();
        if (captionAnimation != null) {// 有动画
            // Only rectangles, angle and alpha are recomputed; timeline ranges stay as
            // buildSegments set them, so a changed span or animation length needs a fresh build.
            RectF targetRect = toCanvasRect(captionLiteObject.getShowRectF());

            for (SEO seo : seos) {
                Object seoTag = seo.getTag();
                // String tags choose the handling. A String tag other than the three below leaves
                // the segment untouched, while a null or non-String tag falls through to the full
                // object state.
                if (seoTag instanceof String) {
                    String seoStr = (String) seoTag;
                    if (TextUtils.equals(seoStr, "_in")) {// 进入动画
                        // Entry and exit segments get their animation rectangles rebuilt around
                        // the new target and keep their alpha, because applyObjectState would
                        // flatten their start and end to the same rectangle.
                        applyAnimationType(captionAnimation.getAnimationType(), true, targetRect, captionAnimation, seo);
                        seo.setAngle(captionLiteObject.getAngle());
                        seo.refresh(updateOther);
                    } else if (TextUtils.equals(seoStr, "_center")) {// 中间
                        applyObjectState(seo, captionLiteObject, updateOther);
                    } else if (TextUtils.equals(seoStr, "_out")) {// 退出动画
                        applyAnimationType(captionAnimation.getAnimationTypeOut(), false, targetRect, captionAnimation, seo);
                        seo.setAngle(captionLiteObject.getAngle());
                        seo.refresh(updateOther);
                    }
                    // 其他字符串标记的分段不做处理
                    continue;
                }
                applyObjectState(seo, captionLiteObject, updateOther);
            }
        } else {// 无动画
            // Without an animation, every segment simply takes the caption's current rectangle,
            // angle and alpha.
            for (SEO seo : seos) {
                applyObjectState(seo, captionLiteObject, updateOther);
            }
        }
    }

    /**
     * 更新 SEO 列表的位置、透明度和角度（用于实时更新）
     *
     * @param seos 要更新的 SEO 列表
     */
    public void updateBaseSegments(List<SEO> seos, RectF normalizedRect, int angle, float alpha) {
        if (seos == null) return;
        for (SEO seo : seos) {
            // The rectangle is mapped from the caller's normalizedRect, not from a caption object,
            // and the same values go to every segment.
            RectF targetRect = toCanvasRect(normalizedRect);
            CaptionSeoUtils.applyAlpha(seo, alpha);
            seo.setShowRect(targetRect, targetRect);
            seo.setAngle(angle);
            // The offset is reset to zero on each segment.
            seo.setOffset(0L);
        }
    }

    /**
     * 应用对象的当前状态到 SEO
     */
    private void applyObjectState(SEO seo, CaptionLiteObject obj, boolean updateOther) {
        // Start and end rectangles become equal, which removes any zoom or move motion from the
        // segment this is applied to.
        RectF targetRect = toCanvasRect(obj.getShowRectF());
        seo.setShowRect(targetRect, targetRect);
        seo.setAngle(obj.getAngle());
        CaptionSeoUtils.applyAlpha(seo, obj.getAlpha());
        seo.refresh(updateOther);
    }

    /**
     * 添加带动画的分段
     */
    private void addAnimatedSegments(CaptionLiteObject captionLiteObject, RectF targetRect, CaptionAnimation animation, ArrayList<SEO> seos) {
        float duration = captionLiteObject.getTimelineEnd() - captionLiteObject.getTimelineStart();
        float fadeInTime = animation.getInDuration();
        float fadeOutTime = animation.getOutDuration();

        // 动画时长加 2 秒超出显示时长时，按比例压缩进入和退出时长
        float maxAnimTime = fadeInTime + fadeOutTime + 2.0F;
        if (maxAnimTime >= duration) {
            fadeInTime = fadeInTime * duration / maxAnimTime;
            fadeOutTime = duration * fadeOutTime / maxAnimTime;
        }

        // This is the millisecond cursor for the next segment's start. It advances past an entry
        // segment only when the entry time is positive and an entry type is set; otherwise the
        // middle segment begins at the caption's start.
        int currentTime = toMillis(captionLiteObject.getTimelineStart());
        // 进入动画分段
        if (fadeInTime > 0 && animation.getAnimationType() != null) {
            int fadeInEnd = currentTime + toMillis(fadeInTime);
            SEO seo = createAnimationSegment(captionLiteObject, animation, animation.getAnimationType(), true, targetRect, currentTime, fadeInEnd);
            int showTime = seo.getTimelineEnd() - seo.getTimelineStart();
            CaptionSeoUtils.applyEffects(captionLiteObject, showTime, seo);
            seo.setTag("_in");
            seos.add(seo);
            currentTime = fadeInEnd;
        }

        // 中间静态分段
        SEO seo = createBaseSeo(captionLiteObject);
        // The middle segment stops fadeOutTime before the end only when an exit type exists; with
        // no exit type it runs to the end even if fadeOutTime is positive.
        if (animation.getAnimationTypeOut() != null) {
            seo.setTimelineRange(currentTime, toMillis(captionLiteObject.getTimelineEnd() - fadeOutTime));
        } else {
            seo.setTimelineRange(currentTime, toMillis(captionLiteObject.getTimelineEnd()));
        }
        // Zero fades keep the middle segment fully shown, leaving fading to the entry and exit
        // segments.
        seo.setFade(0, 0);
        seo.setShowRect(targetRect, targetRect);
        seo.setTag("_center");
        int showTime = seo.getTimelineEnd() - seo.getTimelineStart();
        CaptionSeoUtils.applyEffects(captionLiteObject, showTime, seo);
        seos.add(seo);

        // 退出动画分段
        if (fadeOutTime > 0 && animation.getAnimationTypeOut() != null) {
            // The exit segment is anchored to the caption's end and reaches back fadeOutTime from
            // it.
            int fadeOutEnd = toMillis(captionLiteObject.getTimelineEnd());
            SEO seoLast = createAnimationSegment(captionLiteObject, animation, animation.getAnimationTypeOut(), false, targetRect, fadeOutEnd - toMillis(fadeOutTime), fadeOutEnd);
            int lastShowTime = seoLast.getTimelineEnd() - seoLast.getTimelineStart();
            CaptionSeoUtils.applyEffects(captionLiteObject, lastShowTime, seoLast);
            seoLast.setTag("_out");
            seos.add(seoLast);
        }
    }

    /**
     * 创建动画分段
     */
    private SEO createAnimationSegment(CaptionLiteObject captionLiteObject, CaptionAnimation animation, CaptionAnimation.CaptionAnimationType type, boolean isFadeIn, RectF targetRect, int startMs, int endMs) {
        SEO seo = createBaseSeo(captionLiteObject);
        if (isFadeIn) {
            // The fade is capped at the segment length. Example: a 750 ms entry segment with a 1 s
            // fade-in gets a 750 ms fade.
            seo.setFade(Math.min(endMs - startMs, toMillis(animation.getFadeIn())), 0);
        } else {
            seo.setFade(0, Math.min(endMs - startMs, toMillis(animation.getFadeOut())));
        }
        seo.setTimelineRange(startMs, endMs);
        applyAnimationType(type, isFadeIn, targetRect, animation, seo);
        return seo;
    }

    /**
     * 根据动画类型设置矩阵
     */
    private void applyAnimationType(CaptionAnimation.CaptionAnimationType type, boolean isFadeIn, RectF targetRect, CaptionAnimation animation, SEO seo) {
        // Each branch sets both the start and the end rectangle. For zoom, entry goes from the
        // scaled rect to the target, and exit goes from the target to the scaled rect.
        if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
            // 缩放动画
            if (isFadeIn) {
                seo.setShowRect(scaleRect(targetRect, animation.getZoomIn()), targetRect);
            } else {
                seo.setShowRect(targetRect, scaleRect(targetRect, animation.getZoomOut()));
            }
        } else if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
            // 移动动画
            if (isFadeIn) {
                PointF pushStart = animation.getPushStartPointF();
                // A missing push point defaults to the target's own center in normalized units, so
                // the move has no travel distance.
                if (pushStart == null) {
                    pushStart = new PointF(targetRect.centerX() / canvasSize.width, targetRect.centerY() / canvasSize.height);
                }
                RectF startRect = toPixelRect(targetRect, pushStart);
                seo.setShowRect(startRect, targetRect);
            } else {
                PointF pushEnd = animation.getPushEndPointF();
                if (pushEnd == null) {
                    pushEnd = new PointF(targetRect.centerX() / canvasSize.width, targetRect.centerY() / canvasSize.height);
                }
                RectF endRect = toPixelRect(targetRect, pushEnd);
                seo.setShowRect(targetRect, endRect);
            }
        } else if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
            // 展开动画
            AnimationMask.Expand mask = new AnimationMask.Expand(AnimationMask.Direction.LEFT, !isFadeIn);
            seo.setAnimation(VisualM.AnimationType.EXPAND, mask);
            // Expand, fade and any unlisted type all keep start and end rectangles equal, so none
            // of them moves or scales the caption.
            seo.setShowRect(targetRect, targetRect);
        } else if (type == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
            // 淡入淡出
            seo.setShowRect(targetRect, targetRect);
        } else {
            // 默认
            seo.setShowRect(targetRect, targetRect);
        }
    }

    /**
     * The cast truncates toward zero, so fractions of a millisecond are dropped; for example,
     * 1.2345 s becomes 1234 ms.
     */
    private static int toMillis(float seconds) {
        return (int) (seconds * 1000);
    }
}
