/*
 * Four beauty levels live in one array indexed by item, seeded from the config and read back
 * through the getters. When authorized, the constructor makes one tab per item if the radio group
 * is empty, and puts one hidden 0–100 slider into the level group. Picking a tab selects its item,
 * moves the slider to that item's level and opens the panel. Dragging the slider rescales the
 * level to the item's range and calls the ready listener. setActive shows or hides the slider,
 * clears the tabs on closing and reports to the toggle callback.
 */
package ixneto.beauty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.faceunity.wrapper.faceunity;
import com.bravotra.vecameravideochanger.api.IxnetoConfig;
import com.solnero.androidvideochanger.R;

/**
 * 美颜面板: the radio tabs choose a beauty item (whitening, smoothing, face lift, big eyes) and the
 * slider in the level group sets its level. Levels start from IxnetoConfig; each change is handed
 * on through ReadyListener, and turning the panel on or off through BeautyToggleCallback. Without
 * authorization the panel is not ready and shows nothing.
 */
public class BeautyPanel {

    public interface ReadyListener {
        void onReady();
    }

    /**
     * Item indexes are a tab's position in the radio group and the index into ITEM_NAMES,
     * LEVEL_MAXIMUMS and levels.
     */
    private static final int ITEM_COLOR = 0;
    private static final int ITEM_BLUR = 1;
    private static final int ITEM_CHEEK_THINNING = 2;
    private static final int ITEM_EYE_ENLARGING = 3;

    private static final int[] ITEM_NAMES = {R.string.beauty_whitening, R.string.beauty_smooth,
            R.string.beauty_face_lift, R.string.beauty_big_eyes};
    /**
     * The level each item reaches at the slider's end.
     */
    private static final float[] LEVEL_MAXIMUMS = {1.0f, 6.0f, 1.0f, 2.0f};
    private static final int SLIDER_STEPS = 100;

    /**
     * Holds the current level of each item in its own range, from 0 to its entry in
     * LEVEL_MAXIMUMS.
     */
    private final float[] levels = new float[4];
    private final RadioGroup beautyModeGroup;
    private final LinearLayout levelSetGroup;
    private final boolean authorized;
    private final BeautyToggleCallback toggleCallback;
    private final ReadyListener readyListener;
    private SeekBar levelBar;
    /**
     * The item the slider edits, starting at whitening.
     */
    private int selectedItem = ITEM_COLOR;
    private boolean active;

    public BeautyPanel(RadioGroup beautyModeGroup, View segAdjPanel, View bodyAdjPanel, boolean authorized,
                       IxnetoConfig ixnetoConfig, BundleCallback bundleCallback, LinearLayout segSetGroup,
                       LinearLayout levelSetGroup, LinearLayout supSegSetGroup,
                       BeautyToggleCallback toggleCallback, ReadyListener readyListener) {
        this.beautyModeGroup = beautyModeGroup;
        this.levelSetGroup = levelSetGroup;
        this.authorized = authorized;
        this.toggleCallback = toggleCallback;
        this.readyListener = readyListener;
        // Without a config every level stays 0. Levels are read even when not authorized, so the
        // getters return the config's values either way.
        if (ixnetoConfig != null) {
            levels[ITEM_COLOR] = ixnetoConfig.getColor_level();
            levels[ITEM_BLUR] = ixnetoConfig.getBlur_level();
            levels[ITEM_CHEEK_THINNING] = ixnetoConfig.getCheek_thinning();
            levels[ITEM_EYE_ENLARGING] = ixnetoConfig.getEye_enlarging();
        }
        // When unauthorized, no view is touched, no listener is set and the ready listener is
        // never called.
        if (!authorized) {
            return;
        }
        if (beautyModeGroup != null) {
            // Tabs are made only for an empty group, so tabs already in the layout are kept, and
            // their order must match the item indexes.
            if (beautyModeGroup.getChildCount() == 0) {
                for (int name : ITEM_NAMES) {
                    RadioButton tab = new RadioButton(beautyModeGroup.getContext());
                    tab.setId(View.generateViewId());
                    tab.setText(name);
                    beautyModeGroup.addView(tab);
                }
            }
            beautyModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // clearCheck in setActive(false) fires this with NO_ID, which must not select
                    // an item.
                    if (checkedId != View.NO_ID) {
                        selectItem(group.indexOfChild(group.findViewById(checkedId)));
                    }
                }
            });
        }
        if (levelSetGroup != null) {
            levelBar = new SeekBar(levelSetGroup.getContext());
            levelBar.setMax(SLIDER_STEPS);
            levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // showLevel's setProgress also fires this with fromUser false. Skipping that
                    // case keeps a programmatic move from rewriting the level or notifying.
                    // Example: blur at progress 50 gives 6.0 * 50 / 100 = 3.0.
                    if (fromUser) {
                        levels[selectedItem] = LEVEL_MAXIMUMS[selectedItem] * progress / SLIDER_STEPS;
                        readyListener.onReady();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            levelSetGroup.addView(levelBar);
            // The slider stays hidden until an item is picked.
            levelSetGroup.setVisibility(View.GONE);
            showLevel();
        }
        // The ready listener is called once after construction, with the levels as seeded.
        readyListener.onReady();
    }

    private void selectItem(int item) {
        // Ignores a child index of -1 (view not in the group) or one past the four items, such as
        // an extra tab.
        if (item < 0 || item >= levels.length) {
            return;
        }
        selectedItem = item;
        // The slider moves before setActive shows it, so it appears already at the item's level.
        showLevel();
        if (!active) {
            setActive(true);
        }
    }

    private void showLevel() {
        if (levelBar != null) {
            // Inverse of the slider mapping: blur 3.0 / 6.0 * 100 gives 50, and whitening 0.5 /
            // 1.0 * 100 gives 50.
            levelBar.setProgress(Math.round(levels[selectedItem] / LEVEL_MAXIMUMS[selectedItem] * SLIDER_STEPS));
        }
    }

    /**
     * Readiness depends only on authorization, not on whether any view was set up.
     */
    public boolean isReady() {
        return authorized;
    }

    public boolean isOpen() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // After close, levelBar is null, so later setActive calls leave the level group's
        // visibility as it was.
        if (levelSetGroup != null && levelBar != null) {
            levelSetGroup.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        // Closing unchecks every tab; opening keeps the current check.
        if (!active && beautyModeGroup != null) {
            beautyModeGroup.clearCheck();
        }
        if (toggleCallback != null) {
            toggleCallback.onBeautyToggled(active);
        }
    }

    /**
     * Releases the AI model of this type if it is loaded.
     */
    public void releaseAiModel(int aiType) {
        // The model is released only when authorized and the library reports it loaded (1).
        if (authorized && faceunity.fuIsAIModelLoaded(aiType) == 1) {
            faceunity.fuReleaseAIModel(aiType);
        }
    }

    /**
     * Only marks the panel closed and detaches the tab listener and the slider. It neither hides
     * the level group nor calls the toggle callback, and the levels stay readable.
     */
    public void close() {
        active = false;
        if (beautyModeGroup != null) {
            beautyModeGroup.setOnCheckedChangeListener(null);
        }
        if (levelSetGroup != null && levelBar != null) {
            levelSetGroup.removeView(levelBar);
            levelBar = null;
        }
    }

    public float getColorLevel() {
        return levels[ITEM_COLOR];
    }

    public float getBlurLevel() {
        return levels[ITEM_BLUR];
    }

    public float getCheekThinning() {
        return levels[ITEM_CHEEK_THINNING];
    }

    public float getEyeEnlarging() {
        return levels[ITEM_EYE_ENLARGING];
    }
}
