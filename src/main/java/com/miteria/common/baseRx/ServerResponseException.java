/*
 * Unchecked, so it can pass through methods that do not declare it.
 */
package com.miteria.common.baseRx;

/**
 * 服务器返回的 code 不为成功时抛出，message 为服务器的提示语
 */
public class ServerResponseException extends RuntimeException {

    public ServerResponseException(String message) {
        super(message);
    }
}
