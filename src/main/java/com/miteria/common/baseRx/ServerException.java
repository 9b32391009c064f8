/*
 * Checked exception whose message is the server's status detail.
 */
package com.miteria.common.baseRx;

public class ServerException extends Exception{

    public ServerException(String statusDetail) {
        super(statusDetail);
    }
}
