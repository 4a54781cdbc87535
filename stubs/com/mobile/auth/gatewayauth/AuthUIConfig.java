// Stand-in for Aliyun one-click login's auth page style. The stand-in shows no auth page, so the style has no effect.
package com.mobile.auth.gatewayauth;

/**
 * Each builder setter here ignores its argument, and create keeps none of the settings, whereas
 * the SDK's builder stores them for its login page.
 */
public class AuthUIConfig {
    private AuthUIConfig() { }

    public static class Builder {
        public Builder setLightColor(boolean light) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setBottomNavColor(int color) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setLogBtnTextSizeDp(int size) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setSwitchAccTextSizeDp(int size) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}
