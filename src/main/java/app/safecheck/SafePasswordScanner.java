/*
 * Checks a screen password-protection flag kept in Settings.Secure and reports it as a
 * PaymentResult. run first requires the safe_screen_feature setting to equal "1"; otherwise it
 * returns without posting anything. When that check passes, scan stores 6 if the protection flag
 * equals "1" and 0 otherwise, and sendResult posts that as message 14. setPasswordProtect writes
 * the flag as "1" or "0", the same encoding the check reads.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.payment.result.PaymentResultBuilder;

public class SafePasswordScanner extends BaseScanner {

    /**
     * This constructor sets no handler, while sendResult needs one, so this form fits the setting
     * and checking methods.
     */
    public SafePasswordScanner(Context context) {
        this.context = context;
    }

    public SafePasswordScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public int checkPasswordState() {
        return isPasswordProtectEnabled() ? 6 : 0;
    }

    public boolean scan() {
        try {
            this.result = checkPasswordState();
            return true;
        } catch (Exception e) {
            LogUtils2.d("SafePasswordScanner", "sleep interrupted when doing SafePasswordScanner scan");
            return true;
        }
    }

    public boolean isPasswordProtectEnabled() {
        // A missing setting reads as null, which is not equal to "1" and so counts as disabled.
        return "1".equals(Settings.Secure.getString(this.context.getContentResolver(), "vivo_pwd_protect_screen"));
    }

    public int getScanResult() {
        return this.result;
    }

    public void sendResult() {
        Message obtainMessage = this.handler.obtainMessage();
        int scanResult = getScanResult();
        PaymentResult build = new PaymentResultBuilder().setSort(2).
                setDetailID(14).setResult(scanResult).setRank(scanResult == 0 ?
                        2 : 0).build();
        obtainMessage.what = 14;
        obtainMessage.obj = build;
        this.handler.sendMessage(obtainMessage);
    }

    public boolean isSafeScreenSupported() {
        return "1".equals(Settings.Secure.getString(this.context.getContentResolver(), "safe_screen_feature"));
    }

    public void setPasswordProtect(boolean isToSet) {
        // Writing Settings.Secure needs a system-level permission; without it the platform throws
        // a SecurityException, which this method does not catch.
        Settings.Secure.putString(this.context.getContentResolver(), "vivo_pwd_protect_screen", isToSet ? "1" : "0");
    }

    @Override
    public void run() {
        if (!isSafeScreenSupported()) {
            LogUtils2.d("SafePasswordScanner", "Didn't support SafePassword");
            return;
        }
        scan();
        LogUtils2.d("SafePasswordScanner", "SafePasswordScanner:" + Thread.currentThread().getName());
        sendResult();
    }
}
