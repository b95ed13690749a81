/*
 * Mutable result record holding an int code, a message, the raw response and an optional nested
 * server error. Callers fill it through the setters, as the payment activity does when mapping a
 * returned status. It has no SerializedName annotations, so Gson would use the field names, such
 * as mPayResultCode, as keys.
 */
package com.vivo.wallet.pay.plugin.model;

/**
 * 功能：支付结果码和结果信息
 *
 */
public class PayResultCodeInfo {
    /**
     * 支付结果信息
     */
    private String mPayResultInfo;
    /**
     * 服务端返回的错误信息
     */
    private ServerErrorInfo mServerErrorInfo;
    /**
     * 支付结果码
     */
    private int mPayResultCode;
    /**
     * 支付请求返回的数据
     */
    private String mPayResultResponse;

    /**
     * 构造方法,创建PayResultCodeInfo对象，用于返回支付结果码和支付信息
     */
    public PayResultCodeInfo(int payResultCode, String payResultInfo) {
        // Sets code and message only; the response and server error stay null.
        mPayResultCode = payResultCode;
        mPayResultInfo = payResultInfo;
    }

    /**
     * Leaves the code at 0 and all references null.
     */
    public PayResultCodeInfo() {
    }

    public int getPayResultCode() {
        return mPayResultCode;
    }

    public String getPayResultInfo() {
        return mPayResultInfo;
    }

    public String getPayResultResponse() {
        return mPayResultResponse;
    }

    public ServerErrorInfo getServerErrorInfo() {
        return mServerErrorInfo;
    }

    /**
     * Holds values such as 20000 for success or 20002 for cancel, as the activity sets them.
     */
    public void setPayResultCode(int payResultCode) {
        mPayResultCode = payResultCode;
    }

    public void setPayResultInfo(String payResultInfo) {
        mPayResultInfo = payResultInfo;
    }

    /**
     * Only the success branch in VivoSdkRaldadorPayActivity sets a response, so for other results
     * this keeps whatever value it held before.
     */
    public void setPayResultResponse(String payResultResponse) {
        mPayResultResponse = payResultResponse;
    }

    public void setServerErrorInfo(ServerErrorInfo serverErrorInfo) {
        mServerErrorInfo = serverErrorInfo;
    }

    /**
     * 返回错误码和说明
     */
    public static class ServerErrorInfo {
        private String mErrorCode;
        private String mErrorMessage;

        /**
         * Both the code and the message stay null.
         */
        public ServerErrorInfo(){

        }

        public ServerErrorInfo(String errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }

        public String getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public void setErrorCode(String errorCode) {
            mErrorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        @Override
        public String toString() {
            // Included in the outer toString, which prints null when no server error is set.
            return "ServerErrorInfo{" +
                    "errorCode='" + mErrorCode + '\'' +
                    ", errorMessage='" + mErrorMessage + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PayResultCodeInfo{" +
                "mPayResultInfo='" + mPayResultInfo + '\'' +
                ", mServerErrorInfo=" + mServerErrorInfo +
                ", mPayResultCode=" + mPayResultCode +
                ", mPayResultResponse='" + mPayResultResponse + '\'' +
                '}';
    }
}
