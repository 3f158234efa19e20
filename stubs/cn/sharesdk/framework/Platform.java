package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (sign-in service, not served here): no service is on this
 * machine, so showUser always answers onError and signs nobody in.
 */
public class Platform {

    private static final int ACTION_SHOW_USER = 1;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_SHOW_USER, new IllegalStateException("no sign-in service for " + name));
        }
    }
}
