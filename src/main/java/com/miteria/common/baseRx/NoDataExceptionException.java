/*
 * Unchecked error for a server reply that carries no data.
 */
package com.miteria.common.baseRx;

public class NoDataExceptionException extends RuntimeException {
    public NoDataExceptionException() {
        super("服务器没有返回对应的Data数据", new Throwable("Server error"));
    }
}
