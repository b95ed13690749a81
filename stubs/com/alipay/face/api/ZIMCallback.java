/*
 * Stand-in for the cloud face verification SDK's com.alipay.face.api.ZIMCallback (the SDK is not
 * served by any registry): told the result of one verification.
 */
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
