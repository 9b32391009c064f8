/*
 * Starts activities by their fully qualified class name, so this module can open screens it does
 * not reference when it is compiled. Every launch goes through the private startActivityByName,
 * which first checks that the class can be loaded and reports success as a boolean. skipStart uses
 * that result to try a chain of candidate screens, ending at the login screen.
 */
package com.brasanix.tools.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brasanix.tools.log.ToolLog;

public class ToolIntent {
    public static final String PATH_APP = "com.zallalin.slimming.";
    public static final String PATH_CIRCLE = "com.zallalin.circle.";
    public static final String PATH_LOGIN = "com.zallalin.login.";

    /**
     * 无返回
     */
    public static boolean startActivityByName(Activity context, String className, Bundle bundle) {
        return startActivityByName(context, className, bundle, -1);
    }

    private static boolean startActivityByName(Activity context, String className, Bundle bundle, int requestCode) {
        try {
            // Class.forName throws when the class is not in the app, so the method returns false
            // instead of failing inside startActivity. The call also runs the class's static
            // initialisation.
            Class.forName(className);
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClassName(context.getApplicationContext(), className);
            // A negative request code, such as the -1 used by the public overloads, starts the
            // activity without expecting a result.
            if (requestCode < 0) {
                context.startActivity(intent);
            } else {
                context.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToolLog.i("没有找到=》" + className);
        }
        return false;
    }

    /**
     * 跳转主页
     */
    public static void skipStart(Activity activity, Bundle bundle, int requestCode) {
        if (startActivityByName(activity, "com.zallalin.slimming.fans.activity.ZmssMainActivity", bundle, requestCode)) {
            return;
        } else if (startActivityByName(activity, "com.zallalin.circle.CircleMainActivity", bundle, requestCode)) {
            return;
        }
        // Reached only when neither main screen class can be loaded. The incoming bundle is not
        // passed on to the login screen.
        skipLogin(activity, null);
    }

    public static void skipStart(Activity activity, Bundle bundle) {
        skipStart(activity, bundle, -1);
    }

    /**
     * 跳转到登录
     */
    public static void skipLogin(Activity activity, Bundle bundle) {
        startActivityByName(activity, "com.zallalin.slimming.login.PhoneLoginActivity", bundle);
    }

    /**
     * 跳转到网页
     */
    public static void skipUrlActivity(Activity activity, Bundle bundle) {
        if (startActivityByName(activity, "com.zallalin.slimming.fans.activity.BaseUrlActivity", bundle)) {
            return;
        }
    }

}
