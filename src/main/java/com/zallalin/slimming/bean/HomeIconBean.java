/*
 * Specialises BaseBean with a DataBean holding a list of icons, each an image URL plus a forward
 * URL string. getIconList returns the stored list itself, which may be null.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class HomeIconBean extends BaseBean<HomeIconBean.DataBean> {

    public static class DataBean {
        private List<IconListBean> iconList;

        public List<IconListBean> getIconList() {
            return iconList;
        }

        public static class IconListBean {
            private String iconImgUrl;
            private String forwardAppUrl;

            public String getIconImgUrl() {
                return iconImgUrl;
            }

            public String getForwardAppUrl() {
                return forwardAppUrl;
            }
        }
    }
}
