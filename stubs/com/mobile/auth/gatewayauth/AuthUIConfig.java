// Stand-in for Aliyun's one-tap login SDK (gatewayauth): the login page's look; the stand-in shows no page, so the builder keeps nothing.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public class AuthUIConfig {

    /**
     * Every setter in this stub drops its argument and create returns an empty config, whereas the
     * SDK's builder keeps these values to style its one-tap login page.
     */
    public static class Builder {
        public Builder setStatusBarHidden(boolean hidden) { return this; }

        public Builder setWebNavReturnImgDrawable(Drawable drawable) { return this; }

        public Builder setWebNavColor(int color) { return this; }

        public Builder setWebNavTextColor(int color) { return this; }

        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setLogoImgDrawable(Drawable drawable) { return this; }

        public Builder setLogoOffsetY(int offsetY) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setSloganHidden(boolean hidden) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setNumberSizeDp(int size) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }

        public Builder setSwitchAccHidden(boolean hidden) { return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { return this; }

        public Builder setVendorPrivacySuffix(String suffix) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int color) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setProtocolGravity(int gravity) { return this; }

        public Builder setPrivacyOffsetY(int offsetY) { return this; }

        public Builder setLogBtnToastHidden(boolean hidden) { return this; }

        public Builder setPageBackgroundDrawable(Drawable drawable) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
