/*
 * Defines the bridge interface for sending data to the page.
 */
package com.zallalin.slimming.h5.jsbridge;

/**
 * TODO:H5交互处理接口类
 */
public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
