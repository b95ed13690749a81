/*
 * Stand-in for com.vivo.pointsdk.net.base.ServerException of the maker's points SDK (not served by
 * any registry): a server answer that carries a failure code.
 */
package com.vivo.pointsdk.net.base;

public class ServerException extends Exception {

    private final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
