/*
 * Specialises BaseBean with a list of banners, each pairing an image URL with a jump-parameter
 * string; neither field has a setter.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class HomeBannerBean extends BaseBean<List<HomeBannerBean.DataBean>> {

    public static class DataBean {
        private String bannerImageUrl;
        private String bannerAppJumpParams;

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public String getBannerAppJumpParams() {
            return bannerAppJumpParams;
        }
    }
}
