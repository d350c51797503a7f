package com.pelvovik.utils.helper;

import android.view.View;

/**
 * Places a popup menu next to the view it belongs to.
 */
public class PopUtils {

    /**
     * Screen position (x, y) for the popup's top-left corner: above the anchor when there is room
     * above it, otherwise below, and centred on the anchor but kept on screen.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        int x = anchorLoc[0] + (anchorView.getWidth() - windowWidth) / 2;
        windowPos[0] = Math.max(0, Math.min(x, screenWidth - windowWidth));
        if (anchorLoc[1] >= windowHeight) {
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
