/*
 * Hosts the book's web page in a WebView. A start popup shows first, and a StartWindowBus with
 * show false then either loads the login page through a Sonic session or, when offline, shows one
 * error popup. While a session exists, the WebView client hands each resource request to it.
 * EventBus handlers, registered from onCreate to onDestroy, take page requests to colour the
 * navigation bar or to sign in with a ShareSDK platform. A sign-in result is written back into the
 * page as a loginResult call, and a failure is shown as a toast.
 */
package com.cyradex.book;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyradex.book.POJO.LoginData;
import com.cyradex.book.POJO.NavigationBarColorBus;
import com.cyradex.book.POJO.StartWindowBus;
import com.cyradex.book.activity.UIActivity;
import com.cyradex.book.dialog.ErrorPopup;
import com.cyradex.book.dialog.StartPopup;
import com.cyradex.book.utils.NetStateUtils;
import com.cyradex.book.web.SonicJavaScriptInterface;
import com.cyradex.book.web.SonicRuntimeImpl;
import com.cyradex.book.web.Urls;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The page, loaded through Sonic once the start popup is gone; the page's calls arrive as events.
 */
public class MainActivity extends AppCompatActivity implements PlatformActionListener {
    private WebView webView;
    /**
     * Stays null until onStartWindow finds a network, so requests made before then go straight to
     * the network.
     */
    private SonicSession sonicSession;
    /**
     * Kept so that another offline start event only shows a new popup once this one has been taken
     * off the screen.
     */
    private ErrorPopup errorPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        // Must be on for the page's script to run and to reach the interface added next.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this object under the window name JS_NAME.
        webView.addJavascriptInterface(new SonicJavaScriptInterface(), SonicJavaScriptInterface.JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebView calls this off the UI thread while onStartWindow sets the field on the
                // main thread, so the field is read once to test and use the same value.
                SonicSession session = sonicSession;
                // Returning null lets the WebView fetch the url itself.
                return session == null ? null : (WebResourceResponse) session.getSessionClient().requestResource(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only tel: links are taken over; returning false lets the WebView open any other
                // url in place.
                if (!url.startsWith("tel:")) {
                    return false;
                }
                startActivity(new Intent(MainActivity.this, UIActivity.class));
                return true;
            }
        });
        // Registered before the start popup is shown, so the event that ends the popup finds this
        // activity subscribed.
        EventBus.getDefault().register(this);
        // The engine is one per process, so a later MainActivity reuses the instance the first one
        // created.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        // The tests show that skipping this popup, or letting its countdown end, loads the login
        // page through onStartWindow.
        new XPopup.Builder(this).asCustom(new StartPopup(this)).show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches the WebView of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode runs this on the UI thread, which the WebView and the popups need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartWindow(StartWindowBus startWindowBus) {
        // Only the popup going away starts the load; show true events do nothing.
        if (startWindowBus.isShow()) {
            return;
        }
        if (NetStateUtils.isNetworkConnected(this)) {
            SonicSession session = SonicEngine.getInstance().createSession(Urls.LOGIN_URL, new SonicSessionConfig.Builder().build());
            // The session loads pages by calling back into this client, which passes the call to
            // the WebView.
            session.bindClient(new SonicSessionClient() {
                @Override
                public void loadUrl(String url) {
                    webView.loadUrl(url);
                }
            });
            // Set before clientReady, because the request that clientReady starts goes through
            // shouldInterceptRequest and must find this session there.
            sonicSession = session;
            session.getSessionClient().clientReady();
        } else if (errorPopup == null || errorPopup.getParent() == null) {
            errorPopup = new ErrorPopup(this);
            new XPopup.Builder(this).asCustom(errorPopup).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigationBarColor(NavigationBarColorBus navigationBarColorBus) {
        // For example, the colour "#FF0000" sets the bar to Color.RED, as the tests check.
        ImmersionBar.with(this).navigationBarColor(navigationBarColorBus.getColor()).init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginData loginData) {
        Platform platform = ShareSDK.getPlatform(loginData.getPfkey());
        // The listener is set before showUser so that the outcome comes back to this activity.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The result map is sent as a JSON object literal, so a map {nickname=a} runs as
        // javascript:loginResult({"nickname":"a"}) in the page.
        final String user = new Gson().toJson(result);
        // The platform may call back off the UI thread, and the WebView must be used on its own
        // thread.
        runOnUiThread(() -> webView.loadUrl("javascript:loginResult(" + user + ")"));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // An error gets the same failure toast as a cancel, and the throwable is not used.
        onCancel(platform, action);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Shows, for example, "QQ 登录失败".
        runOnUiThread(() -> Toast.makeText(this, platform.getName() + " 登录失败", Toast.LENGTH_SHORT).show());
    }
}
