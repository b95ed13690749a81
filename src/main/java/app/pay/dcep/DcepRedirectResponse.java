/*
 * Holds a redirect reply that Gson fills from JSON keys such as code, msg, bizCode and
 * redirectHtmlData. It exposes read-only getters and a debug string, and nothing here sets a field
 * after deserialization.
 */
package app.pay.dcep;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class DcepRedirectResponse {

    /**
     * Static hook checked at the start of toString; when the patch proxy reports a call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("signType")
    private String signType;
    @SerializedName("redirectHtmlData")
    private String redirectHtmlData;
    @SerializedName("bizCode")
    private String bizCode;
    @SerializedName("sign")
    private String sign;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("bizMsg")
    private String bizMsg;

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedirectHtmlData() {
        return redirectHtmlData;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6916, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Leaves out signType and sign, and a null field prints as the text null through string
        // concatenation.
        return "DcepRedirectResponse{" +
                "mCode=" + code +
                ", mMsg=" + msg + ','+
                "mBizCode=" + bizCode + "" +
                "mBizMsg=" + bizMsg + ',' +
                "mRedirectHtmlData=" + redirectHtmlData + "}" ;
    }

}
