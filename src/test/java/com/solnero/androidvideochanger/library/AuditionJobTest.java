/*
 * Checks the library's audition screen end to end under Robolectric. Each test uses ffmpeg to
 * write an 8-second 440 Hz sine mp3 into the music dir, records it in FakeMediaStore and gives the
 * retriever its length, then opens the library tab and taps the song's row to start
 * AuditionActivity. The first test checks the name, length, +5 s seek, the view intent and the
 * ringtone, then renames and deletes the song through the row's menu dialog. The second test
 * leaves one audition and opens another, then checks that losing audio focus stops the play time.
 * tearDown resets shared static state so the tests stay independent.
 */
package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.controllerOf;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.player.AuditionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Set;

import app.analytics.FileHelper;

/** Job 44: an mp3 in the library plays in the audition screen (+5 s, open with another app, ringtone), then is renamed and deleted from its menu. */
@RunWith(RobolectricTestRunner.class)
public class AuditionJobTest {

    /**
     * Runs after each test whether it passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        forgetApp();
        // FileProvider keeps the roots it read in a static map: drop this test's, whose dirs go with it.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Each step waits on the one before it: the list must exist before a row is tapped, and the
     * audition must be built before its controls are touched.
     */
    @Test
    public void auditionPlaysSkipsOpensAndSetsTheRingtoneThenRenameAndDelete() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        // The song goes in the music path, the folder the library scans for audio.
        File song = new File(FileHelper.getMusicAppPath(), "song.mp3");
        song.getParentFile().mkdirs();
        // The lavfi sine source with duration=8 gives an 8-second file; -y overwrites a copy left
        // by an earlier run, and -v error keeps the output to errors.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=8", song.getPath());
        // Without this entry the library's media query would not return the song, and the count
        // wait below would time out.
        FakeMediaStore.scanned.add(song.getAbsolutePath());   // the device's media index holds it
        // Robolectric's retriever knows a file's facts only when told.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");

        // Touching the tab builds MyAudioVideoFragment, and idle() lets its load run.
        touch(home.findViewById(R.id.menu_library));
        idle();
        RecyclerView list = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        // waitFor polls until the adapter holds exactly the one song.
        waitFor("the library lists the song", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Set.of("song.mp3"), LibraryJobTest.names(list));

