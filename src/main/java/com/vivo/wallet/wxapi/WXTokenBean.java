/*
 * Carries one access-token grant (the token, its lifetime, the user identifiers, the refresh token
 * and the granted scope) as a Serializable value. Gson fills its fields from the JSON keys named
 * in each @SerializedName annotation. The getters and setters only read and write the matching
 * field. toString is the one method with logic, and PatchProxy can answer it in place of the built
 * text.
 */
package com.vivo.wallet.wxapi;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;

public class WXTokenBean implements Serializable {
    /**
     * Static hook that toString hands to PatchProxy; when the proxy reports the call as supported,
     * its result replaces the string built below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization refuses a stored instance whose serialVersionUID differs from this value,
     * so it must stay fixed while old data is to be read.
     */
    private static final long serialVersionUID = 7839572292220185769L;
    /**
     * 接口调用凭证
     */
    @SerializedName("accessToken")
    private String mAccessToken;

    /**
     * accesstoken超时时间
     */
    @SerializedName("expiresIn")
    private int mExpiresIn;

    /**
     * 授权用户唯一标识
     */
    @SerializedName("openId")
    private String mOpenId;

    /**
     * 用户刷新access_token
     */
    @SerializedName("refreshToken")
    private String mRefreshToken;

    /**
     * 用户授权的作用域
     */
    @SerializedName("scope")
    private String mScope;

    /**
     * 用户统一标识
     */
    @SerializedName("unionId")
    private String mUnionId;

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Returns 0 when the JSON had no expiresIn key, since Gson leaves a missing int field at its
     * default.
     */
    public int getExpiresIn() {
        return mExpiresIn;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public String getUnionId() {
        return mUnionId;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        mExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public void setUnionId(String unionId) {
        mUnionId = unionId;
    }

    @Override
    public String toString() {
        // PatchProxy receives 15178 and the empty argument and type arrays to identify this call;
        // its value is used only when isSupported is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15178,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints five fields and leaves out unionId, for example WXTokenBean{accessToken='t',
        // expiresIn=60, openId='o', refreshToken='r', scope='s'}; a null field prints as null.
        return "WXTokenBean{" +
                "accessToken='" + mAccessToken + '\'' +
                ", expiresIn=" + mExpiresIn +
                ", openId='" + mOpenId + '\'' +
                ", refreshToken='" + mRefreshToken + '\'' +
                ", scope='" + mScope + '\'' +
                '}';
    }
}
