package com.vivo.wallet.service.ocr.tencent.idcardocr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrLoginResult;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;

import org.json.JSONObject;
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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/**
 * The ID card scan: the OCR SDK reads the front side from a camera frame, the backend checks it, the
 * mask shows the front and asks for the back; the back side read and checked, the screen hands the
 * card's data back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class IdCardOcrScanJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        WbCloudOcrSimpleSDK.getInstance().pauseRecognize();
    }

    @Test
    public void bothSidesScannedAndCheckedGiveTheCardBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the order the backend opened for this scan, as the SDK's login gets it
        logInForTheScan(app, "OCR-7");
        Intent start = new Intent(app, IdCardOcrScanActivity.class).putExtra("KEY_IDCARD_OCR_RECORD_NO", "OCR-7")
                .putExtra("page_stay_ms", 0);
        ActivityController<IdCardOcrScanActivity> controller = Robolectric.buildActivity(IdCardOcrScanActivity.class, start).setup();
        IdCardOcrScanActivity page = controller.get();
        java.util.List<String> texts = new java.util.ArrayList<>();
        Start.collectTexts(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Scan ID card"));

        page.onPreviewFrame(("frontCrop=" + cropOf(Color.BLUE)).getBytes(StandardCharsets.UTF_8), null);
        View frontShown = page.findViewById(R.id.idcard_front_container);
        waitFor(() -> frontShown.getVisibility() == View.VISIBLE);

        page.onPreviewFrame(("backCrop=" + cropOf(Color.GREEN)).getBytes(StandardCharsets.UTF_8), null);
        waitFor(page::isFinishing);

        assertEquals(2, server.state().count("/api/identify/ocr/getVerifyResult"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        JSONObject data = new JSONObject(Shadows.shadowOf(page).getResultIntent().getStringExtra("DATA")).getJSONObject("data");
        assertEquals("2020.01.01-2040.01.01", data.getString("indate"));
        assertEquals("No. 1 Example Road", data.getString("address"));
        assertEquals("OCR-7", data.getString("ocrRecordNo"));
        assertTrue(page.findViewById(R.id.idcard_back_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBackSideCheckedWithoutItsValidityIsScannedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signIn(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        logInForTheScan(app, "OCR-8");
        IdCardOcrScanActivity page = Robolectric.buildActivity(IdCardOcrScanActivity.class, new Intent(app, IdCardOcrScanActivity.class)
                .putExtra("KEY_IDCARD_OCR_RECORD_NO", "OCR-8").putExtra("page_stay_ms", 0)).setup().get();
        page.onPreviewFrame(("frontCrop=" + cropOf(Color.BLUE)).getBytes(StandardCharsets.UTF_8), null);
        View frontShown = page.findViewById(R.id.idcard_front_container);
        waitFor(() -> frontShown.getVisibility() == View.VISIBLE);
        byte[] back = ("backCrop=" + cropOf(Color.GREEN)).getBytes(StandardCharsets.UTF_8);

        server.state().readIdValidity("");
        page.onPreviewFrame(back, null);
        waitFor(() -> server.state().count("/api/identify/ocr/getVerifyResult") == 2);
        server.state().readIdValidity("2020.01.01-2040.01.01");
        waitFor(() -> {
            page.onPreviewFrame(back, null);
            return page.isFinishing();
        });

        assertEquals(3, server.state().count("/api/identify/ocr/getVerifyResult"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    /** A small image of one colour, as the SDK crops a card side (Base64 PNG). */
    private static String cropOf(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Request callbacks come on the main scheduler: idle the main looper while waiting. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The SDK's login for the order that the backend opened for this scan. */
    private static void logInForTheScan(Application app, String recordNo) {
        WbCloudOcrSimpleSDK.getInstance().init(app, recordNo, "app-1", "1.0.0", "n-1", "u-1", "s-1", new WbCloudSimpleOcrLoginResult() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
    }
}
