/*
 * Base for JS bridges built around an Android Context. It keeps the context, the web view, the
 * client package name and a ContactHelper created from the context, and it reads a phone number
 * out of callback JSON. Only the three-argument constructor calls initJSHander, and it does so
 * after every field is set.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.account.ContactHelper;

import org.json.JSONObject;

public abstract class BaseJs {
    protected static final String CB_DATA_PHONENUM = "phonenum";
    private static final String TAG = "BaseJS";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    protected String mClientPkgName;
    protected ContactHelper mNumberManager;
    protected CommonWebView mWebView;

    public abstract void initJSHander();

    public BaseJs(Context context, CommonWebView commonWebView, String clientPkgName) {
        this.mContext = context;
        this.mNumberManager = new ContactHelper(this.mContext);
        this.mWebView = commonWebView;
        this.mClientPkgName = clientPkgName;
        initJSHander();
    }

    /**
     * Registers no handlers and leaves mWebView and mClientPkgName null.
     */
    public BaseJs(Context context) {
        this.mContext = context;
        this.mNumberManager = new ContactHelper(this.mContext);
    }

    /**
     * Returns the phonenum value from the JSON text, or an empty string on any failure. For
     * example, {"phonenum":"123"} gives 123, and getString also turns a numeric value such as 123
     * into the text 123. A missing key or malformed text is logged and yields "".
     */
    public String parseNum(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13107, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String phoneNum = "";
        try {
            phoneNum = new JSONObject(json).getString(CB_DATA_PHONENUM);
            return phoneNum;
        } catch (Exception e) {
            LogUtils2.error(TAG, "parse num fail, error: " + e.getMessage());
            return phoneNum;
        }
    }
}
