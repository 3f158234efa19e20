package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform (sign-in service, not served here): its name.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
