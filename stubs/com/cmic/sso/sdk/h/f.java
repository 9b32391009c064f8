// Stands in for the China Mobile SSO SDK's log helper (com.cmic.sso.sdk.h.f), which z calls; it is not served.
package com.cmic.sso.sdk.h;

import android.util.Log;

public class f {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
