/*
 * Rate-limits clicks with one static timestamp, shared by every caller, that records the last
 * accepted click. It also widens or shrinks a view's touch area through its parent. Every
 * isFastClick and isNotFastClick variant goes through isNotFastClick(long), which moves that
 * timestamp only when a click is accepted, so rejected taps do not extend the wait.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.TouchDelegate;
import android.view.View;

public class ClickUtils {
    private static final long distance = 500L;//判断为不快速点击的时间间隔
    /**
     * Starts at 0, so the first check passes once more than the interval has elapsed since boot.
     */
    private static long lastClickTime;

    private ClickUtils() {
        //hide constructor
    }

    /**
     * 判断是否为快速点击
     *
     * @return true-快速点击，false-不是快速点击。默认时间间隔为500ms
     */
    public static boolean isFastClick() {
        return !isNotFastClick(distance);
    }

    /**
     * 判断是否不是快速点击
     *
     * @return true-不是快速点击，false-快速点击。默认时间间隔为500ms
     */
    public static boolean isNotFastClick() {
        return isNotFastClick(distance);
    }

    /**
     * 设置TouchDelegate以增大view的点击区域
     *
     * @param view       需要响应增大点击区域的view，一般为圆形或正方形
     * @param extendSize 增大的区域范围，正数为增大（点击范围向外扩张），负数为减小（点击范围向内缩小）
     */
    public static void setTouchDelegate(final View view, final int extendSize) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers reading the hit rect to a later UI-thread message, giving layout a chance
        // to set the view's bounds first.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= extendSize;
            bounds.bottom += extendSize;
            bounds.left -= extendSize;
            bounds.right += extendSize;

            TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
            // A parent holds a single TouchDelegate, so calling this for a second child of the
            // same parent replaces the first child's enlarged area.
            parent.setTouchDelegate(touchDelegate);
        });
    }

    /**
     * 判断是否为快速点击
     *
     * @param distance 判断是否为快速点击的时间间隔
     * @return true-快速点击，false-不是快速点击
     */
    public static boolean isFastClick(int distance) {
        return !isNotFastClick(distance);
    }

    /**
     * 判断是否不是快速点击
     *
     * @param distance 判断是否为快速点击的时间间隔
     * @return true-不是快速点击，false-快速点击
     */
    public static boolean isNotFastClick(long distance) {
        long currentTime = SystemClock.elapsedRealtime();
        long timeD = currentTime - lastClickTime;
        // The comparison is strict: with 500 ms and an accepted click at 1000, a click at 1500 is
        // rejected and one at 1501 is accepted.
        if (timeD > distance) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

}
