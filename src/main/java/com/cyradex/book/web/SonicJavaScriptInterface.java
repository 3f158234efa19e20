package com.cyradex.book.web;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.cyradex.book.POJO.LoginData;
import com.cyradex.book.POJO.NavigationBarColorBus;

import org.greenrobot.eventbus.EventBus;

/**
 * <br>
 * Quick APIs for JavaScript to call
 * <p>
 * <strong>Warning:</strong> The method annotated with "@JavascriptInterface" can
 * be called by javaScript, when the target device API is lower than 17, there
 * are some unknown risks, so we should pay more attention to the method.
 * </p>
 */

public class SonicJavaScriptInterface {


    /**
     * The interface name for JavaScript call Android native apis.
     */
    public static final String JS_NAME = "shushiCommon";
    /**
     * Parallel arrays: index i maps a page value to its ShareSDK platform name. Keep both in the
     * same order and length.
     */
    public static final String[] LOGIN_TYPE = new String[]{"qq", "weixin", "sinaweibo"};
    public static final String[] LOGIN_TYPE_SHARESDK = new String[]{QQ.NAME, Wechat.NAME, SinaWeibo.NAME};
    public static String LOGIN_TYPE_CURRENT = "";

    /**
     * 手机登陆
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showAndroid(String str) {
        Log.e("TAG", "手机登录来了: ");
        // Matching is exact and case-sensitive. An unknown value posts nothing, and a null str
        // throws NullPointerException.
        for (int i = 0; i < LOGIN_TYPE.length; i++) {
            if (str.equals(LOGIN_TYPE[i])){
                LoginData loginData = new LoginData();
                loginData.setPfkey(LOGIN_TYPE_SHARESDK[i]);
                EventBus.getDefault().post(loginData);
            }
        }
    }
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setNavigationBarColor(String str) {
        Log.e("TAG", "setNavigationBarColor: " + str);
        // str must be JSON for NavigationBarColorBus; malformed JSON makes Gson throw before
        // anything is posted.
        EventBus.getDefault().post(new Gson().fromJson(str, NavigationBarColorBus.class));
    }
}
