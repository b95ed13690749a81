package com.vivo.wallet.base.security.scan.payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.safecenter.aidl.payment.IOnMessageCallback;
import com.vivo.safecenter.aidl.payment.IOnMessageListener;
import com.vivo.safecenter.aidl.payment.IPaymentInterface;
import com.vivo.safecenter.aidl.payment.PaymentResult;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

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

    @Test
    public void aScanBoundByTheAppChecksTheWlanFirstThenRunsTheRest() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        // a build signed with another key than the official one: a repackaged app
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
        connectWlan("CoffeeShop", false);

        Map<Integer, PaymentResult> results = scanAsTheAppBindsIt();
        // Wi-Fi, its encryption and the engine's three checks, then the rest (password protection
        // reports only on a phone with the safe screen feature)
        assertEquals("[1, 2, 3, 4, 5, 11, 12, 13, 21, 22, 23, 31, 32]", results.keySet().toString());
        assertEquals("\"CoffeeShop\"", results.get(1).getSsidName());
        assertEquals(6, results.get(1).getResult());
        // no password: a risk of rank 1
        assertEquals(0, results.get(2).getResult());
        assertEquals(1, results.get(2).getRank());
        // the engine found no rogue device, ARP spoofing or man in the middle
        for (int detail = 3; detail <= 5; detail++) {
            assertEquals(6, results.get(detail).getResult());
            assertEquals(0, results.get(detail).getRank());
        }
        assertEquals(6, results.get(12).getResult());
        // the signature's digest is not the official one: a risk of rank 3
        assertEquals(0, results.get(31).getResult());
        assertEquals(3, results.get(31).getRank());

        // the same network with a WPA password is safe
        connectWlan("CoffeeShop", true);
        results = scanAsTheAppBindsIt();
        assertEquals(6, results.get(2).getResult());
        assertEquals(0, results.get(2).getRank());
    }

    @Test
    public void withoutAWlanTheScanBoundByTheAppSkipsTheWlanChecks() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        // the host's network is mobile data
        Map<Integer, PaymentResult> results = scanAsTheAppBindsIt();
        assertEquals("[1, 11, 12, 13, 21, 22, 23, 31, 32]", results.keySet().toString());
        assertEquals(2, results.get(1).getResult());
    }

    @Test
    public void aScanThatReportsAfterTheServiceStoppedEndsQuietly() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        Map<Integer, PaymentResult> results = new ConcurrentSkipListMap<>();
        ServiceController<RemoteService> controller = bindAsTheApp(results);
        // the Wi-Fi check posts its result; the client leaves before the main thread reads it
        for (int i = 0; i < 250 && Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        controller.destroy();
        ShadowLooper.idleMainLooper();
        // the result still reaches the listener, and no further scan starts
        assertEquals("[1]", results.keySet().toString());
        assertEquals(2, results.get(1).getResult());
    }

    /** Connects the host to a Wi-Fi network saved without a password or with a WPA one. */
    private static void connectWlan(String ssid, boolean password) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(password ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setNetworkId(wifi.addNetwork(config));
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Binds as the app does and collects the results until the virus scan's (32), the last one. */
    private static Map<Integer, PaymentResult> scanAsTheAppBindsIt() throws Exception {
        Map<Integer, PaymentResult> results = new ConcurrentSkipListMap<>();
        ServiceController<RemoteService> controller = bindAsTheApp(results);
        for (int i = 0; i < 250 && !results.containsKey(32); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        controller.destroy();
        return results;
    }

    /**
     * Binds as SecurityScanner does without the safe center (flag 1) and registers a listener that
     * collects the results that arrive.
     */
    private static ServiceController<RemoteService> bindAsTheApp(final Map<Integer, PaymentResult> results) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteService.class);
        intent.setFlags(1);
        ServiceController<RemoteService> controller = Robolectric.buildService(RemoteService.class, intent).create();
        IPaymentInterface service = IPaymentInterface.Stub.asInterface(controller.get().onBind(intent));
        service.registerListener(new IOnMessageListener.Stub() {
            @Override
            public void callback(PaymentResult paymentResult) {
            }

            @Override
            public void onMessageArrived(PaymentResult paymentResult) {
                results.put(paymentResult.getDetailID(), paymentResult);
            }
        });
        return controller;
    }
}
