/*
 * Mutable result holder: an int resultCode plus string error, payment-way, trade and order fields.
 * The constructors take anywhere from no values to seven. setOrderInfo fills the submit and order
 * fields afterwards. toString first defers to a patch hook through PatchProxy; otherwise it builds
 * a summary that leaves out the response data and trade order number.
 */
package error;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SelvaNoResult {
    /**
     * Static patch hook passed to PatchProxy.proxy in toString; if the returned result is flagged
     * isSupported, its value replaces the locally built string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorCode;
    private String errorMsg;
    private String extraData;
    private String orderNo;
    private String paymentWayCode;
    private int resultCode;
    private String responseData;
    private String submitData;
    private String submitOrderNo;
    private String tradeOrderNo;

    public SelvaNoResult() {
    }

    /**
     * The parameter order puts responseData before tradeOrderNo, which differs from the order of
     * the assignments below. submitData, orderNo and submitOrderNo stay null until setOrderInfo is
     * called.
     */
    public SelvaNoResult(String paymentWayCode, int resultCode, String errorCode, String errorMsg, String responseData, String tradeOrderNo, String extraData) {
        this.paymentWayCode = paymentWayCode;
        this.resultCode = resultCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.tradeOrderNo = tradeOrderNo;
        this.responseData = responseData;
        this.extraData = extraData;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Sets the three submit-side fields in one call; no constructor or other setter touches them,
     * so this is the only way to fill them.
     */
    public void setOrderInfo(String submitData, String orderNo, String submitOrderNo) {
        this.submitData = submitData;
        this.orderNo = orderNo;
        this.submitOrderNo = submitOrderNo;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String getSubmitData() {
        return this.submitData;
    }

    public String getSubmitOrderNo() {
        return this.submitOrderNo;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getPaymentWayCode() {
        return this.paymentWayCode;
    }

    public String getTradeOrderNo() {
        return this.tradeOrderNo;
    }

    public String getResponseData() {
        return this.responseData;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        this.paymentWayCode = paymentWayCode;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String toString() {
        // Asks PatchProxy whether a replacement toString is installed; the arguments describe a
        // call that takes no parameters and returns a String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14643, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SelvaNoResult{mPaymentWayCode='");
        stringBuilder.append(this.paymentWayCode);
        stringBuilder.append('\'');
        stringBuilder.append(", mResultCode=");
        stringBuilder.append(this.resultCode);
        stringBuilder.append(", mErrorCode='");
        stringBuilder.append(this.errorCode);
        stringBuilder.append('\'');
        stringBuilder.append(", mErrorMsg='");
        stringBuilder.append(this.errorMsg);
        stringBuilder.append('\'');
        // Response data and trade order number print only a fixed placeholder, and extraData,
        // submitData and the order numbers are left out. For example, with code X and result 0 the
        // output is SelvaNoResult{mPaymentWayCode='X', mResultCode=0, mErrorCode='null',
        // mErrorMsg='null', mResponseData=' ', mTradeOrderNo=' '}.
        stringBuilder.append(", mResponseData=' '");
        stringBuilder.append(", mTradeOrderNo=' '");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Sets only resultCode and errorCode; every other field stays null.
     */
    public SelvaNoResult(int resultCode, String errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    public SelvaNoResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
