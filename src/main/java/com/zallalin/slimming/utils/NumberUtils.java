/*
 * Formats numbers to one or two decimals. The DecimalFormat methods pad fixed digits and drop a
 * leading zero. The getHandleNumber overloads round half-up to one place through BigDecimal, then
 * print with the default-locale NumberFormat, dropping trailing zeros and commas.
 */
package com.zallalin.slimming.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 描述:数值转换工具类
 */

public class NumberUtils {

    /**
     * 数字输出为两位小数
     */
    public static String getTwoDecimal(float number){

        // Default rounding is half-even; 0.5f prints as ".50" because # makes the leading zero
        // optional.
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(number);
    }

    /**
     * 保留一位小数点,后面保留，前面去掉
     * @param number
     * @return
     */
    public static String getOneDecimal(float number){

        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(number);
    }

    /**
     * 保留一位小数点,后面保留，前面去掉
     * @param number
     * @return
     */
    public static String getHandleNumber(Float number){
        // new BigDecimal(double) keeps the exact binary value: 0.15f is just above 0.15, so it
        // rounds to 0.2.
        BigDecimal b = new BigDecimal(number);
        BigDecimal f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP);

        NumberFormat formatter;
        formatter = NumberFormat.getInstance();

        // NumberFormat shows no fraction digits when they are zero, so 2.0 gives "2"; in an
        // English locale 12345.6 gives "12,345.6" before the comma is removed.
        return formatter.format(f1).replace(",", "");
    }

    /**
     * 保留一位小数点,后面保留，前面去掉
     * @param number
     * @return
     */
    public static String getHandleNumber(Double number){
        BigDecimal b = new BigDecimal(number);
        BigDecimal f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP);

        NumberFormat formatter;
        formatter = NumberFormat.getInstance();

        return formatter.format(f1).replace(",", "");
    }

    /**
     * 保留一位小数点,后面保留，前面去掉
     * @param number
     * @return
     */
    public static String getHandleNumber(String number){
        // Empty, null and the text "null" give "0"; any other non-numeric text throws
        // NumberFormatException.
        if (TextUtils.isEmpty(number)||(TextUtils.equals(number, "null"))){
            return "0";
        }
        BigDecimal b = new BigDecimal(number);
        BigDecimal f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP);

        NumberFormat formatter;
        formatter = NumberFormat.getInstance();

        return formatter.format(f1).replace(",", "");
    }

}
