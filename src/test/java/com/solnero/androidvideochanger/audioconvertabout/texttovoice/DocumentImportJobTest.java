/*
 * Each test opens the text-to-speech screen through a signed-in tool tile, writes a sample
 * document to the phone's storage root, and taps it in the file screen's folder tab.
 * importFromPhone then reads back the editor's text. The tts field is shared state: each test must
 * set it before calling importFromPhone. The .pdf, .docx and .epub files are built by hand, byte
 * by byte or entry by entry, so no fixture files are needed.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.FileSelectActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.fragment.FileSelectLocalFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServerRule;

/**
 * Document import for text to speech: the TTS screen's document button, the file screen's folder
 * tab, a tap on the file; a .txt is read on the phone, .pdf, .docx and .epub are turned into text
 * by the server's task API, and the text lands in the TTS editor.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentImportJobTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        // tts was made with FromStart.build, so it is among the screens reset() destroys here
        // before the sign-out.
        FromStart.reset();
    }

    /**
     * Held as a controller rather than an activity so importFromPhone can drive the screen's
     * lifecycle as well as read its views.
     */
    private ActivityController<TextToVoiceActivity> tts;

    /** The TTS screen's document button, the file screen's local tab, a tap on the file; the editor's text after. */
    private String importFromPhone(File document) {
        TextToVoiceActivity screen = tts.get();
        JobSteps.touch(screen.findViewById(R.id.btn_text_set));
        FileSelectActivity files = FromStart.next(screen, FileSelectActivity.class);
        tapFile(files, document.getName());
        // The file screen finishes only once the document's text is ready, which for the
        // server-converted formats includes the server's reply.
        waitFor("the document's text", files::isFinishing);
        // Robolectric does not return the TTS screen to the front when the file screen closes, so
        // pause and resume replay that return before the editor is read.
        tts.pause().resume();
        idle();
        // Trimmed so whitespace around the extracted text does not affect the equality checks.
        return ((EditText) screen.findViewById(R.id.edit_text)).getText().toString().trim();
    }

    /** Opens the file screen's last tab (the phone's folders) and taps the named file at its top. */
    static void tapFile(FileSelectActivity files, String name) {
        TabLayout tabs = files.findViewById(R.id.tab_layout);
        // as a user waits for the scan: its result selects a tab and scrolls the strip to it
        waitFor("the scan of the phone's files", () -> !files.getLoading());
        JobSteps.frames();
        // The last tab is taken by count, not by position, so this keeps working if more tabs are
        // added in front of it.
        JobSteps.touch(tabs.getTabAt(tabs.getTabCount() - 1).view);
        JobSteps.frames();
        // A one-element array, because the lambda below cannot assign a local variable.
        View[] row = {null};
        waitFor("the file " + name, () -> {
            for (Fragment f : files.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view is shown is searched, so a matching row in a list the
                // user cannot see is never tapped.
                if (f instanceof FileSelectLocalFragment && f.getView() != null && f.requireView().isShown()) {
                    row[0] = JobSteps.inList(f.requireView().findViewById(R.id.recyclerView), name);
                }
            }
            return row[0] != null;
        });
        View tap = row[0];
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        JobSteps.touch(tap);
        idle();
    }

    /** Where the file screen's local tab starts: the phone's storage root. */
    static File onPhone(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    @Test
    public void txtPdfDocxAndEpubTextReachesTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Reports shared storage as mounted, the state code checks before reading files from it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent open = FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice);
        tts = FromStart.build(TextToVoiceActivity.class, open);
        idle();

        File txt = onPhone("plain.txt");
        Files.write(txt.toPath(), "A plain text file.".getBytes(StandardCharsets.UTF_8));
        assertEquals("A plain text file.", importFromPhone(txt));

        assertEquals("Hello from a PDF", importFromPhone(pdf(onPhone("page.pdf"), "Hello from a PDF")));

        // A minimal .docx: one zip entry, word/document.xml, holding a single text run that is
        // expected back alone.
        File docx = zip(onPhone("letter.docx"), "word/document.xml",
                "<w:document><w:body><w:p><w:r><w:t>Words of a letter</w:t></w:r></w:p></w:body></w:document>");
        assertEquals("Words of a letter", importFromPhone(docx));

        // A three-entry .epub chain: container.xml points to OEBPS/book.opf, whose spine names
        // item c1, which is one.xhtml. The body paragraph is expected back, not the head's title.
        File epub = onPhone("book.epub");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(epub))) {
            put(z, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/book.opf\"/></rootfiles></container>");
            put(z, "OEBPS/book.opf", "<package><manifest><item id=\"c1\" href=\"one.xhtml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>");
            put(z, "OEBPS/one.xhtml", "<html><head><title>x</title></head><body><p>Chapter one begins</p></body></html>");
        }
        assertEquals("Chapter one begins", importFromPhone(epub));
    }

    @Test
    public void aTxtSavedWithAByteOrderMarkReachesTheEditorWithoutIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tts = FromStart.build(TextToVoiceActivity.class,
                FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice));
        idle();
        File txt = onPhone("marked.txt");
        Files.write(txt.toPath(), "\uFEFFText after a mark.".getBytes(StandardCharsets.UTF_8));
        assertEquals("Text after a mark.", importFromPhone(txt));
    }

    /**
     * Writes a one-entry archive at f and returns f, so the call can feed importFromPhone
     * directly.
     */
    private static File zip(File f, String name, String content) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            put(z, name, content);
        }
        return f;
    }

    private static void put(ZipOutputStream z, String name, String content) throws IOException {
        // Each entry is opened, written as UTF-8, and closed before the next one, since a
        // ZipOutputStream writes one entry at a time.
        z.putNextEntry(new ZipEntry(name));
        z.write(content.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    /** A one-page PDF with one line of Helvetica text. */
    static File pdf(File f, String line) throws IOException {
        // Text object: font F1 at 24 points, moved to x 72, y 720, then Tj shows the line as a
        // literal string in parentheses.
        String stream = "BT /F1 24 Tf 72 720 Td (" + line + ") Tj ET";
        // Object numbers come from array order plus one (catalog 1, pages 2, page 3, contents 4,
        // font 5), which the "n 0 R" references depend on; /Length counts chars, equal to bytes
        // under ISO-8859-1 for ASCII text.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each object's byte offset is recorded before it is written. The header "%PDF-1.4\n"
            // is 9 bytes, so the first offset is 9.
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        // Each entry is exactly 20 bytes; offset 9 becomes "0000000009 00000 n \n". Entry 0 is the
        // free-list head, with generation 65535.
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        // /Size is 6 for five objects plus entry 0, and startxref gives the byte position where
        // the xref table begins.
        tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }
}
