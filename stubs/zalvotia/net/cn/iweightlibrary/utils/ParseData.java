// Stand-in for the body-fat scale SDK's ParseData (zalvotia.net.cn.iweightlibrary.utils), which no
// registry serves: weight conversion and the measurement's date and time.
package zalvotia.net.cn.iweightlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zalvotia.net.cn.iweightlibrary.entity.DecimalInfo;

public class ParseData {
    /** A weight as the scale sends it (with decimalInfo's source decimals) in kg. */
    public static double getKgWeight(int weight, DecimalInfo decimalInfo) {
        return weight / Math.pow(10, decimalInfo == null ? 0 : decimalInfo.getSourceDecimal());
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now as HH:mm:ss. */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}
