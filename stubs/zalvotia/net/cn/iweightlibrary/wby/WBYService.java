// Stand-in for the body-fat scale SDK's WBYService (zalvotia.net.cn.iweightlibrary.wby), which no
// registry serves: the SDK's Bluetooth service. The simulated scales (bleprofile.ScaleSimulator) are
// broadcast scales that never connect, so the binder's commands have no scale to reach.
package zalvotia.net.cn.iweightlibrary.wby;

import android.os.Binder;

import zalvotia.net.cn.iweightlibrary.entity.User;

public class WBYService {
    public static class WBYBinder extends Binder {
        /** Sends the person to the connected scale. */
        public void syncUser(User user) {
        }

        /** Updates the person on the connected scale. */
        public void updateUser(User user) {
        }

        public void disconnect() {
        }
    }
}
