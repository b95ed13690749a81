/*
 * Reports whether Wi-Fi is usable: checkWifiConnection returns 6 when WifiDetectUtils reports
 * Wi-Fi available and 2 otherwise. sendWifiResult posts that value with the current SSID as
 * message 1. run calls scan, which stores the value in result, before sending.
 */
package app.safecheck;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.security.WifiDetectUtils;

import app.payment.result.PaymentResultBuilder;

public class WlanConnectScanner extends BaseScanner {
    public WlanConnectScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean scan() {
        try {
            result = checkWifiConnection();
            return true;
        } catch (Exception e) {
            LogUtils2.d("WlanConnectScanner", "sleep interrupted when doing wifi connect scan");
            return true;
        }
    }

    /**
     * 能连上wifi都认为是安全的，否则是不安全的
     */
    public int checkWifiConnection() {
        if (WifiDetectUtils.isWifiAvailable(context)) {
            return 6;
        }
        return 2;
    }
    //发送连上wifi的消息
    public void sendWifiResult() {
        // Nothing is posted when the Wi-Fi system service is missing.
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        //这里取连上wifi的名字,，也就是ssid
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            Message obtainMessage = handler.obtainMessage();
            // checkWifiConnection runs again here instead of reading result, so the posted value
            // reflects the Wi-Fi state at send time rather than at scan time.
            PaymentResult build = new PaymentResultBuilder().setSort(1).setDetailID(1).
                    setResult(checkWifiConnection()).setRank(0).setSsidName(connectionInfo.getSSID()).build();
            obtainMessage.what = 1;
            obtainMessage.obj = build;
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void run() {
        scan();
        LogUtils2.d("WlanConnectScanner", "WlanConnectScanner:" + Thread.currentThread().getName());
        sendWifiResult();
    }
}
