package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic SDK's session settings (not served here): none.
 */
public class SonicSessionConfig {

    public static class Builder {

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
