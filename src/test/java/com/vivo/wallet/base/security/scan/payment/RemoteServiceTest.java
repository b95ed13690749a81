package com.vivo.wallet.base.security.scan.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.vivo.safecenter.aidl.payment.IOnMessageCallback;
import com.vivo.safecenter.aidl.payment.IOnMessageListener;
import com.vivo.safecenter.aidl.payment.IPaymentInterface;
import com.vivo.safecenter.aidl.payment.PaymentResult;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import host.Start;

/**
 * The payment security scan service: a bound client turns a protection on through the service and
 * then gets the result of every scan.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aBoundClientGetsTheResultOfEveryScan() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteService.class);
        ServiceController<RemoteService> controller = Robolectric.buildService(RemoteService.class, intent).create();
        IPaymentInterface service = IPaymentInterface.Stub.asInterface(controller.get().onBind(intent));
        final List<PaymentResult> results = new CopyOnWriteArrayList<>();
        IOnMessageListener listener = new IOnMessageListener.Stub() {
            @Override
            public void callback(PaymentResult paymentResult) {
                results.add(paymentResult);
            }

            @Override
            public void onMessageArrived(PaymentResult paymentResult) {
            }
        };

        // The password protection scan reports only on a phone with the safe screen feature.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "safe_screen_feature", "1");
        String reply = service.setModule(14, new IOnMessageCallback.Stub() {
            @Override
            public String response(int module, boolean done) {
                return module + ":" + done;
            }
        });
        assertEquals("14:true", reply);

        service.registerListener(listener);
        service.getResultList(listener);
        for (int i = 0; i < 250 && results.size() < 8; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        Set<Integer> details = new TreeSet<>();
        for (PaymentResult result : results) {
            details.add(result.getDetailID());
            if (result.getDetailID() == 14) {
                // Turned on above: safe, no risk rank.
                assertEquals(6, result.getResult());
                assertEquals(0, result.getRank());
            }
        }
        // Wi-Fi, root, keyboard, password protection, default SMS app, SMS safety and verify
        // codes, virus scan.
        assertEquals("[1, 11, 13, 14, 21, 22, 23, 32]", details.toString());
        controller.destroy();
    }
}
