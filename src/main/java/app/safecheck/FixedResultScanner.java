/*
 * Posts a constant check outcome: every run call sends one PaymentResult with sort 2, detail 12,
 * result 6 and rank 0 to the handler as message 12, without inspecting the device.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.safecenter.aidl.payment.PaymentResult;

import app.payment.result.PaymentResultBuilder;

public class FixedResultScanner extends BaseScanner {

    public FixedResultScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void sendFixedResult() {
        Message obtainMessage = handler.obtainMessage();
        PaymentResult build = new PaymentResultBuilder().setSort(2).setDetailID(12).
                setResult(6).setRank(0).build();
        obtainMessage.what = 12;
        obtainMessage.obj = build;
        handler.sendMessage(obtainMessage);
    }

    @Override
    public void run() {
        sendFixedResult();
    }
}
