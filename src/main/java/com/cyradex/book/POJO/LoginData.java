package com.cyradex.book.POJO;

/**
 * The ShareSDK platform name that the page asked to sign in with.
 */
public class LoginData {
    private String pfkey;

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }
}
