package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic SDK's engine (not served here): one per process, a session a url.
 */
public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        return instance;
    }

    /**
     * Ignores config and builds a fresh session on every call, where Sonic can hand back a
     * preloaded session.
     */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        return runtime.isSonicUrl(url) ? new SonicSession(runtime, url) : null;
    }
}
