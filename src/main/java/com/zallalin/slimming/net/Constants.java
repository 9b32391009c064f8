/*
 * Holds global switches and values. log_print takes NetConstants.log_print when the class loads.
 */
package com.zallalin.slimming.net;

/**
 * 常量
 */
public class Constants {

    public static boolean log_print = NetConstants.log_print;                  //LOG日志开关，true 打开，false 关闭

    public static boolean notice_print = true;                                 //WORK日志打印 true 打开，false 关闭

    public static boolean login_ctl = true;                                     //用于判断是app开机登录，还是执行用户点击登录操作

    public static boolean OPEN_LEAK = false;                                    //内存泄漏检测

    /**
     * Sent as versionsCode in H5AddressValues.addParam. It is not final, so it can change at
     * runtime.
     */
    public static int H5Code = 211;
    public static String EXTRA_BUNDLE="app_exit";
}
