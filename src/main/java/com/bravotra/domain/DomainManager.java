/*
 * Keeps a primary and a backup host for each Domain and, on demand, probes the targeted ones in
 * parallel to pick a working base URL for each. setDomainTargets chooses what startDomainTest
 * probes. Each probe runs testDomain on a pooled thread and records its outcome in mDomainsTested,
 * keyed by the Domain's ordinal, which getDomainUrl reads. A background thread waits for the pool
 * to end and then calls the listener. Results are never cleared, so they carry over from one run
 * to the next.
 */
package com.bravotra.domain;

import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Single-element enum used as a process-wide singleton, so all callers share one set of hosts,
 * headers and results.
 */
public enum DomainManager {
    INSTANCE;

    /**
     * Called once per startDomainTest call after its probes end, on a background thread rather
     * than the caller's.
     */
    public interface OnDomainTestFinishListener {
        void onFinish();
    }

    /**
     * Each entry in mDomains lists the primary host, the backup host and, last, the check code.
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
     * In seconds: testDomain multiplies by 1000, so the default gives 2000 ms for both connect and
     * read.
     */
    private final int DEFAULT_TIMEOUT = 2;
    /**
     * Host lists keyed by Domain ordinal. Every Domain passed to setDomainTargets needs an entry
     * here, since startDomainTest calls size() on the list with no null check.
     */
    private final SparseArray<ArrayList<String>> mDomains;
    private final ArrayList<Domain> mDomainsTarget;
    /**
     * Result per Domain ordinal: the chosen full URL with scheme, and whether it passed. It is
     * concurrent because probe threads write it while callers may read it.
     */
    private final ConcurrentHashMap<Integer, Pair<String, Boolean>> mDomainsTested;
    /**
     * Extra request headers sent with every probe; probe threads read this map while they run.
     */
    private final Map<String, String> headers;
    /**
     * Replaced on each startDomainTest call; the waiter thread keeps its own reference to that
     * call's pool.
     */
    private ExecutorService cachedThreadTool;
    /**
     * Picks the scheme put in front of each host when URLs are built; HTTPS by default.
     */
    private boolean isHttps;

