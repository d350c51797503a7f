/*
 * Writes one category and one template listing into the server's data folder. It then zips a
 * template holding a 3 s clip, a yellow picture and a config.json, and puts a 4 s 330 Hz song into
 * the fake media store. From there it drives home, the book tab, TemplateDetailActivity (request
 * 2030), the download, BookVideoActivity, the music panel and the export. The book's result is
 * relayed by hand to the detail screen, and the detail's result to home, which then opens the
 * preview. The export's size, length and tone are checked, then the non-VIP capture block and
 * cashier, then the VIP save. tearDown deletes the listings and the books folder.
 */
package com.pelvovik.activity;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.fragment.book.MusicBackgroundFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.bookmodel.fragment.TemplateWebFragment;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;
import com.solnero.androidvideochanger.videomodel.cutsame.VideoPreViewActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import server.StandInServerRule;
import storage.StorageDirs;

/**
 * Job 34: the book-list tab lists the resource server's book templates; the detail downloads the
 * template and opens the book editor, where the phone's song becomes the background music; its
 * export comes back through request 2030 to the preview; a non-VIP user's preview is kept from
 * capture and its save opens the cashier, a VIP user saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class BookTemplateJobTest {

    /**
     * As a class rule, one server serves every test in the class.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * All three paths sit under the server's data folder: lists holds the JSON listings, and zip
     * is the file the template's "file" field points to.
     */
    private final File data = StandInServerRule.data();
    private final File lists = new File(data, "lists/templateapi_books");
    private final File zip = new File(data, "books/poem.zip");

    @After
    public void tearDown() throws Exception {
        forgetApp();
        // Removes the listings and the zip's whole folder, including the unzipped poem folder, so
        // no template is left for the next run.
        run("rm", "-rf", lists.getPath(), zip.getParent());
    }

    /** The last screen of that class started for a result (the list is the app's, not the activity's). */
    private static ShadowActivity.IntentForResult startedForResult(android.app.Activity from, Class<?> cls) {
        // Drains home's whole for-result queue and keeps the last entry of the class asked for. It
        // returns null when none matches, and later calls no longer see the drained entries.
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent().getClassName().equals(cls.getName())) found = r;
        }
        return found;
    }

    @Test
    public void bookTemplateFromItsTabIsDownloadedAndEdited() throws Exception {
        // Category id 5 ties to the file/5 folder below, where this category's single template is
        // listed.
        write(new File(lists, "category/poems.json"), "{\"id\":\"5\",\"name\":\"Poems\"}");
        write(new File(lists, "file/5/poem.json"), "{\"id\":\"51\",\"name\":\"Spring poem\",\"description\":\"Two pages\","
                + "\"cover\":\"${server}/none.jpg\",\"video\":\"${server}/none.mp4\",\"file\":\"${server}/books/poem.zip\",\"width\":720,\"height\":1280}");
        File folder = new File(zip.getParentFile(), "poem");
        folder.mkdirs();
        makeVideo(new File(folder, "page1.mp4"), "360x640", 3);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=yellow:s=360x640", "-frames:v", "1", new File(folder, "page2.jpg").getPath());
        // An asp of 0.5625 is 9:16, the same as the 360x640 pages; page 1 takes its clip's 3 s,
        // and the picture page is given 3 s.
        write(new File(folder, "config.json"), "{\"asp\":0.5625,\"scenes\":[{\"path\":\"page1.mp4\",\"locked\":true},"
                + "{\"path\":\"page2.jpg\",\"duration\":3,\"locked\":true}]}");
        // Entries are stored under bare file names, so the config's "page1.mp4" and "page2.jpg"
        // resolve from the archive's root.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (File f : folder.listFiles()) {
                out.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }

        // The song is put under external storage's Music folder and registered in the fake store,
        // so the music list later shows exactly one row.
        FakeMediaStore.install();
        File tone = new File(android.os.Environment.getExternalStorageDirectory(), "Music/tone.mp3");
        tone.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=330:duration=4", tone.getPath());
        FakeMediaStore.scanned.add(tone.getPath());

        HomeActivity home = startHome();
        AppSteps.show(home);
        touch(home.findViewById(R.id.menu_book_model));
        // fragment() throws an AssertionError until the tab's fragment exists, so that error
        // counts as "not yet" and polling goes on.
        waitFor("the tab lists the category's template", () -> {
            try {
                RecyclerView grid = fragment(home, TemplateWebFragment.class).requireView().findViewById(R.id.rv_ae);
                return grid.getAdapter().getItemCount() >= 1;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        RecyclerView grid = fragment(home, TemplateWebFragment.class).requireView().findViewById(R.id.rv_ae);
        tapRow(grid, 0);

        // Home's queue is drained here; the 2030 entry is kept so the detail's result can be
        // relayed under its intent later.
        ShadowActivity.IntentForResult open = startedForResult(home, TemplateDetailActivity.class);
        assertEquals(2030, open.requestCode);
        TemplateDetailActivity detail = (TemplateDetailActivity) next(home);
        RecyclerView pages = detail.findViewById(com.pelvovik.R.id.rv_detail);
        tapRow(pages, 0);
        RecyclerView.ViewHolder row = pages.findViewHolderForAdapterPosition(0);
        assertEquals("Spring poem", ((TextView) row.itemView.findViewById(com.pelvovik.R.id.tv_name)).getText().toString());
        touch(row.itemView.findViewById(com.pelvovik.R.id.btn_use));
        // The download counts as done once the row's button text turns into the template_use
        // string; only after that does a second tap on the same button open the editor.
        waitFor("the template is downloaded", () -> {
            RecyclerView.ViewHolder h = pages.findViewHolderForAdapterPosition(0);
            return h != null && ((TextView) h.itemView.findViewById(com.pelvovik.R.id.btn_use)).getText().toString()
                    .equals(detail.getString(com.pelvovik.R.string.template_use));
        });
        // Keeps the two taps on btn_use more than a second apart in real time.
        Thread.sleep(1100);
        touch(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(com.pelvovik.R.id.btn_use));
        waitFor("the book editor opens", () -> shadowOf(detail).peekNextStartedActivity() != null);
        android.content.Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookVideoActivity.class.getName(), edit.getComponent().getClassName());
        BookVideoActivity book = AppSteps.open(BookVideoActivity.class, edit);
        idle();
        // Idle, a real-time wait, then idle again, so background work started by the editor can
        // post its results and have them run.
        Thread.sleep(1500);
        idle();

        // Background music: the phone's song picked through the music panel.
        tap(book.getWindow().getDecorView(), com.pelvovik.R.id.rl_music_bg);
        MusicBackgroundFragment music = fragment(book, MusicBackgroundFragment.class);
        tap(music.requireView(), com.pelvovik.R.id.tv_add_music);
        ListView songs = fragment(book, MusicFragment.class).requireView().findViewById(com.pelvovik.R.id.lv_music);
        assertEquals(1, songs.getAdapter().getCount());
        frames();
        // After setSelection, position 0 sits at child index 0 minus the first visible position,
        // so the touch always hits the song's row.
        songs.setSelection(0);
        frames();
        touch(songs.getChildAt(0 - songs.getFirstVisiblePosition()));
        frames();
        assertEquals("tone.mp3", ((TextView) music.requireView().findViewById(com.pelvovik.R.id.tv_music_path)).getText().toString());
        tap(music.requireView(), com.pelvovik.R.id.tv_complete);

        tap(book.getWindow().getDecorView(), com.pelvovik.R.id.btnExport);
        waitFor("the book video is exported", book::isFinishing);
        // Relays the book's result to the detail screen under the intent that started the book;
        // the detail then finishes, and its own result is relayed to home under request 2030.
        shadowOf(detail).receiveResult(edit, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        idle();
        assertTrue(detail.isFinishing());
        shadowOf(home).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        VideoPreViewActivity preview = (VideoPreViewActivity) next(home);
        File exported = new File(preview.getIntent().getStringExtra("videoPath"));
        // The export size (shorter side 960 at the template's 9:16); both pages, 3 s each; under the
        // picture page, which has no sound of its own, the picked song's 330 Hz tone plays.
        assertEquals("960\n1706", probe(exported, "v:0", "stream=width,height"));
        // 960 on the shorter side at 9:16 gives 960 / 0.5625 = 1706.67, cut to 1706; the length is
        // the two 3 s pages, 6 s.
        assertEquals(6, Math.round(Double.parseDouble(probe(exported, "v:0", "format=duration"))));
        // The 3.5–5.5 s window falls inside the picture page (3–6 s). The band-pass keeps only 330
        // Hz, and the replaceAll pulls out the number after "mean_volume:"; anything above −40 dB
        // means the tone is heard.
        String level = run("ffmpeg", "-ss", "3.5", "-t", "2", "-i", exported.getPath(), "-af",
                "bandpass=f=330:width_type=h:w=20,volumedetect", "-f", "null", "-");
        assertTrue(level, Double.parseDouble(level.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1")) > -40);

        // A non-VIP user's preview can't be captured, and saving opens the cashier.
        assertTrue((preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The same save tap opens the cashier without VIP; after becomeVip it saves, and the copy
        // in the video folder keeps the export's name and size.
        tap(preview.getWindow().getDecorView(), R.id.tv_save);
        assertEquals(CashierActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        becomeVip();
        tap(preview.getWindow().getDecorView(), R.id.tv_save);
        waitFor("the video is saved", preview::isFinishing);
        assertEquals("960\n1706", probe(new File(StorageDirs.getVideoDir(), exported.getName()), "v:0", "stream=width,height"));
    }
}
