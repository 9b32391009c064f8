/*
 * Carries the update-check fields haveVersion, forceUpdate, version, updateContent and
 * packageAddressUrl, all as Strings.
 */
package com.zallalin.slimming.bean;

public class AppUpdateData extends BaseBean<AppUpdateData.DataBean> {

    public static class DataBean {
        /**
         * haveVersion and forceUpdate are Strings too, and no getter converts any field, so every
         * value is read as text.
         */
        private String haveVersion;
        private String forceUpdate;
        private String version;
        private String updateContent;
        private String packageAddressUrl;

        public String getHaveVersion() {
            return haveVersion;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getPackageAddressUrl() {
            return packageAddressUrl;
        }
    }
}
