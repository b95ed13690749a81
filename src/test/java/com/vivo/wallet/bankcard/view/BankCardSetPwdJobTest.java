package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.bankcard.bean.PwdSetData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.bankcard.resources.ViewResourceIds;
import app.pay.redirect.ValueHolder;
import host.Start;

/** Setting the pay password of a card bound without its number: one of a single repeated digit refused in the password's words, then typed, confirmed, and its hash handed back to the bind sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class BankCardSetPwdJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** Stands where the bind sheet listens for the password. */
    public static class Sheet {
        final List<String> passwords = new ArrayList<>();

        @Subscribe
        public void onPassWordReceiveEvent(ValueHolder event) {
            passwords.add(event.getValue());
        }
    }

    private final Sheet sheet = new Sheet();

    @After
    public void restoreProcessState() throws Exception {
        EventBus.getDefault().unregister(sheet);
    }

    @Test
    public void theConfirmedPasswordGoesBackHashed() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        EventBus.getDefault().register(sheet);
        // as BindWithoutCardNoDialogFragment.openSetPassword starts it
        PwdSetData data = new PwdSetData();
        data.mInputPageType = 1;
        data.mStatusPath = "FAST_PAY_BINDING";
        data.mIsWithoutCardNo = true;
        BankCardSetPwdActivity first = Robolectric.buildActivity(BankCardSetPwdActivity.class,
                new Intent(app, BankCardSetPwdActivity.class).putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", data)).setup().get();
        ((TextView) first.findViewById(ViewResourceIds.pwdEditText)).setText("111111");
        assertEquals("密码不能为相同的数字", ((TextView) first.findViewById(ViewResourceIds.diffTipsText)).getText().toString());
        assertNull("the page stays", Shadows.shadowOf(first).getNextStartedActivity());
        ((TextView) first.findViewById(ViewResourceIds.pwdEditText)).setText("135790");
        Intent confirm = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(BankCardSetPwdActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(first.isFinishing());

        BankCardSetPwdActivity second = Robolectric.buildActivity(BankCardSetPwdActivity.class, confirm).setup().get();
        ((TextView) second.findViewById(ViewResourceIds.pwdEditText)).setText("135790");
        assertTrue(second.isFinishing());
        // SHA-256 of "135790", lower-case hex
        assertEquals(1, sheet.passwords.size());
        assertEquals(64, sheet.passwords.get(0).length());
        assertEquals(com.vivo.wallet.base.utils.HashUtils.sha256("135790"), sheet.passwords.get(0));
    }

    @Test
    public void aPageOpenedWithoutItsPasswordDataCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // a phone neither starts nor resumes a page that finished in onCreate
        ActivityController<BankCardSetPwdActivity> page =
                Robolectric.buildActivity(BankCardSetPwdActivity.class, new Intent(app, BankCardSetPwdActivity.class)).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
