/*
 * String constants for the page-to-native bridge: the message URL prefix, the native entry
 * function the page exposes, and two handler tag values.
 */
package com.zallalin.slimming.h5.jsbridge;

public class Constant {

    public static final String CALL_HANDLER_VALUE = "registerhandler";
    public static final String REGISTER_HANDLER_VALUE = "callhandler";

    /** 页面发给原生的消息地址：YY_SCHEMA + URL 编码的消息 JSON */
    public static final String YY_SCHEMA = "yy://";
    /** 原生发给页面的消息入口，参数为消息 JSON 字符串 */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative";
}
