/*
 * Defines the callback that handles data sent from a page over the bridge.
 */
package com.zallalin.slimming.h5.jsbridge;

/**
 *  TODO: js回调原生 进行处理
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
