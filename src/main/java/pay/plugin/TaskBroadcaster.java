/*
 * Reports a finished plugin task to components of the same app. buildResultJson uses Gson to turn
 * a result code, a message and server error info into JSON. The sendTaskFinish methods pack the
 * task's identifiers and result into an Intent and send it through LocalBroadcastManager, so it
 * never leaves the process. sendTaskFinish is the same call with an empty agreement number.
 */
package pay.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

public class TaskBroadcaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson leaves out null fields by default, so a null message or null error info drops that key
     * from the JSON.
     */
    public static String buildResultJson(int i, String str, PayResultCodeInfo.ServerErrorInfo serverErrorInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, serverErrorInfo}, null, changeQuickRedirect, true, 8492, new Class[]{Integer.TYPE, String.class, PayResultCodeInfo.ServerErrorInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PayResultCodeInfo payResultCodeInfo = new PayResultCodeInfo();
        payResultCodeInfo.setPayResultCode(i);
        payResultCodeInfo.setPayResultInfo(str);
        payResultCodeInfo.setServerErrorInfo(serverErrorInfo);
        return new Gson().toJson(payResultCodeInfo);
    }

    public static void sendTaskFinish(Context context, String str, String str2, String str3, String str4, String str5, int i, String str6, int i2) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, str3, str4, str5, new Integer(i), str6, new Integer(i2)}, null, changeQuickRedirect, true, 8493, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendTaskFinishWithAgreement(context, str, str2, str3, str4, str5, i, str6, i2, "");
    }

    public static void sendTaskFinishWithAgreement(Context context, String str, String str2, String str3, String str4, String str5, int i, String str6, int i2, String str7) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, str3, str4, str5, new Integer(i), str6, new Integer(i2), str7}, null, changeQuickRedirect, true, 8494, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.vivo.wallet.pay.plugin.bc.taskfinish");
        // Limiting the Intent to this app's package name stops it from matching receivers in other
        // packages.
        intent.setPackage(BaseLib.getContext().getPackageName());
        intent.putExtra("appId", str);
        intent.putExtra("payResultresponse", str2);
        // The identity key extra is added only when it is non-empty, so receivers must treat a
        // missing key as no key; every other extra is always put, even when it is null or empty.
        if (!TextUtils.isEmpty(str3)) {
            intent.putExtra("key_identity_key", str3);
        }
        intent.putExtra("thirdapppackagename", str6);
        // The int i is the SDK version and i2 is the pay type, while str6 is the third-party
        // package name; note the order of the parameters.
        intent.putExtra("sdkversion", i);
        intent.putExtra("outTradeOrderNo", str4);
        intent.putExtra("intradeno", str5);
        intent.putExtra("agreementNo", str7);
        intent.putExtra("payType", i2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
