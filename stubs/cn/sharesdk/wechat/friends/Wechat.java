package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform (sign-in service, not served here): its name.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
