/*
 * Reads a secure-settings integer flag to decide whether a secure input method is on, posts the
 * outcome to a handler, and can switch the flag on. Unlike the other scanners, reportResult
 * re-reads the setting through computeResult instead of using the value doScan stored.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.payment.result.PaymentResultBuilder;

/**
 * ClassName: KeyboardScanner
 * Description: 安全键盘扫描
 */
public class KeyboardScanner extends BaseScanner {

    private static final String TAG = "KeyboardScanner";

    /**
     * Leaves handler null, so reportResult and run cannot be used on such an instance.
     */
    public KeyboardScanner(Context context) {
        this.context = context;
    }

    public KeyboardScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private boolean isSecureInputMethodEnabled() {
        // Only the value 1 counts as enabled. A missing key defaults to 0, which gives result 0
        // and rank 2.
        return Settings.Secure.getInt(context.getContentResolver(), "vivo_secure_input_method", 0) == 1;
    }

    public boolean doScan() {
        try {
            result = computeResult();
        } catch (Exception e) {
            LogUtils2.d(TAG, "KeyboardScanner doScan error:" + e);
        }
        return true;
    }

    public int computeResult() {
        return isSecureInputMethodEnabled() ? 6 : 0;
    }

    public void reportResult() {
        Message msg = handler.obtainMessage();
        int keyboardResult = computeResult();
        int rank = keyboardResult == 0 ? 2 : 0;
        PaymentResult paymentResult = new PaymentResultBuilder().setSort(2)
                .setDetailID(13)
                .setResult(keyboardResult)
                .setRank(rank)
                .build();
        msg.what = 13;
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    public void enableSecureInputMethod() {
        try {
            // The platform can refuse writes to secure settings. Any exception is logged and the
            // flag stays as it was.
            Settings.Secure.putInt(context.getContentResolver(), "vivo_secure_input_method", 1);
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void run() {
        doScan();
        LogUtils2.d(TAG, "KeyboardScanner:" + Thread.currentThread().getName());
        reportResult();
    }
}
