// Stand-in for arouter-api's com.alibaba.android.arouter.utils.TextUtils (arouter-api is replaced by the
// launcher stand-in in this package tree): only isEmpty, which callers use.
package com.alibaba.android.arouter.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
