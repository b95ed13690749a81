/*
 * Abstract request base: subclasses implement request and parse and inherit parameter building
 * from RequestParamsBuilder, while sFlagLocal gives each thread its own flag, starting at
 * BridgeConstants.code.
 */
package com.vivo.upgradelibrary.common.network;

public abstract class BaseRequest extends RequestParamsBuilder {

    private static final String TAG = "Request";
    protected static final int DEFAULT_TRY_NUM = 3;
    protected static final int ORIGIN_CODE_QUERY = 1;
    public static String sCurrentApkSha256 = "";

    public static final ThreadLocal<Integer> sFlagLocal = new DefaultValueThreadLocal();

    public abstract Object request(Object obj);

    protected abstract Object parse(String resStr, Object obj);

}
