/*
 * External storage root plus a fixed folder, computed once when the class loads.
 */
package com.zallalin.slimming.utils;

import android.os.Environment;

public class CacheValues {
    public static String filepath = Environment.getExternalStorageDirectory().getPath()+"/zmss/";
}
