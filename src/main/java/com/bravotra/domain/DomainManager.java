/*
 * Finds a reachable host for each chosen service. It probes the primary host and its backups in
 * parallel with HEAD requests and stores one result per service. setDomainTargets picks the
 * services, and startDomainTest submits one task per candidate host to a shared cached thread
 * pool. Each task writes to a concurrent map keyed by the service's ordinal: a primary success
 * overwrites the entry, and a backup success is kept only if the slot is empty. A CountDownLatch
 * is released when the probes end, when every target succeeds, or after two seconds, and a waiting
 * task then calls the listener; until then getDomainUrl can return null for a target.
 */
package com.bravotra.domain;

import android.util.Pair;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * An enum with one constant acts as a process-wide singleton, so every caller of INSTANCE shares
 * all the state below.
 */
public enum DomainManager {
    INSTANCE;
    /**
     * Built once by initSslSocketFactory and reused for every HTTPS probe.
     */
    private static SSLSocketFactory sslSocketFactory;
    /**
     * Default connect and read timeout per request, in seconds, used by the one-argument
     * startDomainTest.
     */
    private final int DEFAULT_TIMEOUT = 2;
    /**
     * Keyed by Domain ordinal. Every element but the last is a host to probe, with the primary
     * first. The last element is a marker string that selects how checkDomain judges a response.
     */
    private final SparseArray<ArrayList<String>> mDomains = new SparseArray<>();
    /**
     * Services probed by the next startDomainTest.
     */
    private final ArrayList<Domain> mDomainsTarget = new ArrayList<>();
    /**
     * Results per Domain ordinal as (url, success). Probe tasks fill it concurrently, and each
     * test run clears it at the start.
     */
    private final ConcurrentHashMap<Integer, Pair<String, Boolean>> mDomainsTested = new ConcurrentHashMap<>();
    /**
     * Extra request headers set on every probe; entries persist across test runs.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Created lazily and replaced only when shut down. It also runs the task that waits to notify
     * the listener.
     */
    private static ExecutorService executor;
    /**
     * Chooses the scheme for probe URLs and for recorded failure URLs.
     */
    private boolean isHttps = true;

