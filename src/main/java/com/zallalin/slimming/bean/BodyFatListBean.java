/*
 * A list response: DataBean.records holds entries, each with a String id, a bluetoothInfo string
 * and an int userStatus.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class BodyFatListBean extends BaseBean<BodyFatListBean.DataBean> {

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String bluetoothInfo;
            /**
             * Defaults to 0 when never set; id here is a String, unlike the int id of
             * BodyFatItemInfoBean.
             */
            private int    userStatus;

            public String getId() {
                return id;
            }

            public String getBluetoothInfo() {
                return bluetoothInfo;
            }

            public int getUserStatus() {
                return userStatus;
            }
        }
    }
}
