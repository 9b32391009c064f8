// Stand-in for Umeng one-key login's UMAuthRegisterXmlConfig (com.umeng.umverify.view), which no
// registry serves: a custom layout for the login page (this stand-in shows no login page).
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    private UMAuthRegisterXmlConfig() {
    }

    public static class Builder {
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
