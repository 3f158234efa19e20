package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic SDK's session client (not served here): the app's WebView side.
 */
public abstract class SonicSessionClient {

    SonicSession session;

    public abstract void loadUrl(String url);

    public void clientReady() {
        loadUrl(session.url);
    }

    public Object requestResource(String url) {
        return session.requestResource(url);
    }
}
