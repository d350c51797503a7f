/*
 * Touch surface that drags a registered group of other views together. ACTION_DOWN records each
 * view's current X and Y plus limits derived from the first view, and each ACTION_MOVE adds the
 * finger's screen movement to every view. Only the first view is checked against the limits, and
 * that check decides, per axis, whether the whole group moves. Views must be registered through
 * setMoveView before a gesture begins, because each move reads the stored positions by index.
 */
package com.solnero.androidvideochanger.recorde.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MoveView extends View {


    /**
     * Upper bounds for the first view's X and Y, set on each down event; the lower bounds are 0.
     */
    float maxX;
    float maxY;
    private List<Float> originalXs;
    private List<Float> originalYs;
    //本视图的中心坐标,加在第一个视图的边界上
    private float centerX;
    private float centerY;
    // The finger's last screen position; each move shifts the views by how far it went since.
    private float lastRawX;
    private float lastRawY;
    private List<View> moveViews;

    public MoveView(Context context) {
        super(context);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLists();
    }

    private void initLists() {
        originalXs = new ArrayList<>();
        originalYs = new ArrayList<>();
        moveViews = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Integer halves of the measured size, so a width of 201 gives 100.
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                originalXs.clear();
                originalYs.clear();
                for (int i = 0; i < moveViews.size(); i++) {
                    float x = moveViews.get(i).getX();
                    float y = moveViews.get(i).getY();
                    originalXs.add(x);
                    originalYs.add(y);
                    if (i == 0) {
                        // Right minus width is the first view's layout left, so maxX is that left
                        // plus half this view's width: a left of 100 with a 200px-wide MoveView
                        // gives 200.
                        maxX = moveViews.get(i).getRight() - moveViews.get(i).getWidth() + centerX;
                        maxY = moveViews.get(i).getBottom() - moveViews.get(i).getHeight() + centerY;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean moveAllowedX = true;
                boolean moveAllowedY = true;
                for (int i = 0; i < moveViews.size(); i++) {
                    float x = originalXs.get(i);
                    float y = originalYs.get(i);
                    if (moveAllowedX) {
                        // The finger's travel since the last event is added to the stored
                        // position, so a finger held still leaves the views where they are.
                        x = originalXs.get(i) + event.getRawX() - lastRawX;
                    }
                    if (moveAllowedY) {
                        y = originalYs.get(i) + event.getRawY() - lastRawY;
                    }
                    // Only index 0 sets the flags, and because it is visited first, its result
                    // governs every other view in the same event.
                    if (i == 0) {
                        // Hitting a limit does not snap the view onto it, because the clamped
                        // value is dropped along with the flag: a first view at x 5 moved by -10
                        // stays at 5, and no view moves in X for this event; the flags reset on
                        // the next move.
                        if (x <= 0) {
                            x = 0;
                            moveAllowedX = false;
                        } else if (x >= maxX) {
                            x = maxX;
                            moveAllowedX = false;
                        } else {
                            moveAllowedX = true;
                        }
                        if (y <= 0) {
                            y = 0;
                            moveAllowedY = false;
                        } else if (y >= maxY) {
                            y = maxY;
                            moveAllowedY = false;
                        } else {
                            moveAllowedY = true;
                        }
                    }

                    if (moveAllowedX) {
                        moveViews.get(i).setX(x);
                        originalXs.set(i, x);
                    }
                    if (moveAllowedY) {
                        moveViews.get(i).setY(y);
                        originalYs.set(i, y);
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        // Returning true for every event keeps this view as the gesture's target; without it on
        // ACTION_DOWN, no move events would arrive.
        super.onTouchEvent(event);
        return true;
    }

    public void setMoveView(Context context, View... views) {
        // Views are appended, duplicates are kept, and none are ever removed.
        for (int i = 0; i < views.length; i++) {
            moveViews.add(views[i]);
        }
    }
}
