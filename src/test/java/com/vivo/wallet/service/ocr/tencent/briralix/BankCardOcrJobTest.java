package com.vivo.wallet.service.ocr.tencent.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.service.ocr.tencent.briralix.activity.BriraLixScanActivity;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.briralix.view.BriraLixVerifyCallback;
import backend.WalletServer;
import host.Start;

/**
 * The bank card scan: the backend opens an OCR record, the OCR SDK logs in with it and reads the card
 * from a camera frame, the backend verifies the record and the caller gets the card number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class BankCardOcrJobTest {
    /** The security statement that the user agreed to, which the permission request waits for. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    private static final String CARD = "6222020200112345678";
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Withdraws the agreed statement, stops recognition and releases the helper, so a later test
     * in this process finds no agreement and no scan still running.
     */
    @After
    public void restoreProcessState() throws Exception {
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
        WbCloudOcrSimpleSDK.getInstance().pauseRecognize();
        TencentBriraLixSDKHelper.getInstance().release();
    }

    @Test
    public void aScannedCardIsVerifiedAndItsNumberGoesToTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        server.state().showBankCard(CARD, "12/30");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera is granted and the statement agreed before the scan starts, because the
        // permission request waits for the agreement.
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<BriraLixVerifyResult> results = new ArrayList<>();
        // onError and onFailure throw, so any SDK or backend error fails the test at once. onStart
        // and onCancel need no check.
        TencentBriraLixSDKHelper.getInstance().startBriraLix(caller, "bind card", 19, new BriraLixVerifyCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(BriraLixVerifyResult result) {
                results.add(result);
            }

            @Override
            public void onError(String errorCode, String description) {
                throw new AssertionError(errorCode + " " + description);
            }

            @Override
            public void onFailure(String errorCode, String description) {
                throw new AssertionError(errorCode + " " + description);
            }
        });
        // The scan page starts only after the backend's preProcess answer arrives on the main
        // looper, so wait for it.
        waitFor(() -> Shadows.shadowOf(caller).peekNextStartedActivity() != null);
        Intent scan = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(BriraLixScanActivity.class.getName(), scan.getComponent().getClassName());
        // Robolectric only records started activities, so the scan page is built from the recorded
        // intent.
        ActivityController<BriraLixScanActivity> controller = Robolectric.buildActivity(BriraLixScanActivity.class, scan).setup();
        BriraLixScanActivity page = controller.get();

        // The frame's bytes are the text the SDK here reads the card from: number and valid date,
        // one key=value per line.
        page.onPreviewFrame(("bankcardNo=" + CARD + "\nbankcardValidDate=12/30").getBytes(StandardCharsets.UTF_8), null);
        waitFor(page::isFinishing);

        // Exactly one result: a second one would mean the verified card was delivered twice.
        assertEquals(1, results.size());
        assertEquals(CARD, results.get(0).getData().getBankCardNo());
        // Nobody edits the read number, so the user's number equals the SDK's read.
        assertEquals(CARD, results.get(0).getUserChangeCardNo());
        assertEquals("the SDK's own read", CARD, results.get(0).getBankCardResult().bankcardNo);
        // One request for each backend step, to open the record and to verify it.
        assertEquals(1, server.state().count("/api/identify/ocr/bankCard/preProcess"));
        assertEquals(1, server.state().count("/api/identify/ocr/bankCard/verify"));
        controller.pause().stop().destroy();
    }

    /** Request callbacks come on the main scheduler: idle the main looper while waiting. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each idling 50 ms of looper time and sleeping 20 ms. That is up to
        // 10 s of scheduler time and about 4 s of real waiting before the assertion below fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep lets work on other threads move on, since idling runs only the main
            // looper.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
