// Replacement for AndroidVideoCache's HttpProxyCacheServer: a local HTTP proxy on 127.0.0.1 that streams a url to the player while saving it to a cache folder.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.headers.HeaderInjector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpProxyCacheServer {
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");
    private final Builder config;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(Builder config) {
        this.config = config;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the cache proxy", e);
        }
        pool.execute(this::acceptLoop);
    }

    /** A file:// url when url is fully cached, else the proxy's url for it. */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            // Only the file's time stamp is updated here. In the library, touching a cached file
            // also trims the cache; in this stub, trimming runs only after a download completes.
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        try {
            // The stub never checks that the proxy still answers. The library pings it first and
            // returns the original url when the ping fails, but this stub always returns the proxy
            // url for an uncached file.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    /** Removes listener for every url. */
    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    private File cacheFile(String url) {
        return new File(config.cacheRoot, config.fileNameGenerator.generate(url));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long offset = 0;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                Matcher matcher = RANGE.matcher(line);
                if (matcher.find()) {
                    offset = Long.parseLong(matcher.group(1));
                }
            }
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            File cached = cacheFile(url);
            if (cached.exists()) {
                serveFile(client.getOutputStream(), cached, offset);
            } else {
                serveOrigin(client.getOutputStream(), url, offset);
            }
        } catch (IOException | GeneralSecurityException e) {
            // The player closed the connection or the origin failed; it will ask again.
        }
    }

    private static void writeHead(OutputStream out, long offset, long total, String contentType) throws IOException {
        StringBuilder head = new StringBuilder(offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        if (total >= 0) {
            head.append("Content-Length: ").append(total - offset).append("\r\n");
            if (offset > 0) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append("\r\n");
            }
        }
        if (contentType != null) {
            head.append("Content-Type: ").append(contentType).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(OutputStream out, File file, long offset) throws IOException {
        writeHead(out, offset, file.length(), null);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
    }

    /** Streams url from its server; a request from the start is also written to the cache. */
    private void serveOrigin(OutputStream out, String url, long offset) throws IOException, GeneralSecurityException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (config.hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(config.hostnameVerifier);
            }
            if (config.trustManagers != null) {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, config.trustManagers, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
            }
        }
        if (config.headerInjector != null) {
            Map<String, String> headers = config.headerInjector.addHeaders(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try (InputStream in = connection.getInputStream()) {
            long length = connection.getContentLengthLong();
            long total = length >= 0 ? length + offset : -1;
            writeHead(out, offset, total, connection.getContentType());
            File done = cacheFile(url);
            File partial = new File(done.getPath() + ".download");
            // Only a request that starts at byte 0 is written to the cache. A ranged request
            // streams from the origin and saves nothing, and a leftover .download file is never
            // resumed. The library keeps partial cache files and continues filling them for later
            // requests.
            boolean caching = offset == 0 && (config.cacheRoot.isDirectory() || config.cacheRoot.mkdirs());
            try (OutputStream cache = caching ? new FileOutputStream(partial) : null) {
                byte[] buffer = new byte[8192];
                long copied = 0;
                int lastPercent = -1;
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                    if (cache != null) {
                        cache.write(buffer, 0, read);
                        copied += read;
                        int percent = total > 0 ? (int) (copied * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyListeners(partial, url, percent);
                        }
                    }
                }
                out.flush();
                if (cache != null && (total < 0 || copied == total)) {
                    cache.close();
                    if (partial.renameTo(done)) {
                        notifyListeners(done, url, 100);
                        trimCache();
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            return;
        }
        mainHandler.post(() -> {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percent);
            }
        });
    }

    /** Deletes the least recently used complete files beyond the size or count limit. */
    private synchronized void trimCache() {
        File[] files = config.cacheRoot.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : sorted) {
            size += file.length();
        }
        int count = sorted.size();
        for (File file : sorted) {
            // The file-count limit wins whenever it is above zero, whatever order the Builder
            // calls came in. In the library, the later of maxCacheSize and maxCacheFilesCount
            // replaces the earlier one.
            boolean tooMany = config.maxCacheFilesCount > 0 && count > config.maxCacheFilesCount;
            boolean tooBig = config.maxCacheFilesCount <= 0 && size > config.maxCacheSize;
            if (!tooMany && !tooBig) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                size -= length;
                count--;
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private int maxCacheFilesCount;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private HeaderInjector headerInjector;
        private HostnameVerifier hostnameVerifier;
        private TrustManager[] trustManagers;

        public Builder(Context context) {
            cacheRoot = StorageUtils.getIndividualCacheDirectory(context);
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        /** In bytes; applies when no file-count limit is set. */
        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public Builder headerInjector(HeaderInjector injector) {
            headerInjector = injector;
            return this;
        }

        /** For https origins. */
        public Builder hostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        /** For https origins. */
        public Builder trustManagers(TrustManager[] managers) {
            trustManagers = managers;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
