/*
 * Adapts the Sonic SDK runtime to Android. Cookies go through the shared WebView CookieManager,
 * SDK log levels map onto android.util.Log, and cached data is wrapped as WebResourceResponse
 * objects. Several hooks return fixed answers: every URL counts as a Sonic URL, the network always
 * counts as valid, the user agent and account are constant strings, and no direct host address is
 * given. Error and toast notifications are ignored, and each background task gets its own thread.
 */
package com.cyradex.book.web;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Sonic runtime api
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false without touching cookies for an empty url or a null or empty list.
        // Otherwise every entry is set for the url in list order, and true is returned.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only INFO and ERROR keep their level; WARN, VERBOSE and any other value are logged at
        // debug.
        switch (level) {
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // setResponseHeaders exists only from API 21, so older devices get the response without
        // the headers.
        if (Build.VERSION.SDK_INT >= 21) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Each task runs on its own new thread named SonicThread, after delayMillis.
        new Thread(() -> {
            SystemClock.sleep(delayMillis);
            task.run();
        }, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public String getCurrentUserAccount() {
        return "sonic-demo-master";
    }

    @Override
    public String getHostDirectAddress(String host) {
        return null;
    }

    @Override
    public File getSonicCacheDir() {
        File file = super.getSonicCacheDir();
        // Returns the SDK's default directory unchanged after logging its parent folder.
        Log.e("TAG", "SonicCacheDir: "+file.getParent());
        return file;
    }
}
