package com.tencent.sonic.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Sonic SDK's session (not served here): once a client is bound it fetches
 * its url on the runtime's thread with the runtime's user agent and cookie, stores the response's
 * cookies and keeps the page in the runtime's cache folder.
 */
public class SonicSession implements Runnable {

    final String url;
    private final SonicRuntime runtime;
    private final CountDownLatch fetched = new CountDownLatch(1);
    private final Map<String, String> headers = new HashMap<>();
    private SonicSessionClient client;
    private File page;
    private String contentType;

    SonicSession(SonicRuntime runtime, String url) {
        this.runtime = runtime;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", runtime.getUserAgent());
            String cookie = runtime.getCookie(url);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                runtime.notifyError(client, url, code);
                return;
            }
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), TextUtils.join(",", header.getValue()));
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                        runtime.setCookie(url, header.getValue());
                    }
                }
            }
            contentType = connection.getContentType() == null ? "text/html" : connection.getContentType();
            File file = new File(runtime.getSonicCacheDir(), Integer.toHexString(url.hashCode()));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            page = file;
            runtime.log("SonicSession", Log.INFO, "fetched " + url);
        } catch (IOException e) {
            runtime.log("SonicSession", Log.ERROR, "fetch failed " + url + ": " + e);
            runtime.notifyError(client, url, -1);
        } finally {
            fetched.countDown();
        }
    }

    /**
     * Serves only this session's own download, never a page an earlier session stored, whereas
     * Sonic serves its cached page first and then refreshes it from the server.
     */
    Object requestResource(String url) {
        if (!this.url.equals(url)) {
            return null;
        }
        try {
            fetched.await();
            if (page == null) {
                return null;
            }
            int charset = contentType.indexOf("charset=");
            return runtime.createWebResourceResponse(contentType.split(";")[0],
                    charset < 0 ? "UTF-8" : contentType.substring(charset + 8), new FileInputStream(page), headers);
        } catch (InterruptedException | IOException e) {
            return null;
        }
    }

    public void bindClient(SonicSessionClient client) {
        this.client = client;
        client.session = this;
        runtime.postTaskToThread(this, 0);
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }
}
