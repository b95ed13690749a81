/*
 * Carries the outcome of an SDK request as an integer code plus either a message or an exception,
 * and collects the known codes: zero for success, negative values for client-side failures and
 * positive values returned by the server.
 */
package com.evmerel.account.base;

/**
 * SDK请求响应结果
 */
public class AccountSDKRspCode {

    /**
     * Server返回RspCode
     */
    public static final int CODE_SUCCESS = 0; //成功
    public static final int SERVER_STAT_FAMILY_GROUP_NOT_EXIST = 30031;//群组不存在
    /**
     * 网络错误
     */
    public static final int CODE_CLIENT_NET_ERROR = -1;
    /**
     * 其他错误
     */
    public static final int CODE_CLIENT_OTHER_ERROR = -2;
    /**
     * 解析错误
     */
    public static final int CODE_CLIENT_PARSE_ERROR = -3;
    /**
     * 未登录
     */
    public static final int CODE_CLIENT_ACCOUNT_NOT_LOGIN = -4;
    /**
     * 已经登陆账户，不需要登录
     */
    public static final int CODE_ACCOUNT_HAS_LOGIN = -5;
    /**
     * 自动登录失败
     */
    public static final int CODE_AUTO_LOGIN_FAILED =-6;
    /**
     * 获取孩子信息失败
     */
    public static final int CODE_CHILD_INFO_FAILED = -7;
    /**
     * 本地异常状态，服务端返回数据损坏
     */
    public static final int CODE_CLIENT_DATA_ERROR = -8;
    /**
     * 用户主动取消弹窗
     */
    public static final int DIALOG_CANCEL = -9;

    /**
     * 服务器错误返回码
     */
    public static final int CODE_SERVER_TOKEN_INVALID = 20002;
    /**
     * token有效，code = 200
     */
    public static final int TOKEN_VALID = 200;
    /**
     * 账户异常，code = 300
     */
    public static final int ACCOUNT_ABNORMAL = 300;

    /**
     * The concatenation puts the integer inside quotes, so stat appears as the string "-8" rather
     * than as a number.
     */
    public static final String JSON_CLIENT_DATA_ERROR = "{\"stat\": \"" + CODE_CLIENT_DATA_ERROR + "\"," +
            "\"msg\": \"数据格式错误\"," +
            "}";

    public int mCode; //服务器返回码 错误
    public String mMSg;
    public Exception mException; //异常

    /**
     * Each constructor fills only one of message or exception, so the other getter returns null
     * for that instance.
     */
    public AccountSDKRspCode(int code, String msg) {
        mCode = code;
        mMSg = msg;
    }

    public AccountSDKRspCode(int code, Exception error) {
        mCode = code;
        mException = error;
    }

    public int getCode() {
        return mCode;
    }

    public String getMSg() {
        return mMSg;
    }

    public Exception getException() {
        return mException;
    }

    /**
     * Only code 0 counts as success; a code such as TOKEN_VALID (200) makes this return false.
     */
    public boolean isSuccess() {
        return mCode == CODE_SUCCESS;
    }


    public boolean isAccountNotLogin() {
        return CODE_CLIENT_ACCOUNT_NOT_LOGIN == mCode;
    }

    /**
     * Only server code 20002 counts as an invalid token; the client code -4 is reported separately
     * by isAccountNotLogin.
     */
    public boolean isTokenInvalid() {
        return CODE_SERVER_TOKEN_INVALID == mCode;
    }

    @Override
    public String toString() {
        return "AccountSDKRspCode{" +
                "mCode=" + mCode +
                ", mMSg='" + mMSg + '\'' +
                ", mException=" + mException +
                '}';
    }
}
