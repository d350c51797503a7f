// Stand-in backend, part two: the work behind the task API (api/v4/uploadpar, uploadtext, uploadfile,
// taskstate, taskdown), audio separation and cut-same renders, done with this machine's tools:
// espeak-ng + ffmpeg (text to speech with background music), pdftotext, the text of .docx and .epub
// files (.doc through Apache POI), pocketsphinx (speech to SRT), ffmpeg (centre-channel removal, pictures to video),
// apertium (translation: quickfanyi and the fanyi task, with the language pairs installed here).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.poi.hwpf.extractor.WordExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Runs each job through external command-line tools in a folder of its own under the server's
 * files directory, and answers with that folder's output as a link under the server's URL.
 * Requests for the task API go through the tasks map: uploadpar registers a task with its
 * parameters, then uploadtext or the last uploadfile chunk starts a daemon thread that picks the
 * work by tasktype and moves state from 1 to 2, or to -1 with the error message. taskstate and
 * taskdown then read that state and the output file. Audio separation and picture renders follow
 * the same pattern through mediaTasks and start, after their own chunk and image uploads.
 * quickfanyi, textToAudio and edgeTts instead work at once in an unregistered task, and every tool
 * call goes through exec, which throws an IOException with the tail of the tool's output when it
 * exits non-zero.
 */
final class Tasks {

    /** One job: what was asked, its input, and once done its output file and text. */
    static final class Task {
        final String tag = UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> params = new HashMap<>();
        final Map<Integer, byte[]> chunks = new ConcurrentHashMap<>();
        File dir;
        volatile String text;
        volatile int state; // 0 waiting for input, 1 running, 2 done, -1 failed
        volatile File output;
        volatile String outputText;
        volatile String error = "";
    }

    private final StandInServer server;
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    Tasks(StandInServer server) {
        this.server = server;
    }

    Object task(String name, StandInServer.Req r) throws IOException, InterruptedException {
        if (name.equals("quickfanyi")) {
            Task t = newTask();
            String text;
            try {
                text = translate(t, r.get("fanyicon"), r.get("fanyifrom"), r.get("fanyito"));
            } catch (IOException e) {
                return StandInServer.result(52500, e.getMessage());
            }
            Map<String, Object> m = StandInServer.result(StandInServer.OK, "ok");
            m.put("tasktag", t.tag);
            m.put("txtcontent", text);
            return m;
        }
        if (name.equals("uploadpar")) {
            Task t = newTask();
            t.params.putAll(r.params);
            tasks.put(t.tag, t);
            keep(t, "parainfo.txt", t.params.getOrDefault("parainfo", ""));
            Map<String, Object> m = StandInServer.result(StandInServer.OK, "ok");
            m.put("tasktag", t.tag);
            m.put("tasktoken", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", r.get("timestamp"));
            return m;
        }
        Task t = tasks.get(r.get("tasktag"));
        if (t == null) return StandInServer.result(52500, "unknown task");
        switch (name) {
            case "uploadtext":
                t.text = r.get("textvoice");
                keep(t, "textvoice.txt", t.text);
                run(t);
                return StandInServer.result(StandInServer.OK, "ok");
            case "uploadfile": {
                int chunks = Math.max(1, StandInServer.parseInt(r.get("chunks"), 1));
                byte[] part = r.files.isEmpty() ? r.body : r.files.values().iterator().next();
                t.chunks.put(StandInServer.parseInt(r.get("chunk"), 0), part);
                if (t.chunks.size() == chunks && t.state == 0) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (int i = 0; i < chunks; i++) all.write(t.chunks.get(i));
                    Files.write(input(t).toPath(), all.toByteArray());
                    run(t);
                }
                // 11000: send the next chunk; 10000: the file is complete
                return StandInServer.result(t.chunks.size() == chunks ? StandInServer.OK : 11000, "ok");
            }
            case "taskstate": {
                if (t.state == -1) {
                    Map<String, Object> m = StandInServer.result(52500, t.error);
                    m.put("statusdetail", "-1");
                    return m;
                }
                if (t.state != 2) return StandInServer.result(20000, "running");
                Map<String, Object> m = StandInServer.result(StandInServer.OK, "done");
                m.put("filesize", (int) t.output.length());
                m.put("fileconvertsize", (int) t.output.length());
                m.put("txtcontent", t.outputText == null ? "" : t.outputText);
                return m;
            }
            case "taskdown":
                if (t.state != 2) return StandInServer.result(50000, "not done");
                return StandInServer.with(StandInServer.result(StandInServer.OK, "ok"), "downurl", url(t.output));
            default:
                return null;
        }
    }

