/*
 * Turns a list row into a horizontally scrollable strip. The first child is laid out across the
 * full item width, and every later child is placed past its right edge. Scrolling the view's
 * content right by up to the menus' total width brings the menus into view. Drags set the scroll
 * offset directly, and a release animates it to fully open or fully closed. The nested listener
 * sits on the RecyclerView and decides per gesture whether a touch is a horizontal swipe. It
 * drives the touched item and remembers which item was left open, so that the next touch elsewhere
 * closes it.
 */
package com.telrolin.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item whose first child is the content and whose other children are menu buttons laid out
 * to its right, shown by swiping the item left. Attach OnSwipeItemTouchListener to the
 * RecyclerView to drive the swipes.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Animates the settle and close moves; computeScroll reads it on each frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child sets the item's size from the parent's specs. Each later child gets
            // a width from its own layout width, with no limit from the parent, and exactly the
            // first child's height. If the first child is gone, that height stays 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                LayoutParams params = child.getLayoutParams();
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child takes the whole item width, so later children start at that x and
            // sit outside the visible area until scrolled. Example: width 1080 with menus of 200
            // and 150 puts the menus at 1080 to 1280 and 1280 to 1430.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    /**
     * Sums the measured widths of the visible children after the first, so the result only holds
     * after a measure pass; it is 350 in the example above.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    void dragBy(int dx) {
        // Keeps the new offset within 0 to the menu width. With a menu of 350, scroll 300 and dx
        // 100, the item stops at 350.
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    void settle() {
        // Opens fully when the offset is past half the menu width (integer division) and otherwise
        // closes; with a menu of 350 the split is 175.
        smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
    }

    void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Stopping any running animation first makes the new one start from the current offset
        // rather than the old end point.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // Schedules a frame so computeScroll starts stepping the animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // On each frame, applies the Scroller's next x and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Swipes the item under the finger and closes any other open item first.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Item under the finger for the current gesture, or null when the touch is not on a
         * SwipeItemLayout.
         */
        private SwipeItemLayout touchedItem;
        /**
         * Item left open by the last release; a new gesture that starts anywhere else closes it.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        /**
         * Last x applied to the drag, so each move scrolls by the change since the previous event.
         */
        private float lastX;
        /**
         * True once the gesture has been claimed as a horizontal swipe; only then does
         * onTouchEvent move the item.
         */
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only direct children that are SwipeItemLayout can be swiped.
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A touch anywhere other than the open item closes that item and claims the
                    // whole gesture by returning true. Because dragging stays false, onTouchEvent
                    // ignores the rest, so this touch neither swipes nor reaches the row.
                    if (openItem != null && openItem != touchedItem) {
                        openItem.close();
                        openItem = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Claims the gesture once the horizontal distance from the down point passes
                    // the touch slop and exceeds the vertical distance. With slop 24, dx -30 and
                    // dy 10 start a drag, while dx -30 and dy 40 leave the gesture to the list.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Resetting lastX here stops the item from jumping by the distance already
                        // moved before the claim.
                        lastX = e.getX();
                        // Stops the RecyclerView's parent from taking over the gesture while
                        // swiping.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touchedItem == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive delta, which raises the scroll offset
                    // and reveals the menu. Going from lastX 500 to x 480 drags by 20; the cast
                    // drops fractions.
                    touchedItem.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchedItem.settle();
                    // settle has only started the animation, so the offset is still the released
                    // one. The same half rule therefore records whether the item will end open.
                    openItem = touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2 ? touchedItem : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
