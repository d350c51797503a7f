package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import app.broadcast.UseCaseStore;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.enums.VoiceDialogUseCase;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem;
import com.solnero.androidvideochanger.convert.JobSteps;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServerRule;

/**
 * Text to speech voice settings, from the text-to-speech screen's voice button: the dialog opens on
 * the stored speed and volume, the user moves the sliders, and OK stores the new values for the next
 * synthesis and tells the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsJobTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        FromStart.reset();
    }

    @Test
    public void okStoresTheChosenSpeedAndVolume() throws Exception {
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class,
                FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice)).get();
        FromStart.idle();
        JobSteps.touch(tts.findViewById(R.id.btn_voice_set));
        Dialog dialog = JobSteps.dialogWith(R.id.sb_play_speed);

        SeekBar speed = dialog.findViewById(R.id.sb_play_speed);
        SeekBar volume = dialog.findViewById(R.id.sb_player_volume);
        assertEquals(5, speed.getProgress());
        assertEquals(8, volume.getProgress());

        JobSteps.slide(dialog.getWindow().getDecorView(), R.id.sb_play_speed, 0.67f);
        // a touch in the middle of the volume bar: the service takes 0-10, so the middle is 5
        JobSteps.touch(volume);
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_player_Volume_value)).getText().toString());
        TextView speedValue = dialog.findViewById(R.id.tv_play_speed_value);
        assertEquals("7", speedValue.getText().toString());
        JobSteps.touch(dialog.findViewById(R.id.tv_dialog_ok));

        VoiceSetItem stored = ProfileTextToVoiceConfig.getInstance().getVoiceSetItem();
        assertEquals(7, stored.voiceSpeed);
        assertEquals(5, stored.voiceVolume);
        assertTrue(UseCaseStore.Companion.getInstance().isRegistered(VoiceDialogUseCase.class));
        assertFalse(dialog.isShowing());
    }
}
