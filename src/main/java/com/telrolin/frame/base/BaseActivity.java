/*
 * Hosts one fragment chosen by class name from the launch intent and lets content draw under a
 * transparent status bar.
 */
package com.telrolin.frame.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseActivity extends EvaActivity {
    public static final String KEY_FRAGMENT_NAME = "KEY_FRAGMENT_NAME";

    @Override protected EvaFragment getFirstFragment() {
        // The launching intent must carry extras with KEY_FRAGMENT_NAME naming an EvaFragment
        // subclass; the whole extras bundle becomes the fragment's arguments.
        Bundle bundle = getIntent().getExtras();
        return (EvaFragment) Fragment.instantiate(this,
                bundle.getString(KEY_FRAGMENT_NAME), bundle);
    }

    protected void hideStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The draws-backgrounds flag is what lets the transparent colour below take effect;
        // layout-fullscreen puts content under the bar, with dark icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
    }
}
