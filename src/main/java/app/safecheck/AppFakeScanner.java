/*
 * Checks whether the running app's signing certificate matches a fixed MD5 digest and posts a pass
 * or fail item to a handler. run must call doScan before reportResult, because computeResult reads
 * signatureMismatch, which starts false and would otherwise report a pass (6).
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.payment.result.PaymentResultBuilder;
import app.security.SignCheckUtils;

/**
 * ClassName: AppFakeScanner
 * Description: 伪造应用扫描
 */
public class AppFakeScanner extends BaseScanner {

    private static final String TAG = "AppFakeScanner";

    /**
     * 签名不匹配
     */
    private boolean signatureMismatch;

    public AppFakeScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean doScan() {
        // A false return from checkSignMD5 for the app's own package marks a mismatch, and the
        // check is repeated on every scan.
        signatureMismatch = !SignCheckUtils.checkSignMD5(context, context.getPackageName(), "cb3817d94474ee58ab37d0825bd25f69");
        return true;
    }

    public int computeResult() {
        result = signatureMismatch ? 0 : 6;
        return result;
    }

    public void reportResult() {
        int space = computeResult();
        // A mismatch gives result 0 with rank 3, and a match gives result 6 with rank 0.
        int rank = signatureMismatch ? 3 : 0;

        Message msg = handler.obtainMessage();
        PaymentResult paymentResult = new PaymentResultBuilder().setSort(4)
                .setDetailID(31)
                .setResult(space)
                .setRank(rank)
                .build();
        msg.what = 31;
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        doScan();
        LogUtils2.d(TAG, "AppFakeScanner:" + Thread.currentThread().getName());
        reportResult();
    }

}
