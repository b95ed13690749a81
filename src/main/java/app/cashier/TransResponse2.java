/*
 * Plain holder for a transaction response: error code, result message, pay error message, auth
 * flow number and result code as strings, plus an int status. Every field is set and read through
 * plain accessors, with no checks or conversion.
 */
package app.cashier;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class TransResponse2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * errorCode and resultCode are separate strings, and nothing in this class keeps the two in
     * step.
     */
    private String errorCode;
    private String resultMsg;
    private String payErrorMsg;

    private String authFlowNo;

    private String resultCode;

    /**
     * Stays 0 until setResultStatus is called, so 0 cannot tell an unset status from a status set
     * to 0.
     */
    private int resultStatus;

    public String getResultMsg() {
        return resultMsg;
    }
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getAuthFlowNo() {
        return authFlowNo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPayErrorMsg() {
        return payErrorMsg;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }


    public void setAuthFlowNo(String authFlowNo) {
        this.authFlowNo = authFlowNo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        this.payErrorMsg = payErrorMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Printed under the label TransResponseResult. resultMsg and resultStatus are left out, so
        // they never appear in this method's output.
        return "TransResponseResult{mErrorCode='" + this.errorCode + "', mPayErrorMsg='" + this.payErrorMsg + "', mAuthFlowNo='" + this.authFlowNo + "', mResultCode='" + this.resultCode + "'}";
    }
}
