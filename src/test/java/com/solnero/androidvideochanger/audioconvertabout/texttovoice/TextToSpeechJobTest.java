package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.lastToast;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.dialog.TextToVoiceVipDialog;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.StandInServerRule;

/**
 * Text to speech from the tool grid: an empty text is refused; audition plays what the server
 * spoke; save (a non-VIP user takes the 30 s offer of the VIP dialog) runs the task API on the
 * stand-in server and leaves an MP3 in the library's audio folder, which the library tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechJobTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        FromStart.reset();
    }

    @Test
    public void textIsSpokenAuditionedAndSavedAsMp3() throws Exception {
        FakeMediaStore.install();
        // One storage root, as on a device: the public Music dir (the library's) lies inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity home = FromStart.home();
        Intent open = FromStart.tapToolTileSignedIn(home, R.string.home_item_audio_extra_textvoice);
        assertEquals(TextToVoiceActivity.class.getName(), open.getComponent().getClassName());
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class, open).get();
        idle();

        touch(tts.findViewById(R.id.btn_save));
        idle();
        assertEquals(tts.getString(R.string.please_input_text), lastToast());

        ((EditText) tts.findViewById(R.id.edit_text)).setText("Hello. This sentence is spoken by the stand-in server.");
        String[] played = {null};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = ReflectionHelpers.getField(source, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        touch(tts.findViewById(R.id.btn_play));
        waitFor("the audition", () -> played[0] != null);
        assertTrue(played[0], played[0].startsWith(StandInServerRule.url()));
        assertEquals("mp3", FromStart.codec(new File(played[0].replace(StandInServerRule.url() + "/files/", StandInServerRule.data() + "/files/"))));

        touch(tts.findViewById(R.id.btn_save));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a non-VIP user is told of the 30 s limit", dialog instanceof TextToVoiceVipDialog && dialog.isShowing());
        touch(dialog.findViewById(R.id.btn_left));
        String prefix = "已保存到 ";
        waitFor("the saved file", () -> String.valueOf(lastToast()).startsWith(prefix));
        File saved = new File(lastToast().substring(prefix.length()));
        assertEquals(new File(AppConfig.getAudioDir()), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp3"));
        assertEquals("mp3", FromStart.codec(saved));
        double seconds = FromStart.duration(saved);
        assertTrue("spoken length " + seconds, seconds > 1 && seconds <= 30);

        // The library's list shows it, as it shows the other audio tools' results.
        touch(home.findViewById(R.id.menu_library));
        idle();
        RecyclerView library = JobSteps.fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists the speech", () -> library.getAdapter().getItemCount() == 1);
        library.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        library.layout(0, 0, 1080, 1920);
        assertEquals(saved.getName(), ((TextView) library.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
