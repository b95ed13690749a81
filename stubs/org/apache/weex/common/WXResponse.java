package org.apache.weex.common;

/**
 * Stand-in for the Weex engine's HTTP response (the engine is not served): what the app's HTTP
 * adapter hands back.
 */
public class WXResponse {
    public String statusCode;
    public String errorCode;
    public String errorMsg;
    public byte[] originalData;
}
