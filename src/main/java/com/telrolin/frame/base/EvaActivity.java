package com.telrolin.frame.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts the page given by getFirstFragment in a full-screen container, and hands the back key to
 * that fragment first.
 */
public abstract class EvaActivity extends AppCompatActivity {
    private static final long EXIT_INTERVAL = 2000;

    private int containerId;
    private long lastBackTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            FrameLayout container = new FrameLayout(this);
            containerId = View.generateViewId();
            container.setId(containerId);
            setContentView(container);
        }
        if (loadFragment() && savedInstanceState == null && containerId != 0) {
            EvaFragment fragment = getFirstFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNow();
            }
        }
    }

    /**
     * A layout of the subclass's own; 0 hosts the first fragment in a plain container.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Whether to show getFirstFragment's page.
     */
    protected boolean loadFragment() {
        return true;
    }

    protected abstract EvaFragment getFirstFragment();

    /**
     * Whether back on this page leaves at once; otherwise it must be pressed twice within two
     * seconds.
     */
    protected boolean isExitImmediate() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (containerId != 0) {
            Fragment current = getSupportFragmentManager().findFragmentById(containerId);
            if (current instanceof EvaFragment && ((EvaFragment) current).onBackPressed()) {
                return;
            }
        }
        if (isExitImmediate()) {
            superOnBackPressed();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            superOnBackPressed();
        } else {
            lastBackTime = now;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    public void superOnBackPressed() {
        super.onBackPressed();
    }
}
