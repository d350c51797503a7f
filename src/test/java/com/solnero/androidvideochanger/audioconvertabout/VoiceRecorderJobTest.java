package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;
import com.solnero.androidvideochanger.record.LbRecorderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.media.io.StoragePaths;
import com.solnero.androidvideochanger.main.AppSteps;

/**
 * Job 43, the voice recorder from the tool grid's tile: a 440 Hz tone into the microphone, a tag,
 * then save gives an mp3 of the default mode (mono, 256 kb/s, 44100 Hz) in the library's folder, with its tag
 * file, and the library tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderJobTest {

    @After
    public void close() {
        ShadowAudioRecord.clearSource();
        AppSteps.forgetApp();
    }

    @Test
    public void recordsATaggedToneIntoAnMp3() throws Exception {
        HomeActivity home = homeWithMicrophone();
        long[] fed = tone();
        LbRecorderActivity recorder = startRecording(home);
        JobSteps.waitFor("a second of sound is recorded", () -> fed[0] > 16000);
        JobSteps.touch(recorder.findViewById(R.id.tv_waiting_tip));   // a tag
        JobSteps.waitFor("three seconds of sound are recorded", () -> fed[0] > 3 * 16000);
        JobSteps.touch(recorder.findViewById(R.id.tv_recording_tip));   // save

        // The recording is renamed into the working music dir, then moved to the library's folder under the recorder's name.
        File dir = new File(config.AppConfig.getAudioDir());
        File music = new File(StoragePaths.getMusicDir());
        JobSteps.waitFor("the recording is moved to the library's folder", () -> dir.exists() && dir.list((d, name) -> name.endsWith(".mp3")).length == 1
                && music.list((d, name) -> name.endsWith(".mp3")).length == 0);
        File saved = dir.listFiles((d, name) -> name.endsWith(".mp3"))[0];
        assertTrue(saved.getName().startsWith(recorder.getString(R.string.tool_item_recorder)));
        assertEquals("mp3", AudioSteps.probe(saved, "stream=codec_name"));
        assertEquals("44100", AudioSteps.probe(saved, "stream=sample_rate"));
        assertEquals("1", AudioSteps.probe(saved, "stream=channels"));
        assertEquals("256000", AudioSteps.probe(saved, "stream=bit_rate"));
        assertEquals(3.0, Double.parseDouble(AudioSteps.probe(saved, "format=duration")), 0.6);
        File[] tags = new File(StoragePaths.getAudioTrackTagDir()).listFiles();
        assertEquals(1, tags.length);
        assertTrue(tags[0].length() > 0);

        // The library tab lists it, by name (the save put it into the device's media index).
        JobSteps.touch(home.findViewById(R.id.menu_library));
        AudioSteps.idle();
        RecyclerView library = JobSteps.fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        JobSteps.waitFor("the library lists the recording", () -> library.getAdapter().getItemCount() == 1);
        assertEquals(saved.getName(), ((TextView) JobSteps.row(library, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Home, with the microphone allowed. */
    private static HomeActivity homeWithMicrophone() {
        FakeMediaStore.install();
        // One storage root, as on a device: the public Music dir (the library's) lies inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity home = AudioSteps.startHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return home;
    }

    /** The tool grid's recorder tile, then its record button. */
    private static LbRecorderActivity startRecording(HomeActivity home) throws Exception {
        LbRecorderActivity recorder = AudioSteps.openTool(home, R.string.tool_item_recorder, LbRecorderActivity.class);
        JobSteps.touch(recorder.findViewById(R.id.audio_recorder_btn));
        AudioSteps.idle();
        return recorder;
    }

    /** The microphone: a 440 Hz tone at 16 kHz, handed out as fast as a real one (1024 samples per 64 ms); counts the samples fed. */
    private static long[] tone() {
        long[] fed = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                AudioSteps.pause(size * 1000L / 16000);
                for (int i = 0; i < size; i++, fed[0]++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * fed[0] / 16000));
                }
                return size;
            }
        });
        return fed;
    }

    /** Back during a recording, then the dialog's save: the screen closes only once the mp3 is saved. */
    @Test
    public void savingFromTheBackDialogKeepsTheRecording() throws Exception {
        HomeActivity home = homeWithMicrophone();
        long[] fed = tone();
        LbRecorderActivity recorder = startRecording(home);
        JobSteps.waitFor("two seconds of sound are recorded", () -> fed[0] > 2 * 16000);

        JobSteps.touch(recorder.findViewById(R.id.btn_title_bar_left));
        AudioSteps.tapInDialog(R.id.button_1);   // save
        File dir = new File(config.AppConfig.getAudioDir());
        JobSteps.waitFor("the screen closes", recorder::isFinishing);
        JobSteps.waitFor("the recording is in the library's folder", () -> dir.exists() && dir.list((d, name) -> name.endsWith(".mp3")).length == 1);
        File saved = dir.listFiles((d, name) -> name.endsWith(".mp3"))[0];
        assertEquals(2.0, Double.parseDouble(AudioSteps.probe(saved, "format=duration")), 0.6);
    }
}
