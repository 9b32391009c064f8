/*
 * Specialises BaseBean with a read-only user profile, delivered by HomeModel.getPersonageInfo.
 * Identity and display values are Strings, while targetFlag is the only int and reads 0 when never
 * assigned.
 */
package com.zallalin.slimming.bean;

public class PersonageBean extends BaseBean<PersonageBean.DataBean> {

    public static class DataBean {
        private String userId;
        private String nickName;
        private String avatarUrl;
        private String power;
        private int    targetFlag;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getPower() {
            return power;
        }

        public int getTargetFlag() {
            return targetFlag;
        }
    }
}
