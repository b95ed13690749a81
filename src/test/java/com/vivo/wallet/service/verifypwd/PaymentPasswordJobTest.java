package com.vivo.wallet.service.verifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ocr.res.ResViewIds;
import backend.WalletServer;
import host.Start;

/** The payment password: six digits typed are checked at the server; a wrong one tells how many tries are left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class PaymentPasswordJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Opens the password page as the red packet withdraw asks for it, on the sheet when nonImmersive. */
    private static ActivityController<VerifyPwdActivity> openWithdrawPassword(Application app, boolean nonImmersive) {
        VerifyParams params = new VerifyParams();
        params.setPvBusiType("REDPACKET_WITHDRAW");
        ActivityController<VerifyPwdActivity> controller = Robolectric.buildActivity(VerifyPwdActivity.class,
                new Intent(app, VerifyPwdActivity.class).putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY", params)
                        .putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_SELECT_NON_IMMERSIVE", nonImmersive)).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void aWrongPasswordTellsTheTriesLeftAndTheRightOneGivesTheCallerItsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        ActivityController<VerifyPwdActivity> controller = openWithdrawPassword(app, false);
        VerifyPwdActivity page = controller.get();
        TextView password = page.findViewById(ResViewIds.password_text);
        assertNotNull(password);

        password.setText("111111");
        await("the server answers", () -> "Wrong password, 4 attempts left".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the field is cleared for the next try", "", password.getText().toString());

        password.setText("123456"); // the stand-in's password
        await("the page closes", page::isFinishing);
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals(0, result.getIntExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", -1));
        assertTrue(result.getStringExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY").startsWith("VT"));
        assertEquals(2, server.state().count("/security_center/password/verify"));
        controller.pause().stop().destroy();

        // the non-immersive page (the withdraw and unbind pages ask for it) tells the tries left on itself
        server.reset();
        controller = openWithdrawPassword(app, true);
        VerifyPwdActivity sheet = controller.get();
        TextView field = sheet.findViewById(ResViewIds.pwdEditText);
        TextView tip = sheet.findViewById(ResViewIds.remainingTipView);
        field.setText("111111");
        await("the tries left show", () -> "Wrong password, 4 tries left".equals(tip.getText().toString()));
        field.setText("123456");
        await("the sheet closes", sheet::isFinishing);
        assertTrue(Shadows.shadowOf(sheet).getResultIntent().getStringExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY").startsWith("VT"));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sixDigitsAreTheWholePasswordOnADenseScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        ActivityController<VerifyPwdActivity> controller = openWithdrawPassword(app, false);
        VerifyPwdActivity page = controller.get();
        ((TextView) page.findViewById(ResViewIds.password_text)).setText("123456");
        await("the six digits are checked and the page closes", page::isFinishing);
        controller.pause().stop().destroy();
    }

    @Test
    public void thePasswordRouteCountsTheTriesDownInItsErrorDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        Postcard postcard = ARouter.getInstance().build("/verify_pwd/pwdinput_activity")
                .withInt("com.vivo.wallet.password.pwd_input_page_type", 3);
        LogisticsCenter.completion(postcard);
        assertEquals(PwdInputActivity.class, postcard.getDestination());
        assertEquals(VerifyRouteServiceImpl.class, ARouter.getInstance().build("/verify_pwd/service").navigation().getClass());
        ActivityController<PwdInputActivity> controller = Robolectric.buildActivity(PwdInputActivity.class,
                new Intent(app, PwdInputActivity.class).putExtras(postcard.getExtras())).setup();
        PwdInputActivity page = controller.get();
        TextView password = page.findViewById(ResViewIds.pwdEditText);

        List<String> texts = new ArrayList<>();
        for (int tries = 1; tries <= 3; tries++) {
            int sent = tries;
            password.setText("111111");
            await("wrong password " + tries, () -> server.state().count("/api/account/verifypassword") == sent
                    && password.getText().length() == 0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) { // the loading dialog came and went
                    texts.add(((VAlertDialog) dialog).getMessageView().getText().toString());
                }
            }
        }
        assertEquals("4 tries left: the first wrong password asks for another try", "Wrong password, please try again", texts.get(0));
        assertTrue(texts.toString(), texts.contains("Wrong password, 2 attempts left"));
        controller.pause().stop().destroy();
    }
}
