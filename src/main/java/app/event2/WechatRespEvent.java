/*
 * Reports a response result as an error code, a message and an untyped response object, plus a
 * sign-origin flag and an optional extra string. The three constructors chain toward the
 * five-argument one, which alone assigns the fields. So the shorter forms default fromSign to
 * false and extra to null.
 */
package app.event2;

public class WechatRespEvent {
    private Object mBaseResp;
    private int mErrorCode;
    private String mErrorMsg;
    private boolean mIsFromSign;
    private String mExtra;

    public WechatRespEvent(int i, String str, Object baseResp) {
        this(i, str, baseResp, false);
    }

    public Object getBaseResp() {
        return this.mBaseResp;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String getErrorMsg() {
        return this.mErrorMsg;
    }

    public String getExtra() {
        return this.mExtra;
    }

    public boolean isFromSign() {
        return this.mIsFromSign;
    }

    public WechatRespEvent(int i, String str, Object baseResp, boolean fromSign) {
        this(i, str, baseResp, fromSign, null);
    }

    public WechatRespEvent(int i, String str, Object baseResp, boolean fromSign, String str2) {
        this.mErrorCode = i;
        this.mErrorMsg = str;
        this.mBaseResp = baseResp;
        this.mIsFromSign = fromSign;
        this.mExtra = str2;
    }

    /**
     * Prints the code, message, response object and sign flag but omits mExtra, so log lines never
     * show the extra string.
     */
    @Override
    public String toString() {
        return "WetchatRespEvent{mErrorCode=" + this.mErrorCode + ", "
                + "mErrorMsg='" + this.mErrorMsg + "', mBaseResp=" + this.mBaseResp + ", "
                + "mIsFromSign=" + this.mIsFromSign + '}';
    }
}
