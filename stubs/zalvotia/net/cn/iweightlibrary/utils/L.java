// Stand-in for the body-fat scale SDK's log helper (zalvotia.net.cn.iweightlibrary.utils.L), which no registry serves.
package zalvotia.net.cn.iweightlibrary.utils;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
