package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic SDK's engine settings (not served here): none.
 */
public class SonicConfig {

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
