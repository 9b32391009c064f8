/*
 * An address list response: data is a DataBean holding a list of result entries, one per address.
 * Only state can be changed after the object is built.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class AddressListData extends BaseBean<AddressListData.DataBean> {

    public static class DataBean {
        public List<result> result;
    }

    /**
     * Also the data type of AddressData, so a single address and the list entries share these
     * fields.
     */
    public static class result {
        private int    id;
        private String memberName;
        private String mobile;
        private String phone;
        private String addAll;
        private String addressInfo;
        private int    state;//1默认 2非默认

        public int getId() {
            return id;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddAll() {
            return addAll;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public int getState() {
            return state;
        }

        /**
         * state is the only field with a setter, so it is the one value that can be changed on an
         * entry already held.
         */
        public void setState(int state) {
            this.state = state;
        }
    }
}
