/*
 * Static null-or-empty checks for strings, byte arrays, EditText contents and plain objects, plus
 * a string comparison that handles nulls.
 */
package com.zallalin.slimming.fans.utils;

import android.widget.EditText;

public class ParamsCheck {
    // 判断String字符串是否为空
    public static boolean isNull(String str) {
        return (null == str) || (str.length() <= 0);
    }
    
    // 判断Byte[]字符串是否为空
    public static boolean isNull(byte[] array) {
        return (null == array) || (array.length <= 0);
    }
    
    // 判断EditText是否为空
    public static boolean isNull(EditText editText) {
        // Only length counts, so text made of spaces counts as not empty.
        return (null == editText) || (editText.getText().toString().length() <= 0);
    }
    
    // 判断对象是否为空
    public static boolean isNull(Object obj) { return null == obj; }
    
    // 判断两个字符串是否相等
    public static boolean isEquals(String str1, String str2, boolean bEqualsNull) {
        //bEqualsNull 为 true 时，两者都为 null 也视为相等
        if(bEqualsNull){
            // With bEqualsNull true, two nulls are equal; one null with one non-null is always
            // unequal.
            if(null == str1 && null == str2) {
                return true;
            } else {
                if(null != str1 && null != str2) {
                    return str1.equals(str2);
                } else {
                    return false;
                }
            }
        } else {
            // With bEqualsNull false, any null argument gives false, even when both are null.
            if(null != str1 && null != str2) {
                return str1.equals(str2);
            } else {
                return false;
            }
        }
    }
}
