package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.Start;

/** The bind card guide that the fingerprint setting opens explains why a card is needed, and its button leaves for the bind flow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class PersonAddBankCardActivityTest {

    @Test
    public void theGuideFromTheFingerprintSettingLeadsToTheBindFlow() {
        Start.boot(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonAddBankCardActivity.class)
                .putExtra("is_from_set_finger_tip", true);
        PersonAddBankCardActivity guide = Robolectric.buildActivity(PersonAddBankCardActivity.class, intent).setup().get();

        assertEquals(guide.getString(R.string.bindcard_guide_finger_content),
                ((TextView) guide.findViewById(R.id.bindcard_guide_content)).getText().toString());
        WalletButton bind = guide.findViewById(R.id.bindcard_guide_bind_button);
        assertEquals(guide.getString(R.string.bindcard_guide_bind_button), bind.getButtonTextView().getText().toString());
        bind.performClick();
        assertTrue(guide.isFinishing());
    }
}
