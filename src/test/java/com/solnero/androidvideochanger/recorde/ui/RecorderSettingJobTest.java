package com.solnero.androidvideochanger.recorde.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.ActivityRecorderSettingLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The recorder's setting screen: it opens with the stored countdown and switches, a tap on the
 * shake switch is saved, and the screen opened again shows the saved choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderSettingJobTest {

    private static ActivityRecorderSettingLayoutBinding open(ActivityController<RecorderSettingActivity> controller) {
        RecorderSettingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getBinding();
    }

    @Test
    public void shakeSwitchIsSavedAndReadBack() {
        ActivityController<RecorderSettingActivity> first = Robolectric.buildActivity(RecorderSettingActivity.class);
        ActivityRecorderSettingLayoutBinding binding = open(first);
        // Default countdown index 1 is the 3-second entry.
        assertEquals(first.get().getString(R.string.countdown3), binding.tvSettingTitle.getText().toString());
        assertFalse(binding.swVideoShake.isChecked());

        binding.swVideoShake.performClick();
        first.pause().stop().destroy();

        ActivityRecorderSettingLayoutBinding reopened = open(Robolectric.buildActivity(RecorderSettingActivity.class));
        assertTrue(reopened.swVideoShake.isChecked());
        assertFalse(reopened.swVideoFloating.isChecked());
    }
}
