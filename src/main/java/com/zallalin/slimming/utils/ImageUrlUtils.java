/*
 * Splits a semicolon-separated image string: for "a.jpg;b.jpg", getFirstImage gives "a.jpg" and
 * getImageList gives both names.
 */
package com.zallalin.slimming.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageUrlUtils {

    public static String getFirstImage (String strImg){

        if(TextUtils.isEmpty(strImg)){
            return "";
        }
        List<String> list = Arrays.asList(strImg.split(";"));
        return list.get(0);
    }

    public static List<String> getImageList(String strImg){

        // Null or empty input yields a new empty list; otherwise the list is fixed-size, backed by
        // the split array.
        if(TextUtils.isEmpty(strImg)){
            return new ArrayList<>();
        }

        return Arrays.asList(strImg.split(";"));
    }
}
