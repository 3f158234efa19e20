/*
 * Declares, as abstract methods, what the app must supply to the Sonic engine, and keeps the given
 * context, from which a "sonic" cache folder is derived.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Sonic SDK's runtime (not served here): what the app supplies to the engine.
 */
public abstract class SonicRuntime {

    private final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public File getSonicCacheDir() {
        File dir = new File(context.getFilesDir(), "sonic");
        dir.mkdirs();
        return dir;
    }

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract void log(String tag, int level, String message);

    public abstract String getUserAgent();

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract boolean isSonicUrl(String url);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract boolean isNetworkValid();

    public abstract void showToast(CharSequence text, int duration);

    public abstract String getCurrentUserAccount();

    public abstract String getHostDirectAddress(String host);
}
