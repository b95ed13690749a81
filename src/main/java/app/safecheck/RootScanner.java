/*
 * Reports whether the device is marked as rooted: scan reads the system property
 * persist.sys.is_root and stores 0 when it equals "1" and 6 otherwise, and sendResult posts that
 * value as message 11 with detail 11.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.payment.result.PaymentResultBuilder;

public class RootScanner extends BaseScanner {

    public RootScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static int checkRootState2() {
        String str = null;
        try {
            // SystemProperties is a hidden platform class, so its static get(String) is reached by
            // reflection, and invoke ignores the receiver for a static method. Any failure leaves
            // str null, which counts as not rooted and yields 6.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getMethod("get", String.class).invoke(cls, "persist.sys.is_root");
        } catch (Exception e) {
            LogUtils2.e("RootScanner", "checkRootState() error:" + e);
            str = null;
        }
        return (!TextUtils.isEmpty(str) && "1".equals(str)) ?
                0 : 6;
    }

    public boolean scan() {
        try {
            this.result = checkRootState2();
            return true;
        } catch (Exception e) {
            LogUtils2.e("RootScanner", "sleep interrupted when doing root scan");
            return true;
        }
    }

    public int getScanResult() {
        return this.result;
    }

    public void sendResult() {
        Message obtainMessage = this.handler.obtainMessage();
        int scanResult = getScanResult();
        PaymentResult build = new PaymentResultBuilder().setSort(2).setDetailID(11).
                setResult(scanResult).setRank(scanResult == 0 ? 2 : 0).build();
        obtainMessage.what = 11;
        obtainMessage.obj = build;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void run() {
        scan();
        LogUtils2.d("RootScanner", "RootScanner:" + Thread.currentThread().getName());
        sendResult();
    }
}
