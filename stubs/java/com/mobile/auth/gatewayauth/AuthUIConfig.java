// Stand-in for the one-click phone login SDK's authorization-page settings. The stand-in shows no
// page, so the settings are only kept.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    final Map<String, Object> settings;

    AuthUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setLogBtnText(String text) { return set("logBtnText", text); }

        public Builder setLogBtnTextColor(int color) { return set("logBtnTextColor", color); }

        public Builder setLogoHidden(boolean hidden) { return set("logoHidden", hidden); }

        public Builder setNavColor(int color) { return set("navColor", color); }

        public Builder setStatusBarColor(int color) { return set("statusBarColor", color); }

        public Builder setNavText(String text) { return set("navText", text); }

        public Builder setNavTextColor(int color) { return set("navTextColor", color); }

        public Builder setNumberColor(int color) { return set("numberColor", color); }

        public Builder setLogoImgPath(String drawableName) { return set("logoImgPath", drawableName); }

        public Builder setLogBtnBackgroundPath(String drawableName) { return set("logBtnBackgroundPath", drawableName); }

        public Builder setNumberSize(int sp) { return set("numberSize", sp); }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(settings));
        }
    }
}