    /** v1/alivoice/texttoaudio: spoken at once, the file's link in data (code 0, as its callers read it). */
    Object textToAudio(StandInServer.Req r) throws Exception {
        Task t = newTask();
        t.text = r.get("text");
        t.params.put("parainfo", "volume:" + r.get("volume") + ";personselect:" + r.get("voice")
                + ";talkspeed:" + r.get("speech_rate") + ";pitch:5");
        t.params.put("outputfileextension", r.get("format").isEmpty() ? "mp3" : r.get("format"));
        speak(t);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_link", url(t.output));
        data.put("task_id", t.tag);
        return StandInServer.with(StandInServer.result(0, "ok"), "data", data);
    }

    /** The engine's online speech service (edgetts): espeak-ng in the voice's locale, the mp3 itself as the answer. */
    File edgeTts(StandInServer.Req r) throws Exception {
        Task t = newTask();
        t.text = r.get("text");
        t.params.put("parainfo", "personselect:" + r.get("locale").toLowerCase(Locale.ROOT));
        speak(t);
        return t.output;
    }

    /** Keeps what the app sent (the task's parainfo, its SSML text) in the task's folder, as asked. */
    private static void keep(Task t, String name, String value) throws IOException {
        Files.write(new File(t.dir, name).toPath(), value.getBytes(StandardCharsets.UTF_8));
    }

    private File input(Task t) {
        String name = new File(t.params.getOrDefault("filename", "input")).getName();
        return new File(t.dir, "in-" + (name.isEmpty() ? "input" : name));
    }

    private String url(File f) {
        return server.url + "/files/" + server.files.toPath().relativize(f.toPath()).toString().replace('\\', '/');
    }

    private void run(Task t) {
        t.state = 1;
        Thread worker = new Thread(() -> {
            try {
                work(t);
                t.state = 2;
            } catch (Exception e) {
                e.printStackTrace();
                t.error = String.valueOf(e.getMessage());
                t.state = -1;
            }
        }, "StandInServer-task");
        worker.setDaemon(true);
        worker.start();
    }

