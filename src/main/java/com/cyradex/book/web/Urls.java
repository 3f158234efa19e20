/*
 * Holds two fixed URL string constants, LOGIN_URL and WX_PAY_MERCHANT.
 */
package com.cyradex.book.web;

public class Urls {

    public static final String LOGIN_URL = "http://h5.app.example";

    public static final String WX_PAY_MERCHANT = "http://www.app.example";

}
