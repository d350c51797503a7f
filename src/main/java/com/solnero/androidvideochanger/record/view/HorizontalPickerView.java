/*
 * Shows adapter-built items in a single horizontal row and keeps the selected item centered by
 * animating the view's horizontal scroll offset. setAdapter inflates the items, and the first
 * layout pass places them once so that the default index sits in the middle. After that, moves
 * only change scrollX, through a Scroller that computeScroll advances. A horizontal swipe steps
 * one item per gesture and a tap jumps to the tapped item; both go through scrollToIndex, which
 * restyles items through the adapter and notifies the listener.
 */
package com.solnero.androidvideochanger.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HorizontalPickerView extends LinearLayout {

    /**
     * Minimum horizontal travel, in pixels, before a move counts as a swipe.
     */
    private int touchSlop;

    /**
     * Half the display width; scrollToIndex moves the target item's center onto this x.
     */
    private int screenCenterX;
    private int touchDownY;
    private int touchDownX;
    /**
     * Updated on every scroll, whereas selectedIndex changes only while a listener is set.
     */
    private int currentIndex = 0;
    private PickerAdapter adapter;

    /*Slide scrollers*/
    private Scroller scroller;
    /*Motion duration*/
    private int scrollDuration = 320;

    private Context context;
    private OnSelectListener selectListener;
    private int activePointerId = -1;
    private boolean isDragging = false;
    private int previousIndex;
    /**
     * Allocated in setAdapter and filled during the first layout pass; scrollToIndex reads the
     * target's width from it.
     */
    private Integer[] itemWidths;
    private Vibrator vibrator;
    /*Initialization Mark*/
    boolean laidOut = false;

    /*Whether to distribute*/
    private boolean isDispatchEnabled = true;
    /**
     * The selected position
     */
    private int selectedIndex = 0;

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Restyles the old and new children through the adapter. selectedIndex is stored, the device
     * vibrates briefly and the listener is called only when a listener is set; the Vibrator is
     * looked up once and cached.
     */
    private void onSelectionChanged(int fromPosition, int toPosition) {
        if (adapter == null) {
            return;
        }
        View from = getChildAt(fromPosition);
        if (from != null) {
            adapter.onDeselected(from);
        }
        final View to = getChildAt(toPosition);
        if (to != null) {
            adapter.onSelected(to);
        }

        if (selectListener != null) {
            selectedIndex = toPosition;
            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(50);
            }
            selectListener.onSelected(fromPosition, toPosition);
        }
    }

    /**
     * Ignores an out-of-range index and the current one. The scroll distance is the target's
     * on-screen center minus the screen center: an item at left 700 and width 200 has its center
     * at 800, and with a center of 540 the view scrolls 260 px further right. Selection callbacks
     * fire at the start of the animation, not when it ends.
     */
    private void scrollToIndex(int index) {
        if (adapter == null) {
            return;
        }
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        previousIndex = currentIndex;
        View c = getChildAt(index);
        int[] screenLocations = new int[2];
        c.getLocationOnScreen(screenLocations);
        float xLeftTmp = screenLocations[0] + itemWidths[index] / 2.0F - screenCenterX;
        int x = Math.round(xLeftTmp);
        scroller.startScroll(getScrollX(), 0, x, 0, scrollDuration);
        onSelectionChanged(previousIndex, index);
        currentIndex = index;
        invalidate();
    }

    private void scrollToNext() {
        scrollToIndex(currentIndex + 1);
    }

    private void scrollToPrevious() {
        scrollToIndex(currentIndex - 1);
    }

    @SensorsDataInstrumented
    private void onItemClick(final int index, View view) {
        scrollToIndex(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCenterItemSelected(View centerItem) {
        if (adapter != null && centerItem != null) {
            adapter.onSelected(centerItem);
        }
    }

    /**
     * The context must be an Activity, because the cast used to read the display size throws
     * ClassCastException for any other context.
     */
    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        screenCenterX = size.x / 2;
    }

    private void populateItems() {
        if (adapter == null) {
            return;
        }
        // Children are appended in adapter order, so each child index equals its adapter position,
        // and every click listener captures that index.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, this, LayoutInflater.from(context));
            int finalI = i;
            item.setOnClickListener(v -> onItemClick(finalI, v));
            addView(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Hide view
     */
    private void setHidden(boolean hidden) {
        // Fades every item except the current one to alpha 0, or restores them to 1; the current
        // item keeps its alpha.
        try {
            if (getChildCount() > 0 && getChildCount() > currentIndex) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (i != currentIndex) {
                        if (hidden) {
                            childAt.setAlpha(0);
                        } else {
                            childAt.setAlpha(1);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onItemLaidOut(View view) {
        if (adapter != null && view != null) {
            adapter.onLaidOut(view);
        }
    }

    /**
     * Returns true when the event should be consumed here rather than passed on to the children.
     */
    private boolean handleTouch(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                touchDownX = x;
                touchDownY = y;
                activePointerId = ev.getPointerId(0);
                isDragging = false;
                // Children see the down once, here. Returning true keeps this view receiving the
                // rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                final int x;
                final int y;
                final int dx;
                final int dy;

                final int pointerIndex = ev.findPointerIndex(activePointerId);

                if (pointerIndex == -1) {
                    break;
                }

                x = (int) ev.getX(pointerIndex);
                y = (int) ev.getY(pointerIndex);
                // A positive dx means the finger moved left, which steps to the next item.
                dx = touchDownX - x;
                dy = touchDownY - y;

                final int absdx = Math.abs(dx);
                final int absdy = Math.abs(dy);

                // Dragging starts only when horizontal travel exceeds the slop and the vertical
                // travel; it then stays set until the next down, so each gesture moves at most one
                // item.
                if (!isDragging && absdx > touchSlop && absdx > absdy) {
                    isDragging = true;
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        // Stops scrolling parents from intercepting the rest of the horizontal
                        // gesture.
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }

                    if (dx > 0) {
                        scrollToNext();
                    } else {
                        scrollToPrevious();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            // isDragging is left set, so the up that ends a swipe is consumed and children never
            // see it as a click.
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }
            default:
                break;
        }
        return isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement happens only on the first pass; setDefaultSelectedIndex therefore affects
        // centering only when called before it.
        if (laidOut)
            return;
        laidOut = true;

        int childCount = getChildCount();
        int initialIdx = currentIndex;
        int left = 0;

        // Sums the widths of the items before the initial index, to offset the first item.
        for (int i = 0; i < childCount; i++) {
            View c = getChildAt(i);
            if (i < initialIdx) {
                left = left + c.getMeasuredWidth();
            }
        }

        for (int i = 0; i < childCount; i++) {
            View c = getChildAt(i);
            itemWidths[i] = c.getMeasuredWidth();

            int leftTmp;
            int rightTmp;

            if (i == 0) {
                // Puts the initial item's center at the view's center: with width 1080, items 200
                // wide and initial index 2, child 0 starts at 440 - 400 = 40, and item 2 then
                // spans 440 to 640, centered at 540.
                leftTmp = (getWidth() - getChildAt(initialIdx).getMeasuredWidth()) / 2 - left;
                rightTmp = leftTmp + c.getMeasuredWidth();
            } else {
                // Each later child starts at the right edge of the child before it.
                leftTmp = getChildAt(i - 1).getRight();
                rightTmp = leftTmp + c.getMeasuredWidth();

            }
            int topTmp = c.getTop();
            c.layout(leftTmp, topTmp, rightTmp, c.getMeasuredHeight());
            onItemLaidOut(c);
        }
        onCenterItemSelected(getChildAt(initialIdx));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that onLayout can read their measured widths; the view
        // itself takes whatever size the parent specs give.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void computeScroll() {
        // Advances the animation one frame and keeps redrawing until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, neither this view nor its children receive touches.
        if (!isDispatchEnabled) {
            return false;
        }
        // handleTouch runs first, and children receive the event only when it does not consume it.
        return (handleTouch(ev) || super.dispatchTouchEvent(ev));
    }

    /**
     * Must be called before the first layout, because onLayout fills itemWidths and places the
     * children this creates.
     */
    public void setAdapter(PickerAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        this.itemWidths = new Integer[adapter.getCount()];
        populateItems();
    }

    /**
     * Only sets the indices: after the first layout it neither moves nor restyles any item.
     */
    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.currentIndex = defaultSelectedIndex;
        selectedIndex = defaultSelectedIndex;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Grays every item except the current one through the adapter, or restores them with
     * onDeselected; exceptions are caught and printed.
     */
    public void setGray(boolean isSelfDialogShow) {
        try {
            if (getChildCount() > 0 && getChildCount() > currentIndex) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (i != currentIndex) {
                        if (isSelfDialogShow) {
                            adapter.onGrayed(childAt);
                        } else {
                            adapter.onDeselected(childAt);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disabling both blocks touch input and hides the items other than the current one.
     */
    public void setIsDispatch(boolean isDispatch) {
        this.isDispatchEnabled = isDispatch;
        setHidden(!isDispatch);
    }

    public interface OnSelectListener {
        void onSelected(int fromIndex, int toIndex);
    }

    /**
     * Supplies the item views and applies their styling when an item is selected, deselected,
     * grayed or first placed.
     */
    public abstract static class PickerAdapter {

        public abstract int getCount();

        public abstract View getView(int position, ViewGroup parent, LayoutInflater inflater);

        public abstract void onSelected(View v);

        public abstract void onDeselected(View v);

        public abstract void onLaidOut(View v);

        public abstract void onGrayed(View v);
    }

}
