package com.zallalin.slimming.h5.jsbridge;

/**
 *  TODO: 原生 交互H5 H5进行回调
 */
public interface CallBackFunction {

    /**
     * Receives the reply text for one message; data is the raw string as sent.
     */
    void onCallBack(String data);
}
