package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** The steps the audio job tests share: the app's start, the picker, waits and ffmpeg/ffprobe. */
final class AudioSteps {

    private AudioSteps() {
    }

    /** App, the launcher's consent, then home, as AppStartTest does; storage access (and all-files access, which some audio tools ask for) granted. */
    static HomeActivity startHome() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A device's shared storage volume (the all-files access check looks at the first one).
        ShadowEnvironment.addExternalDir("emulated/0");
        return AppSteps.startHome();
    }

    /** Taps the bottom menu's tool tab, then the tool tile with that title: the picker for that tool. */
    static ImportAudioActivity openTool(HomeActivity home, int title) {
        return openTool(home, title, ImportAudioActivity.class);
    }

    /** Taps the tool tab, then the tool tile with that title (as FromStart does): the screen it opens, of that class. */
    static <T extends Activity> T openTool(HomeActivity home, int title, Class<T> type) {
        Intent intent = FromStart.tapToolTile(home, title);
        assertNotNull("an activity is started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppSteps.open(type, intent);
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity is started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppSteps.open(type, intent);
    }

    /** A 440 Hz sine tone made with ffmpeg in the shared storage, where the picker scans. */
    static File sine(String name, int seconds) throws Exception {
        return sine(name, seconds, 440);
    }

    /** A sine tone of that frequency made with ffmpeg in the shared storage, where the picker scans. */
    static File sine(String name, int seconds, int hertz) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File file = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds,
                file.getPath());
        // Robolectric's retriever knows a file's facts only when told: tell it what ffprobe reads.
        long ms = Math.round(Double.parseDouble(probe(file, "format=duration")) * 1000);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return file;
    }

    /** A stereo file in the shared storage: 440 Hz on the left, 660 Hz on the right (no common centre). */
    static File stereo(String name, int seconds) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Download"), name);
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds,
                "-filter_complex", "[0][1]amerge=inputs=2", file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return file;
    }

    /** The peak level in dB of a file's channels mixed as the pan expression says, e.g. "c0-c1". */
    static double peak(File file, String mix) throws Exception {
        String out = run("ffmpeg", "-v", "info", "-i", file.getPath(), "-af", "pan=mono|c0=" + mix + ",volumedetect",
                "-f", "null", "-");
        String level = out.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1");
        return level.equals("-inf") ? -200 : Double.parseDouble(level);
    }

    /** The mean level in dB of a file's sound within 20 Hz of that frequency (ffmpeg's bandpass, then volumedetect). */
    static double band(File file, int hertz) throws Exception {
        String out = run("ffmpeg", "-v", "info", "-i", file.getPath(), "-af",
                "bandpass=f=" + hertz + ":width_type=h:w=20,volumedetect", "-f", "null", "-");
        String level = out.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1");
        return level.equals("-inf") ? -200 : Double.parseDouble(level);
    }

    /** The tone of a file's part from that second on, for that many seconds. */
    static double frequency(File file, double from, double seconds) throws Exception {
        File part = File.createTempFile("part", ".wav");
        run("ffmpeg", "-v", "error", "-y", "-ss", "" + from, "-t", "" + seconds, "-i", file.getPath(), part.getPath());
        return frequency(part);
    }

    /** The dominant frequency of a tone: its rising crossings of the middle (past a small margin) per second, from the decoded mono samples. */
    static double frequency(File file) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-ac", "1", "-ar", "44100",
                "-f", "s16le", "-").start();
        byte[] pcm = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        int first = -1, last = -1, cycles = 0;
        boolean low = false;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            if (sample < -1000) {
                low = true;
            } else if (sample > 1000 && low) {
                low = false;
                if (first < 0) first = i / 2; else cycles++;
                last = i / 2;
            }
        }
        return cycles * 44100.0 / (last - first);
    }

    /** Waits (running the main looper) until the picker lists the file, then taps its row. */
    static void tapFile(ImportAudioActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        View[] row = {null};
        JobSteps.waitFor("the picker lists " + name, () -> (row[0] = JobSteps.row(list, child -> {
            TextView title = child.findViewById(R.id.tv_name);
            return title != null && name.startsWith(title.getText().toString());
        })) != null);
        // A person's pause between taps: the rows ignore a tap within half a second of the last.
        pause(600);
        JobSteps.touch(row[0]);
    }

    /** Taps a button of the dialog shown last (the free-try prompt's left button is a try). */
    static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        JobSteps.touch(dialog.findViewById(id));
        idle();
    }

    /** The text of the toast shown last (the app's toasts carry it in tv_text). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** ffprobe's value of one entry, e.g. "format=duration" or "stream=codec_name". */
    static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1",
                file.getPath()).trim();
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }
}