        // Play it: the audition screen shows its name and length; +5 s moves the time on.
        touch(LibraryJobTest.row(list, "song").findViewById(R.id.cl_root));
        idle();
        // next(home) returns the activity that the row tap started.
        AuditionActivity audition = (AuditionActivity) next(home);
        // An empty total time means the player has not read the file's length yet.
        waitFor("the player is built", () -> !((TextView) audition.findViewById(R.id.tvTotalTime)).getText().toString().isEmpty());
        assertEquals("song.mp3", ((TextView) audition.findViewById(R.id.tv_name)).getText().toString());
        // 8000 ms from the metadata shows as minutes:seconds.tenths, so 00:08.0.
        assertEquals("00:08.0", ((TextView) audition.findViewById(R.id.tvTotalTime)).getText().toString());
        touch(audition.findViewById(R.id.ivForeword5s));
        idle();
        // From a start of 0, one +5 s tap moves the shown time to 00:05.0.
        assertEquals("00:05.0", ((TextView) audition.findViewById(R.id.tvPlayTime)).getText().toString());
        touch(audition.findViewById(R.id.ivShare));
        Intent open = shadowOf(audition).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/*", open.getType());
        // Ringtone: with the write-settings grant, the dialog's confirm makes the song the phone's ringtone.
        shadowOf((AppOpsManager) audition.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), audition.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Without the grant set above, the confirm dialog's sure would not set the ringtone.
        touch(audition.findViewById(R.id.ivRingTone));
        idle();
        touch(dialogWith(R.id.sure).findViewById(R.id.sure));
        idle();
        // The expected uri is id 1 appended to the audio content uri that matches the song's path,
        // so the app must resolve the song to the media row with id 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(song.getPath()), 1),
                RingtoneManager.getActualDefaultRingtoneUri(audition, RingtoneManager.TYPE_RINGTONE));

        // Rename, then delete, from the row's menu.
        Thread.sleep(1100);   // the row buttons take one tap a second
        // The more button opens the row's menu as a ListView dialog.
        touch(LibraryJobTest.row(list, "song").findViewById(R.id.btn_more));
        idle();
        // Child 2, the third menu entry, is rename.
        touch(((ListView) dialogWith(R.id.list_view).findViewById(R.id.list_view)).getChildAt(2));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // a list row clicks after its pressed time
        android.app.Dialog rename = dialogWith(R.id.et_content);
        ((EditText) rename.findViewById(R.id.et_content)).setText("tune");
        // Confirming renames the file to tune.mp3 in the same folder, keeping the extension.
        touch(rename.findViewById(R.id.btn_sure));
        File tune = new File(song.getParent(), "tune.mp3");
        // Both checks are needed: the new name exists and the old name is gone.
        waitFor("the song is renamed", () -> tune.exists() && !song.exists());
        waitFor("the list shows the new name", () -> LibraryJobTest.names(list).equals(Set.of("tune.mp3")));

        // This waits again so that more than a second has passed since the rename's taps.
        Thread.sleep(1100);
        touch(LibraryJobTest.row(list, "tune").findViewById(R.id.btn_more));
        idle();
        // Child 3, the fourth menu entry, is delete, which asks for confirmation before it acts.
        touch(((ListView) dialogWith(R.id.list_view).findViewById(R.id.list_view)).getChildAt(3));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // a list row clicks after its pressed time
        touch(dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure));
        waitFor("the file is deleted", () -> !tune.exists());
        waitFor("the list is empty", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(tune.exists());
    }

    /**
     * The first audition is fully stopped and destroyed before the second starts, so only the
     * second should hold the focus listener that the system calls.
     */
    @Test
    public void aSecondAuditionPausesWhenAnotherAppTakesTheSound() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File song = new File(FileHelper.getMusicAppPath(), "song.mp3");
        song.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=8", song.getPath());
        FakeMediaStore.scanned.add(song.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        touch(home.findViewById(R.id.menu_library));
        idle();
        RecyclerView list = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists the song", () -> list.getAdapter().getItemCount() == 1);

        // The song is played, the user leaves the audition, then plays the song again.
        touch(LibraryJobTest.row(list, "song").findViewById(R.id.cl_root));
        idle();
        AuditionActivity first = (AuditionActivity) next(home);
        waitFor("the player is built", () -> !((TextView) first.findViewById(R.id.tvTotalTime)).getText().toString().isEmpty());
        // Taking the first activity through pause, stop and destroy is the same as the user
        // leaving the screen.
        controllerOf(first).pause().stop().destroy();
        Thread.sleep(1100);   // the row buttons take one tap a second
        touch(LibraryJobTest.row(list, "song").findViewById(R.id.cl_root));
        idle();
        AuditionActivity second = (AuditionActivity) next(home);
        waitFor("the player is built", () -> !((TextView) second.findViewById(R.id.tvTotalTime)).getText().toString().isEmpty());

        // Another app takes the sound: the system tells the screen that holds the focus, which pauses.
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(second.getSystemService(AudioManager.class)).getLastAudioFocusRequest();
        // This is the focus request recorded last, which is the one made by the second screen.
        assertNotNull("the second audition asks for the sound", focus);
        // Calling the listener directly plays the system's message that another app has taken the
        // sound.
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        TextView time = second.findViewById(R.id.tvPlayTime);
        String pausedAt = time.getText().toString();
        // This moves the main looper on 2 seconds; a player that is still running would advance
        // the play time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pausedAt, time.getText().toString());
    }
}
