// Stand-in for the app's own backend, which can't be had: one HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that answers what the app's code sends with the fields it reads. Accounts
// and orders are kept in memory: the SMS code is printed here and put in the data folder's sms.txt,
// never sent (the image code's digits go to imgcode.txt); orders stay unpaid and no VIP is ever
// granted. Time, health and statistics are answered plainly (the statistics events /sa receives
// are kept in sa.txt, each ask of the time in utctime.txt); the task API, audio separation and
// cut-same renders do the work with this machine's tools (Tasks); lists are read from the data
// folder it is pointed at (Lists). Started by the tests and the README's start
// (src/test/java/server/StandInServerRule), never by the app.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {

    static final int OK = 10000;
    static final Gson GSON = new Gson();

    private final HttpServer http;
    final File data;
    final File files;
    final String url;
    private final Tasks tasks;
    private final Lists lists;
    private final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Map<String, Object>> usersByKey = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    private StandInServer(int port, File data) throws IOException {
        this.data = data;
        this.files = new File(data, "files");
        files.mkdirs();
        new File(data, "sms.txt").delete(); // the outbox of this run only
        new File(data, "imgcode.txt").delete();
        new File(data, "sa.txt").delete();
        new File(data, "utctime.txt").delete();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        tasks = new Tasks(this);
        lists = new Lists(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one), reading lists from data. */
    public static StandInServer start(int port, File data) throws IOException {
        return new StandInServer(port, data);
    }

    /** The base URL, e.g. http://127.0.0.1:40123: the value for the setting app.server. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** java server.StandInServer [port] [data folder] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = new File(args.length > 1 ? args[1] : "server-data");
        System.out.println("Stand-in server at " + start(port, dir).url() + ", data in " + dir.getAbsolutePath());
    }

    /** One request: its path, and its fields from the query, a JSON, form or multipart body. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        byte[] body = new byte[0];

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            if ("HEAD".equals(req.method)) {
                if (req.path.endsWith("/health")) {
                    ex.getResponseHeaders().add("x-machineid", "20-201");
                }
                ex.sendResponseHeaders(200, -1);
                return;
            }
            if ("GET".equals(req.method) && req.path.startsWith("/files/")) {
                serveFile(ex, new File(files, req.path.substring("/files/".length())));
                return;
            }
            Object answer = route(req);
            if (answer instanceof File) {
                serveFile(ex, (File) answer);
            } else if (answer == null) {
                send(ex, 404, "application/json", GSON.toJson(result(404, "not served here: " + req.path)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(result(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) throws Exception {
        String p = r.path.toLowerCase();
        String last = p.substring(p.lastIndexOf('/') + 1);
        if (p.endsWith("/health")) return result(OK, "ok");
        if (p.contains("/android_cloud_json/assets/")) {
            return lists.soFile(r.path.substring(r.path.lastIndexOf('/') + 1));
        }
        if (p.contains("/ae-task/") || p.contains("/chunk-upload/") || p.contains("/ae-server/") || p.endsWith("/material/image-upload")) {
            return tasks.media(p, r);
        }
        switch (last) {
            case "getutctime":
                // each ask of the time, one line in utctime.txt
                append("utctime.txt", String.valueOf(System.currentTimeMillis()));
                return time();
            case "virtualactregister":
                return login(newUser(5, "device:" + r.get("deviceid"), null));
            case "smsverify":
                if (!r.get("imgcode").equalsIgnoreCase(imageCodes.get(r.get("deviceid")))) {
                    return result(18006, "wrong image code");
                }
                // fall through: the same SMS as without an image code
            case "safsmsverify": {
                // a number asking again while its code is unused must pass the image code (smsverify)
                if (last.equals("safsmsverify") && smsCodes.containsKey(r.get("mobile"))) {
                    return result(28001, "image code needed");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(r.get("mobile"), code);
                System.out.println("[stand-in server] SMS code for " + r.get("mobile") + ": " + code);
                // the outbox: what a gateway would have sent, one "phone code" line each
                append("sms.txt", r.get("mobile") + " " + code);
                return result(OK, "sent");
            }
            case "imgverify":
                return imageCode(r);
            case "safloginquick":
            case "loginquick": {
                if (!smsOk(r)) return result(12007, "wrong SMS code");
                smsCodes.remove(r.get("mobile"));
                return login(newUser(1, "mobile:" + r.get("mobile"), r.get("mobile")));
            }
            case "virtualactbind": {
                if (!smsOk(r)) return result(12007, "wrong SMS code");
                Map<String, Object> u = usersByToken.get(r.get("usertoken"));
                if (u == null) return result(20003, "unknown account");
                smsCodes.remove(r.get("mobile"));
                u.put("accounttype", 1);
                u.put("bindmobile", r.get("mobile"));
                usersByKey.put("mobile:" + r.get("mobile"), u);
                return login(u);
            }
            case "virtualactbindopenid": {
                Map<String, Object> u = usersByToken.get(r.get("usertoken"));
                return u == null ? result(20003, "unknown account") : login(u);
            }
            case "loginappwechat":
                return login(newUser(3, "wechat:" + r.get("code"), null));
            case "loginappqq": {
                Map<String, Object> u = newUser(4, "qq:" + r.get("openid"), null);
                if (!r.get("nickname").isEmpty()) u.put("nickname", r.get("nickname"));
                if (!r.get("headportrait").isEmpty()) u.put("head_portrait", r.get("headportrait"));
                return login(u);
            }
            case "loginaccelerate":
            case "bindaccelerate":
                return result(20004, "one-tap login is not served here");
            case "checktoken":
                return usersByToken.containsKey(r.get("usertoken")) ? result(OK, "ok") : result(20003, "token expired");
            case "memprofile": {
                Map<String, Object> u = usersByToken.get(r.get("usertoken"));
                return u == null ? result(20003, "token expired") : login(u);
            }
            case "userinfo": {
                Map<String, Object> u = profile(r.get("usertoken"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("nickname", u.get("nickname"));
                info.put("username", u.get("username"));
                info.put("head_portrait", u.get("head_portrait"));
                return with(result(OK, "ok"), "userinfo", info);
            }
            case "personalinfo": {
                Map<String, Object> u = profile(r.get("usertoken"));
                Map<String, Object> basic = new LinkedHashMap<>();
                basic.put("gender", u.getOrDefault("gender", 0));
                basic.put("birthday", u.getOrDefault("birthday", ""));
                return with(result(OK, "ok"), "basicinfo", basic);
            }
            case "updatenickname":
                profile(r.get("usertoken")).put("nickname", r.get("nickname"));
                return result(OK, "ok");
            case "updateinfo": {
                String value = r.get("infovalue");
                profile(r.get("usertoken")).put(r.get("infotitle"), value.matches("-?\\d+") ? (Object) Integer.parseInt(value) : value);
                return result(OK, "ok");
            }
            case "uploadimage": {
                String name = "avatars/" + UUID.randomUUID() + ".png";
                save(name, r.files.isEmpty() ? r.body : r.files.values().iterator().next());
                profile(r.get("usertoken")).put("head_portrait", url + "/files/" + name);
                return with(result(OK, "ok"), "downurl", url + "/files/" + name);
            }
            case "payapporder": {
                String orderno = "SO" + ids.incrementAndGet();
                orders.put(orderno, r.get("orderpackinfo"));
                Map<String, Object> payurl = new LinkedHashMap<>();
                payurl.put("appid", "");
                payurl.put("partnerid", "");
                payurl.put("prepayid", orderno);
                payurl.put("package", "");
                payurl.put("noncestr", orderno);
                payurl.put("timestamp", System.currentTimeMillis() / 1000);
                payurl.put("sign", "");
                Map<String, Object> m = with(result(OK, "order made"), "orderno", orderno);
                m.put("paygateway", r.get("paymethod"));
                m.put("payappurl", payurl);
                return m;
            }
            case "payorderstate":
                return result(orders.containsKey(r.get("orderno")) ? 20000 : 20005, "unpaid");
            case "uploadpar":
            case "uploadtext":
            case "uploadfile":
            case "taskstate":
            case "taskdown":
            case "quickfanyi":
                return tasks.task(last, r);
            case "texttoaudio":
                return tasks.textToAudio(r);
            case "edgetts":
                return tasks.edgeTts(r);
            case "texttaskinfo":
                return result(52500, "texttoaudio answers the file at once; no task is kept");
            case "cosuploadfilesimple": {
                String name = new File(r.fileNames.getOrDefault("file", r.get("filename"))).getName();
                // the app reads the uploaded file's URL from message
                return result(OK, save("bgm/" + UUID.randomUUID() + "/" + name, r.files.getOrDefault("file", r.body)));
            }
            case "delcosfile": {
                File f = local(r.get("cosfilepath"));
                if (f != null && f.toPath().startsWith(files.toPath())) f.delete();
                return result(OK, "deleted");
            }
            case "sa": {
                // Sensors Analytics' batch: data_list, base64 of gzip when gzip=1; kept one batch a line in sa.txt
                String list = r.get("data_list");
                String events = "1".equals(r.get("gzip"))
                        ? new String(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(list))).readAllBytes(), StandardCharsets.UTF_8)
                        : list;
                append("sa.txt", events.replace('\n', ' '));
                return result(OK, "ok");
            }
            case "statistic":
            case "get_utm_source":
                return result(OK, "ok");
            default:
                return lists.list(p, r);
        }
    }

    private Map<String, Object> time() {
        Map<String, Object> m = result(OK, "ok");
        m.put("utctime", System.currentTimeMillis() / 1000);
        return m;
    }

    private boolean smsOk(Req r) {
        String code = smsCodes.get(r.get("mobile"));
        return code != null && code.equals(r.get("smscode"));
    }

    /** The account for the key, made on first sign-in: never VIP (an empty vip list). */
    private Map<String, Object> newUser(int type, String key, String mobile) {
        return usersByKey.computeIfAbsent(key, k -> {
            Map<String, Object> u = new LinkedHashMap<>();
            long uid = ids.incrementAndGet();
            u.put("accounttype", type);
            u.put("bindmobile", mobile == null ? "" : mobile);
            u.put("createtime", System.currentTimeMillis() / 1000);
            u.put("head_portrait", "");
            u.put("nickname", mobile != null ? mobile : "user" + uid);
            u.put("uid", uid);
            u.put("username", "u" + uid);
            u.put("vip", new ArrayList<>());
            u.put("point", new ArrayList<>());
            return u;
        });
    }

    /** Signs the account in with a new token. */
    private Map<String, Object> login(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("usertoken", token);
        u.put("lastlogintime", System.currentTimeMillis() / 1000);
        u.put("nowtime", System.currentTimeMillis() / 1000);
        usersByToken.put(token, u);
        return with(result(OK, "ok"), "userinfo", u);
    }

    /** The signed-in account of the token, or a profile kept for that token alone. */
    private Map<String, Object> profile(String token) {
        Map<String, Object> u = usersByToken.get(token);
        return u != null ? u : profiles.computeIfAbsent(token, t -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("nickname", "");
            p.put("username", "");
            p.put("head_portrait", "");
            return p;
        });
    }

    /** A plain PNG of the digits, kept for the device, as the data URL the app reads from message. */
    private Map<String, Object> imageCode(Req r) throws IOException {
        int length = Math.max(1, parseInt(r.get("length"), 4));
        int width = Math.max(40, parseInt(r.get("width"), 120));
        int height = Math.max(20, parseInt(r.get("height"), 40));
        int size = Math.max(10, parseInt(r.get("fontsize"), height * 2 / 3));
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) digits.append(random.nextInt(10));
        imageCodes.put(r.get("deviceid"), digits.toString());
        // what the picture shows, one "device code" line each, as sms.txt holds the texts
        append("imgcode.txt", r.get("deviceid") + " " + digits);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        g.drawString(digits.toString(), 4, (height + size) / 2 - 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return result(OK, "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    static Map<String, Object> result(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("msg", message);
        return m;
    }

    static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Keeps bytes under files/ and answers the URL they are served at. */
    String save(String name, byte[] bytes) throws IOException {
        File f = new File(files, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return url + "/files/" + name;
    }

    /** The local file behind a URL this server gave out (or a local path), else null. */
    File local(String ref) {
        if (ref == null || ref.isEmpty()) return null;
        String path = ref;
        if (ref.startsWith(url)) path = ref.substring(url.length());
        else if (ref.startsWith("http")) {
            int slash = ref.indexOf('/', ref.indexOf("://") + 3);
            path = slash < 0 ? "/" : ref.substring(slash);
        }
        path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        if (path.startsWith("/files/")) {
            File f = new File(files, path.substring("/files/".length()));
            if (f.isFile()) return f;
        }
        File inData = new File(data, path);
        if (inData.isFile()) return inData;
        File f = new File(ref);
        return f.isFile() ? f : null;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (r.body.length > 0 && (r.body[0] == '{' || type.contains("json"))) {
            try {
                JsonObject o = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
                o.entrySet().forEach(e -> r.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } catch (RuntimeException notJson) {
                // a raw body (an image, a chunk): kept in r.body
            }
        }
        return r;
    }

    /** One line added to a file of the data folder (the outboxes and the logs of what arrived). */
    private void append(String name, String line) throws IOException {
        Files.write(new File(data, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(r.body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(r.body, sep, start);
            if (next < 0 || start >= r.body.length) break;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void serveFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static List<String> listOf(String... items) {
        return new ArrayList<>(List.of(items));
    }
}