    /**
     * Registers hosts for every Domain constant. Any Domain passed to setDomainTargets needs an
     * entry here, because startDomainTest uses the list without a null check.
     */
    DomainManager() {
        mDomains.append(Domain.app_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("app.alpha.example", "app2.backup.example", "20-201")));
        mDomains.append(Domain.xunjieoss_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("oss.alpha.example", "oss2.backup.example", "20-201")));
        mDomains.append(Domain.h5_daotudashi_com.ordinal(), new ArrayList<>(Arrays.asList("h5.bravo.example", "api2.backup.example", "20-201")));
        mDomains.append(Domain.user_api_hudunsoft_com.ordinal(), new ArrayList<>(Arrays.asList("user.api.charlie.example", "user2.backup.example", "20-201")));
        mDomains.append(Domain.voice_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("voice.alpha.example", "voice2.backup.example", "20-201")));
        // Markers other than "20-201" make checkDomain accept any 200 response.
        mDomains.append(Domain.tj_huduntech_com.ordinal(), new ArrayList<>(Arrays.asList("tj.delta.example", "tj2.backup.example", "-1")));
        mDomains.append(Domain.kuaishouapi_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("kuaishouapi.echo.example", "kuaishouapi2.backup.example", "-2")));
        mDomains.append(Domain.wallpaper_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("wallpaper.echo.example", "wallpaper.backup.example", "20-201")));
        mDomains.append(Domain.iconvert_api_xunjietupian_com.ordinal(), new ArrayList<>(Arrays.asList("iconvert-api.foxtrot.example", "iconvert-api.backup.example", "20-201")));
        mDomains.append(Domain.videoeditor_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("videoeditor.echo.example", "videoeditor.backup.example", "20-201")));
        mDomains.append(Domain.certificate_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("certificate.echo.example", "certificate.backup.example", "20-201")));
        mDomains.append(Domain.vesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("vesystem.golf.example", "vesystem.backup.example", "20-201")));
        mDomains.append(Domain.aesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("aesystem.golf.example", "aesystem.backup.example", "20-201")));
        mDomains.append(Domain.pesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("pesystem.golf.example", "pesystem.backup.example", "20-201")));
        mDomains.append(Domain.paper_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("paper.alpha.example", "paper.backup.example", "-3")));
        mDomains.append(Domain.www_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("www.alpha.example", "wwwalpha.backup.example", "20-201")));
        mDomains.append(Domain.www_xunjieshipin_com.ordinal(), new ArrayList<>(Arrays.asList("www.hotel.example", "wwwhotel.backup.example", "20-201")));
        mDomains.append(Domain.logo_haidongxinxi_com.ordinal(), new ArrayList<>(Arrays.asList("logo.india.example", "logo.backup.example", "20-201")));
        mDomains.append(Domain.tj2_sjhfrj_com.ordinal(), new ArrayList<>(Arrays.asList("tj2.juliet.example", "tj2juliet.backup.example", "20-201")));
        mDomains.append(Domain.xiaomaai_nnxieli_com.ordinal(), new ArrayList<>(Arrays.asList("assistant.kilo.example", "assistant.backup.example", "20-201")));
        mDomains.append(Domain.clip_video_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("clip-video.echo.example", "clip-video.backup.example", "20-201")));
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Returns null until a probe of this domain has recorded something, and also for a domain that
     * was never a target. A false Boolean marks a failure record holding the primary host's URL.
     */
    public Pair<String, Boolean> getDomainUrl(Domain domain) {
        return mDomainsTested.get(domain.ordinal());
    }

    /**
     * 设置域名 target
     *
     * @param domainTargets 待测试的域名
     */
    public void setDomainTargets(Domain... domainTargets) {
        // Earlier targets are dropped. Duplicate arguments are kept, so they add probe tasks but
        // share one result entry.
        mDomainsTarget.clear();
        Collections.addAll(mDomainsTarget, domainTargets);
    }

    /**
     * Read when probe URLs are built and again when a failure record is written.
     */
    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    /**
     * 按照设定好的域名，默认时间测试
     */
    public void startDomainTest(OnFinishListener listener) {
        startDomainTest(DEFAULT_TIMEOUT, listener);
    }

    /**
     * 按照设定好的域名，按照设定的时间进行每个域名测试
     */
    public void startDomainTest(final int timeout, final OnFinishListener listener) {
        // Results of the previous run are discarded first.
        mDomainsTested.clear();
        if (executor == null || executor.isShutdown()) executor = Executors.newCachedThreadPool();
        // Builds the socket factory up front so that probe threads normally find it ready.
        if (isHttps) initSslSocketFactory();
        // The overall budget is fixed at two seconds whatever timeout is; timeout only caps each
        // request.
        final long deadline = System.currentTimeMillis() + (2000L); // 设置截止时间为2秒后
        int totalTaskCount = 0;
        for (int i = 0; i < mDomainsTarget.size(); i++) {
            Domain domain = mDomainsTarget.get(i);
            ArrayList<String> arrayList = mDomains.get(domain.ordinal());
            // One task per host, so the list size minus the trailing marker: a three-element list
            // adds two tasks.
            totalTaskCount += arrayList.size() - 1;
        }
        // With no targets the count is zero, so the waiting task passes await at once and the
        // listener fires immediately.
        final CountDownLatch latch = new CountDownLatch(totalTaskCount); // 使用 CountDownLatch 来跟踪任务的完成情况
        AtomicBoolean timedOut = new AtomicBoolean(false);
        // 设置定时器，在达到超时时间后标记超时并释放等待
        Timer timer = new Timer();
        // Fires after two seconds and drains the latch, so the listener does not wait for probes
        // still blocked on a connection. Such probes keep running and may still write results
        // later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timedOut.set(true); // 设置标志表示超时
                // 将 CountDownLatch 计数设置为 0，立即完成 CountDownLatch
                while (latch.getCount() > 0) {
                    latch.countDown();
                }
            }
        }, 2000);
        // Runs on a pool thread, so onFinish is called off the caller's thread, at most once per
        // run.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    // Stops the timer when the probes finish early; cancelling after it has fired
                    // has no effect.
                    timer.cancel(); // 所有任务完成，取消定时器
                    if (listener != null) {
                        listener.onFinish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        for (int i = 0; i < mDomainsTarget.size(); i++) {
            Domain domain = mDomainsTarget.get(i);
            ArrayList<String> arrayList = mDomains.get(domain.ordinal());
            // The trailing marker of the host list, passed to checkDomain for every host of this
            // service.
            final String mSuccessMachineId = arrayList.get(arrayList.size() - 1);
            for (int j = 0; j < arrayList.size() - 1; j++) {
                // The recorded URL is built from the scheme and host through AppConfig.serverUrl.
                // The bare host goes to checkDomain for the X-Domain header.
                final String url = app.common.AppConfig.serverUrl((isHttps ? "https://" : "http://") + arrayList.get(j));
                final int index = j;
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Tasks that start after the deadline, or after an early finish, skip
                            // probing. The finally block still counts them down.
                            if (System.currentTimeMillis() > deadline || timedOut.get()) {
                                return;
                            }
                            // Whole seconds left in the budget, truncated. With 1500 ms left this
                            // gives 1; with 900 ms it gives 0, which the clamp below raises to 1
                            // after the cap by timeout.
                            int availableTimeout = (int) (deadline - System.currentTimeMillis()) / 1000;
                            availableTimeout = Math.min(timeout, availableTimeout);
                            if (availableTimeout <= 0) availableTimeout = 1;
                            boolean valid = checkDomain(url, arrayList.get(index), mSuccessMachineId, availableTimeout);
                            if (valid) {
                                // pair is the previous entry, or null if this task made the first
                                // record for the service.
                                Pair<String, Boolean> pair = index == 0
                                        ? mDomainsTested.put(domain.ordinal(), new Pair<>(url, true))
                                        : mDomainsTested.putIfAbsent(domain.ordinal(), new Pair<>(url, true)); // 首次域名测试成功后，立即记录结果
                                // Only the task that filled an empty slot checks for completion,
                                // since only a new entry can raise the number of recorded targets.
                                if (pair == null) {
                                    // Failure records also count toward the size, so a full map
                                    // can still hold failures; the loop below checks for them.
                                    if (mDomainsTested.size() == mDomainsTarget.size()) { // 所有目标域名均已有结果时，检查是否全部成功
                                        boolean allSuccess = true;
                                        for (Pair<String, Boolean> value : mDomainsTested.values()) {
                                            if (!value.second) { // 检查所有测试项是否成功
                                                allSuccess = false;
                                                break;
                                            }
                                        }
                                        // Setting timedOut makes tasks that have not started skip
                                        // their probe. Draining the latch lets the waiter proceed
                                        // without the remaining backups.
                                        if (allSuccess) {
                                            // 所有域名均已测试成功，标记结束并立即释放等待
                                            timedOut.set(true); // 设置超时标志
                                            while (latch.getCount() > 0) {
                                                latch.countDown();
                                            }
                                        }
                                        // The finally block still counts down; on a drained latch
                                        // that does nothing.
                                        return;  // 结束当前任务
                                    }
                                } else if (index == 0) {
                                    mDomainsTested.put(domain.ordinal(), new Pair<>(url, true)); // 主域名测试成功时覆盖已有结果
                                }
                            } else {
                                // Only a failure of the last host in the list writes a failure
                                // record, and only when the slot is empty. It stores the primary
                                // host's URL with false, and a later primary success can still
                                // replace it.
                                if (arrayList.size() - 2 == index) {
                                    mDomainsTested.putIfAbsent(domain.ordinal(), new Pair<>(app.common.AppConfig.serverUrl((isHttps ? "https://" : "http://") + arrayList.get(0)), false));
                                }
                            }
                        } finally {
                            // Runs on every path, including early returns and exceptions, so the
                            // latch reaches zero once every task has ended.
                            latch.countDown(); // 每完成一个任务，减少计数器
                        }
                    }
                });
            }
        }
    }

    // 执行域名合法性校验
    private boolean checkDomain(String url, String domain, String mSuccessMachineId, int timeout) {
        // Any exception, such as a timeout, a refused connection or a TLS error, leaves this
        // false.
        boolean isValid = false;
        HttpURLConnection connection = null;
        try {
            // For the "20-201" marker the probe goes to the /health path of the URL.
            if ("20-201".equals(mSuccessMachineId)) url = url + "/health";
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            // HEAD fetches only the status and headers, which is all the checks below read.
            connection.setRequestMethod("HEAD");
            // Sends the bare host from the list, not the full URL.
            connection.setRequestProperty("X-Domain", domain);
            // Builds the factory here too, since the call in startDomainTest may have been skipped
            // or may have failed.
            if (connection instanceof HttpsURLConnection) {
                initSslSocketFactory();
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            // Custom headers are set after X-Domain, so a header added under that name replaces
            // it.
            for (Map.Entry<String, String> entry : headers.entrySet())
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            connection.connect();
            int responseCode = connection.getResponseCode();
            // With the "20-201" marker, a 200 counts only if the x-machineid response header
            // equals the marker exactly. With other markers, any 200 passes.
            if ("20-201".equals(mSuccessMachineId)) {
                String header = connection.getHeaderField("x-machineid");
                if (200 == responseCode && header != null && header.equals(mSuccessMachineId))
                    isValid = true;
            } else {
                if (200 == responseCode) isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return isValid;
    }

    private static void initSslSocketFactory() {
        // Returns early once a factory exists, so the context is built only once.
        if (sslSocketFactory != null) return;
        try {
            // Null key and trust managers make the context use the platform's default ones.
            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // A failure leaves sslSocketFactory null, so the next call tries again.
            e.printStackTrace();
        }
    }

    /**
     * Ordinals are the keys of mDomains and mDomainsTested. The constructor reads them at startup,
     * so reordering stays consistent, but every constant needs a host list there.
     */
    public enum Domain {
        app_xunjiepdf_com,
        xunjieoss_xunjiepdf_com,
        h5_daotudashi_com,
        user_api_hudunsoft_com,
        voice_xunjiepdf_com,
        tj_huduntech_com,
        kuaishouapi_yiyongcad_com,
        wallpaper_yiyongcad_com,
        iconvert_api_xunjietupian_com,
        videoeditor_yiyongcad_com,
        certificate_yiyongcad_com,
        vesystem_pptbest_com,
        aesystem_pptbest_com,
        pesystem_pptbest_com,
        paper_xunjiepdf_com,
        www_xunjiepdf_com,
        www_xunjieshipin_com,
        logo_haidongxinxi_com,
        tj2_sjhfrj_com,
        xiaomaai_nnxieli_com,
        clip_video_yiyongcad_com,
    }

    /**
     * Called at most once per startDomainTest, from a pool thread.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
