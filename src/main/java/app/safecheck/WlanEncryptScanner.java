/*
 * Reports the current Wi-Fi security type as a PaymentResult: scan stores the type from
 * WifiDetectUtils in encryptState, and sendResult maps type 0 to result 0 with rank 1 and any
 * other type to result 6 with rank 0, posted as message 2.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.security.WifiDetectUtils;

import app.payment.result.PaymentResultBuilder;

public class WlanEncryptScanner extends BaseScanner {
    private int encryptState;

    public WlanEncryptScanner(Context context, Handler handler) {
        this.encryptState = 0;
        this.context = context;
        this.handler = handler;
    }

    public boolean scan() {
        try {
            // If the lookup throws, encryptState keeps its previous value; on a first scan that
            // value is 0, so the failure is reported as result 0.
            this.encryptState = WifiDetectUtils.getCurrentWifiSecurity(this.context);
            return true;
        } catch (Exception e) {
            LogUtils2.e("WlanEncryptScanner", "doScan error " + e);
            return true;
        }
    }
    //判断连接的wifi的加密方式是否是安全的
    public void sendResult() {
        int currentWifiSecurity = this.encryptState;
        int scanResult = 6;
        int rank = 0;
        if (currentWifiSecurity == 0) {
            rank = 1;
            scanResult = 0;
        }
        PaymentResult build = new PaymentResultBuilder().setSort(1).setDetailID(2).setResult(scanResult).setRank(rank).build();
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 2;
        obtainMessage.obj = build;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void run() {
        scan();
        LogUtils2.d("WlanEncryptScanner", "WlanEncryptScanner:" + Thread.currentThread().getName());
        sendResult();
    }
}
