package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (sign-in service, not served here): its name.
 */
public class QQ {

    public static final String NAME = "QQ";
}
