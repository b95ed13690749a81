package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.Start;

/**
 * The bind card guide (/bankcard/to_bind_card_guide), as the fingerprint setting opens it, explains why a card is
 * needed, and its button leaves for the bind flow (/bankcard/bindcard_activity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class PersonAddBankCardActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theGuideFromTheFingerprintSettingLeadsToTheBindFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the routes ask for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        // The flag is what the fingerprint setting passes, and the guide text checked below is the
        // one for that source.
        ARouter.getInstance().build("/bankcard/to_bind_card_guide").withBoolean("is_from_set_finger_tip", true).navigation();
        Intent opened = CardBindPreJobTest.nextStarted(app);
        assertEquals(PersonAddBankCardActivity.class.getName(), opened.getComponent().getClassName());
        PersonAddBankCardActivity guide = Robolectric.buildActivity(PersonAddBankCardActivity.class, opened).setup().get();

        assertEquals(guide.getString(R.string.bindcard_guide_finger_content),
                ((TextView) guide.findViewById(R.id.bindcard_guide_content)).getText().toString());
        WalletButton bind = guide.findViewById(R.id.bindcard_guide_bind_button);
        // The label sits in the button's inner TextView, not on the WalletButton itself.
        assertEquals(guide.getString(R.string.bindcard_guide_bind_button), bind.getButtonTextView().getText().toString());
        bind.performClick();
        // The one tap both closes the guide and opens the bind flow.
        assertTrue(guide.isFinishing());
        Intent bindFlow = CardBindPreJobTest.nextStarted(app);
        assertEquals(CardBindPreActivity.class.getName(), bindFlow.getComponent().getClassName());
        // The default is 0, so a missing extra fails against the expected source 19.
        assertEquals(19, bindFlow.getIntExtra("BindCardSourceKey", 0));
    }
}
