package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.hardware.biometrics.BiometricPrompt;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.wallet.pay.ViewIds;
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity;
import com.vivo.wallet.redpacket.view.RedPacketWithdrawActivity;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.bankcard.view.FingerSettingItemView;
import com.vivo.wallet.bankcard.view.PersonFingerSettingActivity;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.fragment.CashierRegisterFpFragment;
import com.vivo.wallet.pay.plugin.InvokeActivity;
import com.vivo.wallet.pay.plugin.SdkPreActivityForLoginCheck;
import com.vivo.wallet.service.verifypwd.PwdInputActivity;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.AndroidKeyStoreProvider;
import host.Start;

/**
 * Fingerprint pay on a phone with a fingerprint sensor and a finger enrolled: the fingerprint setting page opens it (the
 * password, a challenge of the stand-in, the system prompt, the device's biometric service pairs the token and signs),
 * and the second cashier's pay button then shows the fingerprint confirm page (RegisterFpFragment), whose prompt's
 * success signs the order's challenge and pays it (/api/trade/submit/v2, confirmed by the fingerprint), as the first
 * cashier's (CashierActivity) pay button does with its own page (CashierRegisterFpFragment); a locked-out
 * sensor or the fifth finger that does not match falls back to the password. The password screen of a red packet
 * withdrawal (VerifyPwdActivity) shows its fingerprint page (FingerprintPwdFragment), whose finger is checked likewise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class, shadows = AndroidKeyStoreProvider.Operations.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FingerprintPayJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private ActivityController<SdkPreActivityForLoginCheck> sdkPage;

    @Before
    public void installTheKeyStore() {
        AndroidKeyStoreProvider.install();
    }

    @After
    public void removeTheKeyStore() {
        AndroidKeyStoreProvider.uninstall();
        if (sdkPage != null) {
            sdkPage.pause().stop().destroy();
        }
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(what, reached);
    }

    /** The phone: a fingerprint sensor with a finger enrolled, and the app's biometric permissions granted at install. */
    private static WalletServer bootOnAPhoneWithAFinger(Application app) throws Exception {
        WalletServer server = Start.bootWithRoutes(app);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT);
        Start.signInToWallet(app);
        Start.fetchUserInfo();
        return server;
    }

    /** Opens fingerprint pay on its setting page: the switch, the password, the prompt touched by the enrolled finger; the wallet's info then tells it. */
    private static PersonFingerSettingActivity openFingerprintPay(Application app, WalletServer server) throws Exception {
        ARouter.getInstance().build("/bankcard/fingerprint_setting").navigation();
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        await("the setting page opens", () -> (opened[0] = Shadows.shadowOf(app).getNextStartedActivityForResult()) != null);
        PersonFingerSettingActivity page = Robolectric.buildActivity(PersonFingerSettingActivity.class, opened[0].intent).setup().get();
        WalletMoveBoolButton fingerSwitch = ((FingerSettingItemView) page.findViewById(R.id.finger_card)).getSwitchButton();
        fingerSwitch.performClick();
        ShadowActivity.IntentForResult[] password = new ShadowActivity.IntentForResult[1];
        await("the password is asked for", () -> (password[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null
                && password[0].intent.getComponent().getClassName().equals(PwdInputActivity.class.getName())); // not the upgrade check's dialog
        Shadows.shadowOf(page).receiveResult(password[0].intent, password[0].requestCode, new Intent()
                .putExtra("com.vivo.wallet.password.pwd_input_page_result", 0)
                .putExtra("com.vivo.wallet.password.pwd_input_page_result_pwd", "123456"));
        await("the system prompt shows", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await("fingerprint pay opens at the stand-in", () -> server.state().count("/api/pay/fingerprint/open") == 1 && fingerSwitch.isChecked());
        Start.fetchUserInfo(); // the wallet's info now tells fingerprint pay is open, with its token
        return page;
    }

    /** Another app's order of 12.00 in the second cashier's full page, once its amount shows. */
    private CashierPayActivity openCashier(Application app, WalletServer server) throws Exception {
        server.state().setCashierStyle(1);
        String order = "{\"appId\":\"app1\",\"mchId\":\"M1\",\"outTradeOrderNo\":\"O1\",\"productDesc\":\"Tea\",\"totalFee\":\"1200\""
                + ",\"amount\":\"1200\",\"currencyType\":\"CNY\",\"signType\":\"RSA\",\"signData\":\"s\",\"packageName\":\"com.example.shop\"}";
        Intent request = new Intent(app, SdkPreActivityForLoginCheck.class).putExtra("prepayparam", order)
                .putExtra("thirdapppackagename", "com.example.shop").putExtra("sdkversion", 2000).putExtra("key_identity_key", "K1");
        sdkPage = Robolectric.buildActivity(SdkPreActivityForLoginCheck.class, request).setup();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the cashier opens", () -> (started[0] = Shadows.shadowOf(sdkPage.get()).getNextStartedActivityForResult()) != null);
        CashierPayActivity cashier = Robolectric.buildActivity(CashierPayActivity.class, started[0].intent).setup().get();
        await("the order shows", () -> cashier.findViewById(PayResourceIds.amountText) != null);
        return cashier;
    }

    /** Opens fingerprint pay, then the cashier on an order of 12.00, whose pay button asks for the finger. */
    private CashierPayActivity payButtonAsksForTheFinger(Application app, WalletServer server) throws Exception {
        openFingerprintPay(app, server);
        CashierPayActivity cashier = openCashier(app, server);
        ShadowBiometricPrompt.reset();
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayResourceIds.payButton).performClick();
        await("the fingerprint confirm page asks for the finger", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertTrue("the order page is hidden under it", Start.hides(cashier.getSupportFragmentManager()
                .findFragmentByTag("RegisterFpFragment").getView(), cashier.findViewById(PayResourceIds.amountText)));
        return cashier;
    }

    /** The enrolled finger touches the asking prompt: the order of 12.00 is paid from the balance, confirmed by the fingerprint. */
    private static void theFingerPays(WalletServer server) throws Exception {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("fingerprint", server.state().lastPaymentConfirmedBy());
        assertEquals("paid from the balance", 10000 - 1200, server.state().balance());
    }

    /** The password page, shown instead of the finger, pays the order with the password. */
    private static void passwordPays(CashierPayActivity cashier, WalletServer server) throws Exception {
        await("the password page shows", () -> cashier.findViewById(PayResourceIds.passwordInput) != null);
        ((EditText) cashier.findViewById(PayResourceIds.passwordInput)).setText("123456");
        await("the stand-in takes the payment", () -> server.state().count("/api/trade/submit/v2") == 1);
        assertEquals("password", server.state().lastPaymentConfirmedBy());
    }

    @Test
    public void fingerprintPayOpenedOnItsSettingPagePaysTheCashiersOrderWithTheFinger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        payButtonAsksForTheFinger(app, server);
        theFingerPays(server);
    }

    @Test
    public void fingerprintPayClosesOnItsSettingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        PersonFingerSettingActivity page = openFingerprintPay(app, server);
        WalletMoveBoolButton fingerSwitch = ((FingerSettingItemView) page.findViewById(R.id.finger_card)).getSwitchButton();
        fingerSwitch.performClick();
        VAlertDialog[] confirm = new VAlertDialog[1];
        await("closing asks to confirm", () -> (confirm[0] = (VAlertDialog) ShadowDialog.getLatestDialog()) != null && confirm[0].isShowing());
        confirm[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the stand-in closes fingerprint pay and the switch turns off", () -> server.state().count("/api/pay/fingerprint/close") == 1
                && !fingerSwitch.isChecked());
        assertEquals("the stand-in takes the finger no more", "30002",
                answer(server, "/api/account/verifypassword?passwordType=2&password=sign").get("code").getAsString());
    }

    @Test
    public void theFirstCashiersOrderIsPaidWithTheFinger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        openFingerprintPay(app, server);
        String order = "{\"appId\":\"app1\",\"code\":\"0\",\"data\":{\"appId\":\"app1\",\"merchantNo\":\"M1\",\"outTradeOrderNo\":\"O1\","
                + "\"productDesc\":\"Tea\",\"currencyType\":\"CNY\",\"totalFee\":1200,\"sign\":\"s\",\"signType\":\"RSA\"}}";
        InvokeActivity invoke = Robolectric.buildActivity(InvokeActivity.class, new Intent(app, InvokeActivity.class)
                .putExtra("prepayparam", order).putExtra("nfcPayType", 0)).setup().get();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the first cashier opens", () -> (started[0] = Shadows.shadowOf(invoke).getNextStartedActivityForResult()) != null);
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, started[0].intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.reset();
        DoubleClickHelper.resetClickState();
        cashier.findViewById(PayResourceIds.payButtonId).performClick();
        await("its fingerprint confirm page asks for the finger", () -> ShadowBiometricPrompt.getCurrentPrompt() != null
                && cashier.getSupportFragmentManager().findFragmentByTag("CashierRegisterFpFragment") instanceof CashierRegisterFpFragment);
        theFingerPays(server);
    }

    @Test
    public void aLockedOutSensorFallsBackToThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        CashierPayActivity cashier = payButtonAsksForTheFinger(app, server);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        passwordPays(cashier, server);
    }

    @Test
    public void theFifthFingerThatDoesNotMatchFallsBackToThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        CashierPayActivity cashier = payButtonAsksForTheFinger(app, server);
        for (int i = 0; i < 4; i++) {
            ShadowBiometricPrompt.failCurrentSessionOnce();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("no password page yet", null, cashier.findViewById(PayResourceIds.passwordInput));
        ShadowBiometricPrompt.failCurrentSessionOnce();
        passwordPays(cashier, server);
    }

    @Test
    public void thePasswordScreenOfARedPacketWithdrawalTakesTheFinger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = bootOnAPhoneWithAFinger(app);
        openFingerprintPay(app, server);
        String card = ask(server, "/user_center/bankcard/bind/validate?cardNo=6222020200112345678&phone=13800138000").get("cardToken").getAsString();
        ask(server, "/user_center/bankcard/bindbankcard?cardToken=" + card + "&verificationCode=" + server.state().lastSmsCode(card));
        // the red packet home's balance goes to the bound card; the withdraw page asks for the password screen
        RedPacketHomeActivity home = Robolectric.buildActivity(RedPacketHomeActivity.class).setup().get();
        await("the balance shows", () -> "8.88".contentEquals(((TextView) home.findViewById(PayResourceIds.balanceTextId)).getText()));
        home.findViewById(ViewIds.WITHDRAW_BUTTON_ID).performClick();
        RedPacketWithdrawActivity page = Robolectric.buildActivity(RedPacketWithdrawActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        await("the card is chosen", () -> page.findViewById(PayResourceIds.confirmButtonId).isEnabled());
        DoubleClickHelper.resetClickState();
        page.findViewById(PayResourceIds.confirmButtonId).performClick();
        ShadowActivity.IntentForResult[] verify = new ShadowActivity.IntentForResult[1];
        await("the password screen opens", () -> (verify[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null
                && verify[0].intent.getComponent().getClassName().equals(VerifyPwdActivity.class.getName()));
        ShadowBiometricPrompt.reset();
        VerifyPwdActivity screen = Robolectric.buildActivity(VerifyPwdActivity.class, verify[0].intent).setup().get();
        await("its fingerprint page (FingerprintPwdFragment) asks for the finger", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await("the screen closes, the finger checked at the stand-in", screen::isFinishing);
        Intent answer = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(0, answer.getIntExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", -1));
        Shadows.shadowOf(page).receiveResult(verify[0].intent, Activity.RESULT_OK, answer);
        await("the balance is withdrawn", () -> server.state().count("/marketing/redpacket/withdraw/v3") == 1);
    }

    /** The data of the server's answer to a plain request. */
    private static JsonObject ask(WalletServer server, String path) throws Exception {
        return answer(server, path).getAsJsonObject("data");
    }

    /** The server's answer to a plain request: its code, message and data. */
    private static JsonObject answer(WalletServer server, String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
