package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.service.verifypwd.PwdInputActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.account.WalletAccountUtils;
import backend.WalletServer;
import host.Start;

/** The fingerprint pay setting page (/bankcard/fingerprint_setting): it lists its setting rows, and turning fingerprint pay on asks for the password, then for a challenge at the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class PersonFingerSettingJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * This undoes the sign-in so the next test in this process starts signed out.
     * refreshLoginState makes WalletAccountUtils see the sign-out.
     */
    @After
    public void restoreProcessState() throws Exception {
        PassportAccountManager.getInstance().signOut();
        WalletAccountUtils.refreshLoginState();
    }

    /**
     * One round is 50 ms of looper time, then 20 ms of real time for worker threads to post back.
     * The 200-round loops below therefore sleep about 4 s at most.
     */
    private static void idle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    @Test
    public void turningFingerprintPayOnAsksForThePasswordThenAChallenge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the password page's route asks for a signed-in wallet user
        AtomicBoolean signedIn = new AtomicBoolean();
        UserInfoService users = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        // Any call on the callback, success or failure, counts as done. Null is returned, which
        // fits only void methods.
        users.fetchUserInfo("finger", (UserInfoService.UserInfoCallback) Proxy.newProxyInstance(UserInfoService.UserInfoCallback.class.getClassLoader(),
                new Class<?>[]{UserInfoService.UserInfoCallback.class}, (proxy, method, args) -> {
                    signedIn.set(true);
                    return null;
                }));
        // The loop ends after 200 rounds whether or not the fetch answered, and nothing asserts
        // the answer.
        for (int i = 0; i < 200 && !signedIn.get(); i++) {
            idle();
        }

        // as a wallet link opens the page by its route
        ARouter.getInstance().build("/bankcard/fingerprint_setting").navigation();
        ShadowActivity.IntentForResult opened = null;
        for (int i = 0; i < 200 && opened == null; i++) { // the route goes on after its interceptors, on their thread
            idle();
            opened = Shadows.shadowOf(app).getNextStartedActivityForResult(); // taken, so that the page's own start comes next
        }
        assertEquals(PersonFingerSettingActivity.class.getName(), opened.intent.getComponent().getClassName());
        PersonFingerSettingActivity page = Robolectric.buildActivity(PersonFingerSettingActivity.class, opened.intent).setup().get();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(page.getWindow().getDecorView(), texts);
        // the pay app's page: the password rows, direct pay, and its own open-wallet and update rows with the version;
        // the fingerprint row is left out on this host, which has no fingerprint sensor
        // (the update row also says when a newer version is known)
        assertEquals("[支付设置, 修改支付密码, 找回支付密码, 免密支付, 打开钱包, 检查更新]", texts.subList(0, 6).toString());
        // The version is the last text collected on the page.
        assertEquals("V1.0", texts.get(texts.size() - 1));

        // the fingerprint row's switch, tapped while off, first asks for the payment password
        WalletMoveBoolButton fingerSwitch = ((FingerSettingItemView) page.findViewById(R.id.finger_card)).getSwitchButton();
        fingerSwitch.performClick();
        ShadowActivity.IntentForResult password = null;
        for (int i = 0; i < 200 && password == null; i++) { // the route goes on after its interceptors, on their thread
            idle();
            // The password route starts from the page, so its start shows on the page's shadow,
            // not on the app's.
            password = Shadows.shadowOf(page).getNextStartedActivityForResult();
        }
        assertEquals(PwdInputActivity.class.getName(), password.intent.getComponent().getClassName());
        assertEquals(8, password.requestCode);

        // receiveResult finds the request code from the intent that was started for result. The 8
        // here is the result code handed to onActivityResult, together with the extras the
        // password page returns.
        Shadows.shadowOf(page).receiveResult(password.intent, 8, new Intent()
                .putExtra("com.vivo.wallet.password.pwd_input_page_result", 0)
                .putExtra("com.vivo.wallet.password.pwd_input_page_result_pwd", "123456"));
        // There are two waits: first for the register request to be sent, then for a toast to
        // show. Each one ends after 200 rounds either way.
        for (int i = 0; i < 200 && server.state().count("/api/pay/fingerprint/register") == 0; i++) {
            idle();
        }
        // getTextOfLatestToast stays null until a toast has shown.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        // with the password given, the page asks the backend for a challenge to sign; no sensor here signs it,
        // so fingerprint pay stays off with the error shown
        assertEquals(1, server.state().count("/api/pay/fingerprint/register"));
        assertEquals(page.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        // The switch must still be off after the failed registration.
        assertFalse(fingerSwitch.isChecked());
    }
}
