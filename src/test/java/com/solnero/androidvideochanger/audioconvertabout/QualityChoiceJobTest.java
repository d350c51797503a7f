package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.QualityActivity;
import com.solnero.androidvideochanger.data.QualityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The audio quality screen of the format conversion: the caller's choice is shown checked, the
 * user picks two channels and automatic bit rate, and leaving hands the new choice back.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityChoiceJobTest {

    @Test
    public void chosenChannelAndBitRateGoBackToTheCaller() {
        QualityData current = new QualityData();
        current.setChannel("");
        current.setSampling("");
        current.setBitRate("128");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityActivity.class);
        intent.putExtra("format", "mp3");
        intent.putExtra("qualityData", current);
        QualityActivity activity = Robolectric.buildActivity(QualityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.CheckBox channelSame = activity.findViewById(R.id.checkbox_channel_same);
        android.widget.CheckBox bitRateCustom = activity.findViewById(R.id.checkbox_bit_rate_customize);
        assertTrue(channelSame.isChecked());
        assertTrue(bitRateCustom.isChecked());

        activity.findViewById(R.id.checkbox_channel_two).performClick();
        activity.findViewById(R.id.checkbox_bit_rate_auto).performClick();
        activity.finish();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        QualityData chosen = (QualityData) shadow.getResultIntent().getSerializableExtra("qualityData");
        assertEquals("2", chosen.getChannel());
        assertEquals("", chosen.getBitRate());
        assertEquals("", chosen.getSampling());
    }
}