    DomainManager() {
        mDomains = new SparseArray<>();
        mDomainsTarget = new ArrayList<>();
        mDomainsTested = new ConcurrentHashMap<>();
        headers = new HashMap<>();
        isHttps = true;
        // Each string splits on ";" into primary, backup and check code. String.split drops the
        // trailing empty piece, so "a;b;c;" gives three entries, not four.
        String appHosts =
                "app.alpha.example;" +
                        "app2.backup.example;" +
                        "20-201;";
        String ossHosts =
                "oss.alpha.example;" +
                        "oss2.backup.example;" +
                        "20-201;";
        String h5Hosts =
                "h5.beta.example;" +
                        "api2.backup.example;" +
                        "20-201;";
        String userApiHosts =
                "user.api.gamma.example;" +
                        "user2.backup.example;" +
                        "20-201;";
        String voiceHosts =
                "voice.alpha.example;" +
                        "voice2.backup.example;" +
                        "20-201;";
        String tjHosts =
                "tj.delta.example;" +
                        "tj2.backup.example;" +
                        "-1;";
        String videoApiHosts =
                "videoapi.epsilon.example;" +
                        "videoapi2.backup.example;" +
                        "-2;";
        String wallpaperHosts =
                "wallpaper.epsilon.example;" +
                        "wallpaper.backup.example;" +
                        "20-201;";
        String iconvertApiHosts =
                "iconvert-api.zeta.example;" +
                        "iconvert-api.backup.example;" +
                        "20-201;";
        String videoEditorHosts =
                "videoeditor.epsilon.example;" +
                        "videoeditor.backup.example;" +
                        "20-201;";
        String certificateHosts =
                "certificate.epsilon.example;" +
                        "certificate.backup.example;" +
                        "20-201;";
        String veSystemHosts =
                "vesystem.eta.example;" +
                        "vesystem.backup.example;" +
                        "20-201;";
        String aeSystemHosts =
                "aesystem.eta.example;" +
                        "aesystem.backup.example;" +
                        "20-201;";
        String peSystemHosts =
                "pesystem.eta.example;" +
                        "pesystem.backup.example;" +
                        "20-201;";
        String paperHosts =
                "paper.alpha.example;" +
                        "paper.backup.example;" +
                        "-3;";
        String wwwPdfHosts =
                "www.alpha.example;" +
                        "wwwalpha.backup.example;" +
                        "20-201;";
        String wwwVideoHosts =
                "www.theta.example;" +
                        "wwwtheta.backup.example;" +
                        "20-201;";
        String logoHosts =
                "logo.iota.example;" +
                        "logo.backup.example;" +
                        "20-201;";
        String tj2Hosts =
                "tj2.kappa.example;" +
                        "tj2kappa.backup.example;" +
                        "20-201;";
        String aiHosts =
                "ai.lambda.example;" +
                        "ai.backup.example;" +
                        "20-201;";
        String clipVideoHosts =
                "clip-video.epsilon.example;" +
                        "clip-video.backup.example;" +
                        "20-201;";

        // append adds at the end when keys rise, as these ordinals do in declaration order.
        mDomains.append(Domain.app_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList(appHosts.split(";"))));
        mDomains.append(Domain.xunjieoss_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList(ossHosts.split(";"))));
        mDomains.append(Domain.h5_daotudashi_com.ordinal(), new ArrayList<>(Arrays.asList(h5Hosts.split(";"))));
        mDomains.append(Domain.user_api_hudunsoft_com.ordinal(), new ArrayList<>(Arrays.asList(userApiHosts.split(";"))));
        mDomains.append(Domain.voice_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList(voiceHosts.split(";"))));
        mDomains.append(Domain.tj_huduntech_com.ordinal(), new ArrayList<>(Arrays.asList(tjHosts.split(";"))));
        mDomains.append(Domain.kuaishouapi_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList(videoApiHosts.split(";"))));
        mDomains.append(Domain.wallpaper_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList(wallpaperHosts.split(";"))));
        mDomains.append(Domain.iconvert_api_xunjietupian_com.ordinal(), new ArrayList<>(Arrays.asList(iconvertApiHosts.split(";"))));
        mDomains.append(Domain.videoeditor_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList(videoEditorHosts.split(";"))));
        mDomains.append(Domain.certificate_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList(certificateHosts.split(";"))));
        mDomains.append(Domain.vesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList(veSystemHosts.split(";"))));
        mDomains.append(Domain.aesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList(aeSystemHosts.split(";"))));
        mDomains.append(Domain.pesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList(peSystemHosts.split(";"))));
        mDomains.append(Domain.paper_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList(paperHosts.split(";"))));
        mDomains.append(Domain.www_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList(wwwPdfHosts.split(";"))));
        mDomains.append(Domain.www_xunjieshipin_com.ordinal(), new ArrayList<>(Arrays.asList(wwwVideoHosts.split(";"))));
        mDomains.append(Domain.logo_haidongxinxi_com.ordinal(), new ArrayList<>(Arrays.asList(logoHosts.split(";"))));
        mDomains.append(Domain.tj2_sjhfrj_com.ordinal(), new ArrayList<>(Arrays.asList(tj2Hosts.split(";"))));
        mDomains.append(Domain.xiaomaai_nnxieli_com.ordinal(), new ArrayList<>(Arrays.asList(aiHosts.split(";"))));
        mDomains.append(Domain.clip_video_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList(clipVideoHosts.split(";"))));
    }

    /**
     * Sends one HEAD request and reports pass or fail. domain_all is the full URL with scheme, and
     * domain is the bare host, sent as X-Domain. For check code 20-201 the request goes to /health
     * and passes only on status 200 with an x-machineid header equal to that code. Any other code
     * passes on status 200 alone. Any exception, such as a timeout or unknown host, counts as a
     * fail.
     */
    private boolean testDomain(final String domain_all, final String domain, final String hash, final int timeout) {
        HttpURLConnection urlConnection = null;
        int responseCode;
        try {
            String url = domain_all;
            if ("20-201".equals(hash)) {
                url = domain_all + "/health";
            }
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(timeout * 1000);
            // A read bound too, so the wait for every probe ends.
            urlConnection.setReadTimeout(timeout * 1000);
            // HEAD asks only for status and headers, so no body is transferred.
            urlConnection.setRequestMethod("HEAD");
            urlConnection.setRequestProperty("X-Domain", domain);
            // These come after X-Domain, and setRequestProperty replaces, so an extra header keyed
            // X-Domain would override it.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();
            // A reply with no readable status gives -1, which fails both checks below.
            responseCode = urlConnection.getResponseCode();
            if ("20-201".equals(hash)) {
                String header = urlConnection.getHeaderField("x-machineid");
                return (HttpURLConnection.HTTP_OK == responseCode && null != header && header.equals(hash));
            }
            return HttpURLConnection.HTTP_OK == responseCode;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Stores a header for probes started later; a repeated key replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Returns null for a domain never targeted or not yet written by any probe. For the
     * three-entry lists set up here, every targeted domain has an entry once onFinish runs.
     */
    public Pair<String, Boolean> getDomainUrl(@NonNull Domain domain) {
        return mDomainsTested.get(domain.ordinal());
    }

    /**
     * Replaces, rather than extends, the target list; a duplicate domain is kept and probed twice.
     */
    public void setDomainTargets(Domain... domains) {
        mDomainsTarget.clear();
        Collections.addAll(mDomainsTarget, domains);
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    public void startDomainTest(@Nullable final DomainManager.OnDomainTestFinishListener listener) {
        startDomainTest(DEFAULT_TIMEOUT, listener);
    }

    /**
     * For each target, submits one probe per host, primary first, to a new cached pool, then shuts
     * the pool and starts a waiter thread. The method returns at once, and results arrive later in
     * mDomainsTested.
     */
    public void startDomainTest(final int timeout, @Nullable final DomainManager.OnDomainTestFinishListener listener) {
        cachedThreadTool = Executors.newCachedThreadPool();
        final ExecutorService pool = cachedThreadTool;
        for (int i = 0; i < mDomainsTarget.size(); i++) {
            Domain domain = mDomainsTarget.get(i);
            ArrayList<String> urls = mDomains.get(domain.ordinal());
            // The check code is the last entry and the hosts are all entries before it; with three
            // entries j runs over 0 and 1.
            final String hash = urls.get(urls.size() - 1);
            for (int j = 0; j < urls.size() - 1; j++) {
                // Skips the backup only if a passing result is already stored, from an earlier run
                // or from a primary probe that already finished; otherwise both hosts are probed
                // at the same time.
                if (j > 0) {
                    Pair<String, Boolean> pair = mDomainsTested.get(domain.ordinal());
                    if (pair != null && pair.second) {
                        break;
                    }
                }
                final String url = (isHttps ? "https://" : "http://") + urls.get(j);
                // Copied to a final local because the runnable captures it while j keeps changing.
                final int index = j;
                cachedThreadTool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (testDomain(url, urls.get(index), hash, timeout)) {
                            // A passing primary always overwrites. A passing backup is stored only
                            // if nothing passing is there yet, so the primary wins whenever it passes.
                            if (index == 0) {
                                mDomainsTested.put(domain.ordinal(), new Pair<>(url, true));
                            } else {
                                Pair<String, Boolean> passed = new Pair<>(url, true);
                                Pair<String, Boolean> old = mDomainsTested.putIfAbsent(domain.ordinal(), passed);
                                // A failing entry is swapped for this pass only if it is still
                                // that same pair, so a primary pass stored in the meantime is
                                // kept.
                                if (old != null && !old.second) {
                                    mDomainsTested.replace(domain.ordinal(), old, passed);
                                }
                            }
                        } else {
                            // Only the probe of the last host stores a failure, only when nothing
                            // is stored yet, and it stores the primary URL marked false. Example:
                            // primary and backup both fail, giving (primary, false). If the backup
                            // fails before the primary passes, the primary's put overwrites this
                            // with (primary, true).
                            if (urls.size() - 2 == index) {
                                mDomainsTested.putIfAbsent(domain.ordinal(), new Pair<>((isHttps ? "https://" : "http://") + urls.get(0), false));
                            }
                        }
                    }
                });
            }
        }
        // shutdown lets submitted probes finish but accepts no new ones; the awaitTermination
        // below depends on this to return.
        cachedThreadTool.shutdown();
        // Waiting on a separate thread keeps startDomainTest from blocking its caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits until every probe of this call's pool has finished. onFinish then
                    // runs on this background thread.
                    pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Also reached after an interrupted wait, so in that case onFinish can come before
                // all probes end.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }).start();
    }
}
