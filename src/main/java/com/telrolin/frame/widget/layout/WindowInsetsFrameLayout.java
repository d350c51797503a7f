/*
 * Frame layout that passes the window insets it receives to each of its children and asks for a
 * new insets pass whenever a child is added, so children added later also get insets. Both steps
 * use platform calls that exist only from API 20 (KITKAT_WATCH), and removing a child triggers
 * nothing.
 */
package com.telrolin.frame.widget.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public WindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // requestApplyInsets exists only from API 20, so on older devices an added child
                // gets no new insets pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    requestApplyInsets();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Each child gets the same insets object this layout received, in index order. What a
        // child's dispatch returns is ignored, so one child consuming the insets does not stop the
        // rest from receiving them.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        // The insets are returned exactly as they were received, not consumed.
        return insets;
    }
}
