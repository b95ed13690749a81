/*
 * Stand-in for the cloud face verification SDK's com.alipay.face.api.ZIMResponse (the SDK is not
 * served by any registry): the result that a verification hands to its ZIMCallback.
 */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
