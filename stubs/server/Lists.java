// Stand-in backend, part three: the lists (speakers, text materials, background music, sound
// effects, voice lists, cut-same, the resource server's category/file/service lists behind book
// templates, music and matting backgrounds, the so-list). Nothing is written into the code: each
// entry is one JSON file in the data folder the server is pointed at, "${server}" in it standing
// for the server's own URL; an empty folder gives empty lists. Layout (see README "Servers"):
//   lists/<endpoint>/*.json            e.g. lists/textlist/, lists/getvoicelist/ (data; bgmusic: keyed by file name)
//   lists/<endpoint>/<classifyid>/     the entries of one class (appdata: of one <category>), lists/<endpoint>/classify/ the classes
//   lists/<type>/category|file|service/[<category>/]   the resource server (answers code 0)
//   so/                                the so-libraries: soJsonFileName.json maps each name to its MD5
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Lists {

    /** The app's list endpoints (last path segment), answered with code 10000. */
    private static final Set<String> LISTS = Set.of("getvoicelist", "getsoundeffect", "textlist", "bgmusic",
            "voicemember", "anchorvoice", "cutsamelist", "appdata", "typedata");
    private static final Set<String> CODE_0 = Set.of("bgmusic", "voicemember");

    private final StandInServer server;

    Lists(StandInServer server) {
        this.server = server;
    }

    Object list(String path, StandInServer.Req r) throws IOException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (LISTS.contains(last)) {
            File dir = new File(server.data, "lists/" + last);
            // the cut-same templates (appdata) are asked for by their category, the other lists by classifyid
            String classify = safe(r.get(last.equals("appdata") ? "category" : "classifyid"));
            File classDir = new File(dir, classify);
            // the alivoice lists are read by BaseApiData, whose success code is 0
            Map<String, Object> m = StandInServer.result(CODE_0.contains(last) ? 0 : StandInServer.OK, "ok");
            List<JsonElement> entries = entries(!classify.isEmpty() && classDir.isDirectory() ? classDir : dir);
            if (last.equals("bgmusic")) {
                Map<String, JsonElement> byName = new LinkedHashMap<>();
                for (File f : files(dir)) byName.put(f.getName().replaceFirst("\\.json$", ""), read(f));
                m.put("data", byName);
            } else {
                m.put("data", entries);
            }
            m.put("classify", entries(new File(dir, "classify")));
            return m;
        }
        if (last.equals("list") && parts.length > 1 && !r.get("type").isEmpty()) {
            // the resource server (ModeDataUtils): {type, category}, answered with code 0
            String kind = safe(parts[parts.length - 2]);
            File dir = new File(server.data, "lists/" + safe(r.get("type")) + "/" + kind);
            String category = safe(r.get("category"));
            if (!category.isEmpty() && !kind.equals("category")) dir = new File(dir, category);
            Map<String, Object> m = StandInServer.result(0, "ok");
            m.put("data", entries(dir));
            return m;
        }
        if (r.method.equals("GET")) {
            File f = new File(server.data, path);
            if (f.isFile() && f.getCanonicalPath().startsWith(server.data.getCanonicalPath())) return f;
        }
        return null;
    }

    /** The so-list (soJsonFileName.json: name to MD5 of each file in so/), or one so file. */
    Object soFile(String name) throws Exception {
        File dir = new File(server.data, "so");
        if (name.equalsIgnoreCase("soJsonFileName.json")) {
            Map<String, String> md5s = new LinkedHashMap<>();
            File[] all = dir.listFiles(File::isFile);
            if (all != null) {
                Arrays.sort(all);
                for (File f : all) {
                    byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
                    md5s.put(f.getName().replaceFirst("\\.[^.]*$", ""), String.format("%032x", new BigInteger(1, digest)));
                }
            }
            return md5s;
        }
        return new File(dir, safe(name));
    }

    private static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9_.-]", "").replaceAll("^\\.+", "");
    }

    private static List<File> files(File dir) {
        File[] all = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (all == null) return new ArrayList<>();
        Arrays.sort(all);
        return Arrays.asList(all);
    }

    private List<JsonElement> entries(File dir) throws IOException {
        List<JsonElement> out = new ArrayList<>();
        for (File f : files(dir)) out.add(read(f));
        return out;
    }

    private JsonElement read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                .replace("${server}", server.url));
    }
}
