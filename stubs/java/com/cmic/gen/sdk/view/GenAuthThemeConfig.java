// Stand-in for the China Mobile login SDK's login-page theme (not served by any registry).
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
    public static class Builder {
        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig();
        }
    }
}
