/*
 * Models a Gson-parsed reply whose data object carries an app id, an order number and an extInfo
 * JSON string. DataBean.getTn pulls the tn value out of that string afresh on each call. Both
 * toString methods give debug text, and the outer one embeds the inner one through string
 * concatenation.
 */
package app.pay.nfc;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import org.json.JSONObject;

public class NfcVivoUnionPayRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // A supported patch proxy result replaces the text built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "NfcVivoUnionPayRequestBean{" +
                "mCode='" + code + '\'' +
                ", mMsg='" + msg + '\'' +
                ", mData=" + data +
                '}';
    }

    /**
     * Nested payload of the data key; Gson fills its fields and callers read them through getters.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("appId")
        private String appId;
        @SerializedName("extInfo")
        private String extInfo;
        @SerializedName("outTradeOrderNo")
        private String outTradeOrderNo;

        public String getAppId() {
            return appId;
        }

        /**
         * Parses extInfo as a JSON object and returns its tn entry; a null or empty extInfo,
         * invalid JSON or a missing tn all give an empty string, e.g. an extInfo of {"tn":"42"}
         * gives 42.
         */
        public String getTn() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6884, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (TextUtils.isEmpty(extInfo)) {
                return "";
            }
            try {
                JSONObject jsonObject = new JSONObject(this.extInfo);
                return jsonObject.optString("tn");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String toString() {
            // As in the outer class, a supported patch result is returned in place of the string
            // below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6885, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "DataBean{" +
                    "ExtInfo='" + extInfo + '\'' +
                    ", mOutTradeOrderNo='" + outTradeOrderNo + '\'' +
                    ", mAppId='" + appId + '\'' +
                    '}';
        }
    }
}
