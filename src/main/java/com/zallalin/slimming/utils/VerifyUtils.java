/*
 * Checks a string against the 11-digit mobile number pattern and rejects null before matching, so
 * a null argument returns false instead of throwing.
 */
package com.zallalin.slimming.utils;

import java.util.regex.Pattern;

public class VerifyUtils {
    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
