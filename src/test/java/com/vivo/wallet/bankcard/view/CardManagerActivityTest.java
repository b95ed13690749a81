package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import host.Start;

/** Managing a bound card: its page shows the bank's numbers, the card row leads to unbinding, which asks for the password first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardManagerActivityTest {

    @Test
    public void theCardRowLeadsToUnbindingBehindThePassword() throws InterruptedException {
        Start.boot(RuntimeEnvironment.getApplication());
        // No wallet phone extra is given, which is why the phone button is expected to be GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardManagerActivity.class)
                .putExtra("com.vivo.wallet.ikey.cardNo", "6222020200112345678")
                .putExtra("com.vivo.wallet.ikey.bankcard_tel", "95588");
        CardManagerActivity manager = Robolectric.buildActivity(CardManagerActivity.class, intent).setup().get();
        WalletButton tel = manager.findViewById(R.id.bindcard_manage_tel_button);
        // Compared through the same format resource, so a change in wording does not break the
        // test.
        assertEquals(manager.getString(R.string.bindcard_manage_tel_format, "95588"), tel.getButtonTextView().getText().toString());
        assertEquals("no wallet number was given", android.view.View.GONE, manager.findViewById(R.id.bindcard_manage_phone_button).getVisibility());

        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        manager.findViewById(R.id.bindcard_manage_card_list).performClick();
        // The unbind page is started for a result, so it is read from the result list.
        Intent unbind = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(UnbindCardManageActivity.class.getName(), unbind.getComponent().getClassName());
        assertEquals("6222020200112345678", unbind.getStringExtra("BANK_CARD_NO"));

        UnbindCardManageActivity page = Robolectric.buildActivity(UnbindCardManageActivity.class, unbind).setup().get();
        Thread.sleep(1100); // taps on any two buttons within a second count as one
        page.findViewById(R.id.bindcard_unbind_button).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VerifyPwdActivity.class.getName(), verify.intent.getComponent().getClassName());
        // The request code is pinned: the password check must be started under 9000.
        assertEquals(9000, verify.requestCode);
        // The page stays open until the password result comes back.
        assertFalse(page.isFinishing());
    }
}
