package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (sign-in service, not served here): the platform of a name.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
