/*
 * Robolectric tests that drive MainActivity the way the app reaches it. Each test starts at
 * SplashActivity, taps its button and builds MainActivity from the intent that tap starts, so the
 * start popup is up when the test begins. The tests cover the popup countdown and the login load,
 * the offline error popup and its retry, sign-in failures, the navigation bar colour, Sonic
 * fetches against a local HTTP server, and the tel: flow through UIActivity's permission request.
 * Timed checks sleep in real time and then idle the main looper, so the posted countdown ticks
 * run.
 */
package com.cyradex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import com.cyradex.book.POJO.StartWindowBus;
import com.cyradex.book.activity.SplashActivity;
import com.cyradex.book.activity.UIActivity;
import com.cyradex.book.web.SonicJavaScriptInterface;
import com.cyradex.book.web.SonicRuntimeImpl;
import com.cyradex.book.web.Urls;
import com.sun.net.httpserver.HttpServer;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void startFromSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.start_window_btn).performClick();
        // getNextStartedActivity is the MainActivity intent that the tap recorded.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
    }

    @After
    public void destroy() {
        // Tests that leave the start popup up skip it before destroy. findViewById gives null once
        // the popup is gone.
        Button skip = activity.findViewById(R.id.start_window_btn);
        if (skip != null) {
            skip.performClick();
        }
        // Destroying runs onDestroy, which unregisters the activity from the global EventBus, so
        // the next test's activity is the only subscriber.
        controller.destroy();
    }

    private SonicJavaScriptInterface bridge() {
        // Returns the object registered under JS_NAME, so tests call the page's bridge methods
        // directly.
        return (SonicJavaScriptInterface) shadowOf(webView).getJavascriptInterface(SonicJavaScriptInterface.JS_NAME);
    }

    @Test
    public void startPopupCountsDownAndItsEndLoadsTheLoginPage() throws Exception {
        // At 0.5 s the button reads "跳过 3". At 3.5 s the popup is gone and the login url has been
        // loaded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳过 3", ((Button) activity.findViewById(R.id.start_window_btn)).getText().toString());
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.start_window_btn));
        assertEquals(Urls.LOGIN_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsOneErrorPopupThatRetriesOnlyOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The network is removed before the skip, so onStartWindow takes its offline branch.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.start_window_btn).performClick();
        // A second offline event must not add a second error popup. The content view then holds
        // two children: the activity layout and one error popup.
        EventBus.getDefault().post(new StartWindowBus(false));
        assertNull(activity.findViewById(R.id.start_window_btn));
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // Tapping while offline only shows a toast, leaves the popup up and loads nothing.
        activity.findViewById(R.id.error_layout).performClick();
        assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.error_layout));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // Once the network is back, the same tap dismisses the popup and loads the login url.
        shadowOf(manager).setActiveNetworkInfo(network);
        activity.findViewById(R.id.error_layout).performClick();
        assertNull(activity.findViewById(R.id.error_layout));
        assertEquals(Urls.LOGIN_URL, shadowOf(webView).getLastLoadedUrl());

        // Going offline again and waiting 3.5 s brings no error popup back.
        shadowOf(manager).setActiveNetworkInfo(null);
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.error_layout));
    }

    @Test
    public void signInFromThePageEndsInTheFailureToast() {
        String[] platforms = {"QQ", "Wechat", "SinaWeibo"};
        // LOGIN_TYPE[i] is expected to name platforms[i]. Platform.showUser here always answers
        // onError, so every request ends in "<name> 登录失败".
        for (int i = 0; i < platforms.length; i++) {
            bridge().showAndroid(SonicJavaScriptInterface.LOGIN_TYPE[i]);
            assertEquals(platforms[i] + " 登录失败", ShadowToast.getTextOfLatestToast());
        }
        // An unknown type adds no toast, so the count stays at the three from the loop.
        bridge().showAndroid("unknown");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void pageColoursTheNavigationBar() {
        bridge().setNavigationBarColor("{\"color\":\"#FF0000\"}");
        assertEquals(Color.RED, activity.getWindow().getNavigationBarColor());
    }

    private static Object load(String url) {
        // The session fetches as soon as the client is bound, and requestResource waits for that
        // fetch to finish.
        SonicSession session = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        session.bindClient(new SonicSessionClient() {
            @Override
            public void loadUrl(String url) {
            }
        });
        return session.getSessionClient().requestResource(url);
    }

    @Test
    public void sonicSendsAgentAndCookieAndHandsOnThePageWithItsHeaders() throws Exception {
        String[] sent = new String[1];
        // Port 0 lets the system pick a free port. The handler records the User-Agent and Cookie
        // of the latest request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent[0] = exchange.getRequestHeaders().getFirst("User-Agent") + "; " + exchange.getRequestHeaders().getFirst("Cookie");
            exchange.getResponseHeaders().add("Set-Cookie", "sid=42");
            // The length 9 is the byte count of "<p>hi</p>".
            exchange.sendResponseHeaders(200, 9);
            exchange.getResponseBody().write("<p>hi</p>".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        WebResourceResponse page = (WebResourceResponse) load(url);
        assertEquals("<p>hi</p>", new String(page.getData().readAllBytes()));
        // The JDK server writes header names with only the first letter capital, so the key
        // arrives as "Set-cookie".
        assertEquals("sid=42", page.getResponseHeaders().get("Set-cookie"));
        assertEquals("sid=42", CookieManager.getInstance().getCookie(url));
        // The second fetch sends the cookie stored by the first, so sent[0] ends up holding the
        // user agent followed by "; sid=42".
        load(url);
        server.stop(0);
        assertEquals(new SonicRuntimeImpl(activity).getUserAgent() + "; sid=42", sent[0]);
        // With the server stopped the fetch fails, so no response is given.
        assertNull(load(url));
    }

    @Test
    public void telLinkOpensUIActivityWhichCallsOnceCallPhoneIsGranted() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:18888888888");
        Intent tel = shadowOf(activity).getNextStartedActivity();
        assertEquals(UIActivity.class.getName(), tel.getComponent().getClassName());
        UIActivity asking = Robolectric.buildActivity(UIActivity.class, tel).setup().get();
        // Without CALL_PHONE, UIActivity asks for it with request code 3.
        assertEquals(3, shadowOf(asking).getLastRequestedPermission().requestCode);
        shadowOf(asking).getNextStartedActivity(); // the permission request itself
        String[] permissions = {Manifest.permission.CALL_PHONE};
        // A denial starts nothing, and a grant places the call to tel:18888888888.
        asking.onRequestPermissionsResult(3, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(asking).getNextStartedActivity());
        asking.onRequestPermissionsResult(3, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(shadowOf(asking).getNextStartedActivity());

        // When the permission is already granted, a fresh UIActivity calls at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        assertCall(shadowOf(Robolectric.setupActivity(UIActivity.class)).getNextStartedActivity());
    }

    private static void assertCall(Intent intent) {
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:18888888888", intent.getDataString());
    }
}