    private void work(Task t) throws Exception {
        String type = t.params.getOrDefault("tasktype", "");
        File in = input(t);
        switch (type) {
            case "text2mixaudio":
            case "text2voice":
                speak(t);
                return;
            case "fanyi":
                textResult(t, translate(t, t.text != null ? t.text : new String(Files.readAllBytes(in.toPath()), StandardCharsets.UTF_8),
                        t.params.getOrDefault("fanyi_from", ""), t.params.getOrDefault("fanyi_to", "")));
                return;
            case "pdf2txt": {
                File out = new File(t.dir, "result.txt");
                exec(t.dir, "pdftotext", "-enc", "UTF-8", in.getAbsolutePath(), out.getAbsolutePath());
                textResult(t, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
                return;
            }
            case "word2txt":
                if (isZip(in)) {
                    textResult(t, xmlText(zipEntry(in, "word/document.xml")));
                } else {
                    // a .doc: read with Apache POI's HWPF, which the app already depends on
                    try (InputStream doc = Files.newInputStream(in.toPath());
                         WordExtractor words = new WordExtractor(doc)) {
                        textResult(t, words.getText().trim());
                    }
                }
                return;
            case "eb2txt":
                textResult(t, epubText(in));
                return;
            case "voice2text":
            case "voicefanyi":
                transcribe(t, in);
                return;
            default:
                throw new IOException("task type not served here: " + type);
        }
    }

    /**
     * apertium with an installed pair (apertium -l) into the target language, from the given source
     * or, for "auto", the first pair's source for that target; the app's codes ("en", "es", "eng")
     * read as ISO 639-3. No such pair: an IOException naming the languages.
     */
    private static String translate(Task t, String text, String from, String to) throws IOException, InterruptedException {
        String target = iso3(to);
        String source = from.isEmpty() || from.equalsIgnoreCase("auto") ? null : iso3(from);
        String pair = null;
        for (String line : exec(t.dir, "apertium", "-l").split("\n")) {
            String[] p = line.trim().split("-");
            if (p.length == 2 && p[1].equals(target) && (source == null || p[0].equals(source)) && pair == null) pair = line.trim();
        }
        if (pair == null) throw new IOException("no translation pair here into " + to + (source == null ? "" : " from " + from));
        File in = new File(t.dir, "fanyi-in.txt");
        File out = new File(t.dir, "fanyi-out.txt");
        Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
        exec(t.dir, "apertium", "-u", pair, in.getAbsolutePath(), out.getAbsolutePath());
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static String iso3(String code) {
        try {
            return new Locale(code.toLowerCase(Locale.ROOT)).getISO3Language();
        } catch (MissingResourceException e) {
            return code.toLowerCase(Locale.ROOT);
        }
    }

    private void textResult(Task t, String text) throws IOException {
        t.output = new File(t.dir, "result.txt");
        Files.write(t.output.toPath(), text.getBytes(StandardCharsets.UTF_8));
        t.outputText = text;
    }

    /** parainfo "volume:8;personselect:103;talkspeed:5;pitch:5;mixaudurl:..;previewLen:30". */
    private static Map<String, String> paraInfo(String s) {
        Map<String, String> m = new HashMap<>();
        for (String item : s.split(";")) {
            int colon = item.indexOf(':');
            if (colon > 0) m.put(item.substring(0, colon).trim(), item.substring(colon + 1).trim());
        }
        return m;
    }

    /**
     * espeak-ng speaks the text as SSML (-m: digits and telephone numbers are read digit by digit,
     * other tags as their text; -z: without its closing pause); each soundEvent is its sound file and
     * each break a silence of its length, joined in their places; ffmpeg mixes the background music
     * and encodes.
     */
    private void speak(Task t) throws Exception {
        Map<String, String> para = paraInfo(t.params.getOrDefault("parainfo", ""));
        String text = (t.text == null ? "" : t.text).replace("interpret-as=\"digits\"", "interpret-as=\"telephone\"");
        String voice = para.getOrDefault("personselect", "");
        if (!voice.matches("[a-z]{2,3}([-_][a-z0-9-]+)?")) {
            voice = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "cmn" : "en";
        }
        int speed = StandInServer.parseInt(para.getOrDefault("talkspeed", "5"), 5);
        int pitch = StandInServer.parseInt(para.getOrDefault("pitch", "5"), 5);
        int volume = StandInServer.parseInt(para.getOrDefault("volume", "8"), 8);
        List<File> parts = new ArrayList<>();
        Matcher tag = Pattern.compile("<soundEvent src=\"([^\"]*)\"\\s*/>|<break time=\"([0-9.]+)(m?s)\"\\s*/>").matcher(text);
        int from = 0;
        boolean found = true;
        while (found) {
            found = tag.find();
            String piece = text.substring(from, found ? tag.start() : text.length());
            if (!piece.isBlank() || !found && parts.isEmpty()) {
                File txt = new File(t.dir, "speech" + parts.size() + ".txt");
                File wav = new File(t.dir, "speech" + parts.size() + ".wav");
                Files.write(txt.toPath(), piece.getBytes(StandardCharsets.UTF_8));
                exec(t.dir, "espeak-ng", "-m", "-z", "-v", voice, "-s", String.valueOf(175 * (speed + 5) / 10),
                        "-p", String.valueOf(Math.min(99, pitch * 10)), "-a", String.valueOf(volume * 100 / 8),
                        "-f", txt.getAbsolutePath(), "-w", wav.getAbsolutePath());
                parts.add(wav);
            }
            if (found && tag.group(2) != null) {
                File silence = new File(t.dir, "silence" + parts.size() + ".wav");
                double seconds = Double.parseDouble(tag.group(2)) / (tag.group(3).equals("ms") ? 1000 : 1);
                exec(t.dir, "ffmpeg", "-y", "-f", "lavfi", "-i", "anullsrc=r=22050:cl=mono", "-t", String.valueOf(seconds), silence.getAbsolutePath());
                parts.add(silence);
            }
            File sound = found && tag.group(1) != null ? server.local(tag.group(1)) : null;
            if (sound != null) parts.add(sound);
            if (found) from = tag.end();
        }
        List<String> join = new ArrayList<>(List.of("ffmpeg", "-y"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            join.addAll(List.of("-i", parts.get(i).getAbsolutePath()));
            filter.append('[').append(i).append(":a]aresample=22050,aformat=sample_fmts=s16:channel_layouts=mono[p").append(i).append("];");
        }
        for (int i = 0; i < parts.size(); i++) filter.append("[p").append(i).append(']');
        File wav = new File(t.dir, "speech.wav");
        join.addAll(List.of("-filter_complex", filter + "concat=n=" + parts.size() + ":v=0:a=1", wav.getAbsolutePath()));
        exec(t.dir, join.toArray(new String[0]));
        String ext = t.params.getOrDefault("outputfileextension", "mp3").toLowerCase(Locale.ROOT);
        File out = new File(t.dir, "result." + (ext.matches("[a-z0-9]{2,4}") ? ext : "mp3"));
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-i", wav.getAbsolutePath()));
        File music = server.local(para.get("mixaudurl"));
        if (music != null) {
            double before = StandInServer.parseInt(para.getOrDefault("preload", "0"), 0);
            double after = StandInServer.parseInt(para.getOrDefault("extend", "0"), 0);
            double musicVolume = StandInServer.parseInt(para.getOrDefault("mixaudvolume", "3"), 3) / 10.0;
            cmd.addAll(List.of("-stream_loop", "-1", "-i", music.getAbsolutePath(), "-filter_complex",
                    "[0:a]adelay=" + (long) (before * 1000) + ":all=1,apad=pad_dur=" + after + "[v];"
                            + "[1:a]volume=" + musicVolume + "[m];[v][m]amix=inputs=2:duration=first:normalize=0[a]",
                    "-map", "[a]"));
        }
        String preview = para.get("previewLen");
        if (preview != null && !preview.isEmpty()) cmd.addAll(List.of("-t", preview));
        cmd.add(out.getAbsolutePath());
        exec(t.dir, cmd.toArray(new String[0]));
        t.output = out;
    }

    /** pocketsphinx (the Debian English model) on 16 kHz mono, its timed words as SRT cues. */
    private void transcribe(Task t, File in) throws Exception {
        File wav = new File(t.dir, "speech16k.wav");
        exec(t.dir, "ffmpeg", "-y", "-i", in.getAbsolutePath(), "-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le", wav.getAbsolutePath());
        String out = exec(t.dir, "pocketsphinx_continuous", "-infile", wav.getAbsolutePath(), "-time", "yes", "-logfn", "/dev/null");
        StringBuilder srt = new StringBuilder();
        StringBuilder plain = new StringBuilder();
        int n = 0;
        double cueStart = -1;
        double cueEnd = 0;
        StringBuilder cue = new StringBuilder();
        for (String line : out.split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 3 || !f[1].matches("[0-9.]+") || !f[2].matches("[0-9.]+")) continue;
            String word = f[0].replaceAll("\\(\\d+\\)$", "");
            if (word.startsWith("<") || word.startsWith("[")) {
                if (cue.length() > 0 && f[0].equals("</s>")) {
                    n = cue(srt, n, cueStart, cueEnd, cue, plain);
                    cueStart = -1;
                }
                continue;
            }
            if (cueStart < 0) cueStart = Double.parseDouble(f[1]);
            cueEnd = Double.parseDouble(f[2]);
            cue.append(cue.length() > 0 ? " " : "").append(word);
        }
        if (cue.length() > 0) cue(srt, n, cueStart, cueEnd, cue, plain);
        t.output = new File(t.dir, "result.srt");
        Files.write(t.output.toPath(), srt.toString().getBytes(StandardCharsets.UTF_8));
        t.outputText = plain.toString().trim();
    }

    private static int cue(StringBuilder srt, int n, double start, double end, StringBuilder cue, StringBuilder plain) {
        srt.append(++n).append('\n').append(srtTime(start)).append(" --> ").append(srtTime(end)).append('\n')
                .append(cue).append("\n\n");
        plain.append(cue).append('\n');
        cue.setLength(0);
        return n;
    }

    private static String srtTime(double s) {
        long ms = Math.round(s * 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static boolean isZip(File f) throws IOException {
        try (InputStream in = Files.newInputStream(f.toPath())) {
            return in.read() == 'P' && in.read() == 'K';
        }
    }

    private static String zipEntry(File zip, String name) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry e = z.getEntry(name);
            if (e == null) throw new IOException(name + " not in " + zip.getName());
            try (InputStream in = z.getInputStream(e)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    /** The text of XML/XHTML: paragraphs and breaks as new lines, tags dropped, entities read. */
    private static String xmlText(String xml) {
        String s = xml.replaceAll("(?s)<head.*?</head>", "")
                .replaceAll("</w:p>|</p>|<br\\s*/?>|</h\\d>|</div>|<w:br/>", "\n")
                .replaceAll("<w:tab/>", "\t")
                .replaceAll("<[^>]+>", "");
        s = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
        return s.replaceAll("\n{3,}", "\n\n").trim();
    }

    /** The epub's pages in reading order (container.xml, then the OPF's manifest and spine). */
    private static String epubText(File epub) throws IOException {
        String container = zipEntry(epub, "META-INF/container.xml");
        Matcher opfPath = Pattern.compile("full-path=\"([^\"]+)\"").matcher(container);
        if (!opfPath.find()) throw new IOException("no OPF in " + epub.getName());
        String opf = zipEntry(epub, opfPath.group(1));
        String base = opfPath.group(1).contains("/") ? opfPath.group(1).substring(0, opfPath.group(1).lastIndexOf('/') + 1) : "";
        Map<String, String> hrefs = new HashMap<>();
        Matcher item = Pattern.compile("<item\\b[^>]*>").matcher(opf);
        while (item.find()) {
            Matcher id = Pattern.compile("\\bid=\"([^\"]+)\"").matcher(item.group());
            Matcher href = Pattern.compile("\\bhref=\"([^\"]+)\"").matcher(item.group());
            if (id.find() && href.find()) hrefs.put(id.group(1), href.group(1));
        }
        StringBuilder text = new StringBuilder();
        Matcher ref = Pattern.compile("<itemref\\b[^>]*idref=\"([^\"]+)\"").matcher(opf);
        while (ref.find()) {
            String href = hrefs.get(ref.group(1));
            if (href != null) text.append(xmlText(zipEntry(epub, base + href))).append("\n\n");
        }
        return text.toString().trim();
    }

    // ---- audio separation (sub/chunk-upload/ae-audio, ae-task/audio-separation, ae-task/result)
    // ---- and cut-same render (material/image-upload, ae-server/handle, ae-server/result)

    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, Task> mediaTasks = new ConcurrentHashMap<>();

    Object media(String path, StandInServer.Req r) throws Exception {
        if (path.endsWith("/chunk-upload/ae-audio")) {
            String md5 = r.get("filemd5").replaceAll("[^A-Za-z0-9]", "");
            int count = Math.max(1, StandInServer.parseInt(r.get("chunkcount"), 1));
            Map<Integer, byte[]> parts = uploads.computeIfAbsent(md5, k -> new ConcurrentHashMap<>());
            parts.put(StandInServer.parseInt(r.get("chunkindex"), 0), r.files.getOrDefault("file", new byte[0]));
            Map<String, Object> m = StandInServer.result(StandInServer.OK, "ok");
            m.put("url", "");
            if (parts.size() == count) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int i = 0; i < count; i++) all.write(parts.get(i));
                String name = r.fileNames.getOrDefault("file", "audio");
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                m.put("url", server.save("ae/" + md5 + ext, all.toByteArray()));
                uploads.remove(md5);
            }
            return m;
        }
        if (path.endsWith("/ae-task/audio-separation")) {
            File in = server.local(r.get("audio_url"));
            if (in == null) return StandInServer.result(52500, "audio not uploaded here");
            Task t = newMediaTask();
            start(t, () -> {
                File vocals = new File(t.dir, "vocals.mp3");
                File accompaniment = new File(t.dir, "accompaniment.mp3");
                // The centre channel (the mid) is the voice; removing it (each side minus the other) leaves the accompaniment.
                exec(t.dir, "ffmpeg", "-y", "-i", in.getAbsolutePath(), "-af", "pan=stereo|c0=0.5*c0+0.5*c1|c1=0.5*c0+0.5*c1", vocals.getAbsolutePath());
                exec(t.dir, "ffmpeg", "-y", "-i", in.getAbsolutePath(), "-af", "pan=stereo|c0=c0-c1|c1=c1-c0", accompaniment.getAbsolutePath());
                t.params.put("video_url", url(vocals));
                t.params.put("cover_url", url(accompaniment));
            });
            return StandInServer.with(StandInServer.result(StandInServer.OK, "ok"), "task_id", t.tag);
        }
        if (path.endsWith("/ae-task/result")) {
            Task t = mediaTasks.get(r.get("task_id"));
            if (t == null || t.state == -1) return StandInServer.result(52500, t == null ? "unknown task" : t.error);
            Map<String, Object> m = StandInServer.result(StandInServer.OK, t.state == 2 ? "done" : "running");
            m.put("task_id", t.tag);
            m.put("video_url", t.params.getOrDefault("video_url", ""));
            m.put("cover_url", t.params.getOrDefault("cover_url", ""));
            return m;
        }
        if (path.endsWith("/material/image-upload")) {
            String image = r.get("image");
            if (image.contains(",")) image = image.substring(image.indexOf(',') + 1);
            String url = server.save("images/" + UUID.randomUUID() + ".jpg", Base64.getMimeDecoder().decode(image));
            Map<String, Object> m = StandInServer.result(StandInServer.OK, "ok");
            m.put("image", url);
            m.put("image_origin", url);
            return m;
        }
        if (path.endsWith("/ae-server/handle")) {
            List<File> pictures = new ArrayList<>();
            JsonElement images = JsonParser.parseString(r.get("images").isEmpty() ? "[]" : r.get("images"));
            JsonArray list = images.isJsonArray() ? images.getAsJsonArray() : JsonParser.parseString(images.getAsString()).getAsJsonArray();
            for (JsonElement e : list) {
                File f = server.local(e.getAsString());
                if (f != null) pictures.add(f);
            }
            if (pictures.isEmpty()) return StandInServer.result(52500, "no pictures uploaded");
            Task t = newMediaTask();
            Map<String, String> template = template(r.get("server_guid"));
            start(t, () -> render(t, pictures, template));
            return StandInServer.with(StandInServer.result(StandInServer.OK, "ok"), "task_id", t.tag);
        }
        if (path.endsWith("/ae-server/result")) {
            Task t = mediaTasks.get(r.get("task_id"));
            if (t == null || t.state == -1) return StandInServer.result(52500, t == null ? "unknown task" : t.error);
            if (t.state != 2) return StandInServer.result(61420, "rendering");
            Map<String, Object> m = StandInServer.result(StandInServer.OK, "done");
            m.put("task_id", t.tag);
            m.put("video_url", t.params.get("video_url"));
            return m;
        }
        return null;
    }

    /** The template's size and length from templates/GUID.json in the data folder (width, height, duration in s). */
    private Map<String, String> template(String guid) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("width", "720");
        m.put("height", "1280");
        m.put("duration", "");
        File f = new File(server.data, "templates/" + guid.replaceAll("[^A-Za-z0-9_-]", "") + ".json");
        if (f.isFile()) {
            JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        }
        return m;
    }

    /** The pictures, each shown for an equal share of the length (3 s each when none is given), as an MP4. */
    private void render(Task t, List<File> pictures, Map<String, String> template) throws Exception {
        int w = StandInServer.parseInt(template.get("width"), 720) / 2 * 2;
        int h = StandInServer.parseInt(template.get("height"), 1280) / 2 * 2;
        double total = template.get("duration").isEmpty() ? 3.0 * pictures.size() : Double.parseDouble(template.get("duration"));
        double each = total / pictures.size();
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < pictures.size(); i++) {
            cmd.addAll(List.of("-loop", "1", "-t", String.valueOf(each), "-i", pictures.get(i).getAbsolutePath()));
            filter.append('[').append(i).append(":v]scale=").append(w).append(':').append(h)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(':').append(h)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
        }
        for (int i = 0; i < pictures.size(); i++) filter.append("[v").append(i).append(']');
        filter.append("concat=n=").append(pictures.size()).append(":v=1:a=0[out]");
        File out = new File(t.dir, "render.mp4");
        cmd.addAll(List.of("-filter_complex", filter.toString(), "-map", "[out]", "-c:v", "libx264", "-t", String.valueOf(total), out.getAbsolutePath()));
        exec(t.dir, cmd.toArray(new String[0]));
        t.params.put("video_url", url(out));
    }

    interface Work {
        void run() throws Exception;
    }

    private Task newTask() {
        Task t = new Task();
        t.dir = new File(server.files, "tasks/" + t.tag);
        t.dir.mkdirs();
        return t;
    }

    private Task newMediaTask() {
        Task t = new Task();
        t.dir = new File(server.files, "media/" + t.tag);
        t.dir.mkdirs();
        mediaTasks.put(t.tag, t);
        return t;
    }

    private static void start(Task t, Work work) {
        t.state = 1;
        Thread worker = new Thread(() -> {
            try {
                work.run();
                t.state = 2;
            } catch (Exception e) {
                e.printStackTrace();
                t.error = String.valueOf(e.getMessage());
                t.state = -1;
            }
        }, "StandInServer-media");
        worker.setDaemon(true);
        worker.start();
    }

    /** Runs a tool; its output (stdout and stderr), or an IOException naming the tool when it fails. */
    static String exec(File dir, String... cmd) throws IOException, InterruptedException {
        File log = File.createTempFile("tool", ".log", dir);
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        int code = p.waitFor();
        String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        log.delete();
        if (code != 0) {
            throw new IOException(cmd[0] + " failed (" + code + "): " + out.substring(Math.max(0, out.length() - 500)));
        }
        return out;
    }
}
