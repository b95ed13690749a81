package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.vivo.pay.VivoPayApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import host.Start;

/**
 * Below Android 15 a bank card held to the phone on the card number page reaches it through NfcResultDelegateActivity:
 * the delegate hands the tag on and closes, and the page asks TransResultActivity before it reads the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class NfcResultDelegateJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aTagReachesTheCardNumberPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signIn(app);
        CardNumberInputActivity page = Robolectric.buildActivity(CardNumberInputActivity.class).setup().get();
        // Tag has no public constructor, so its hidden factory is called by reflection with an id,
        // a tech list with one extras Bundle per tech entry, and a cookie.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}), ClassParameter.from(int[].class, new int[]{3}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 0L));

        // the target of the page's NFC dispatch below Android 15
        Intent dispatched = new Intent(app, NfcResultDelegateActivity.class).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // The dispatch must resolve through the manifest. Without this check, the delegate built
        // below would pass even if it were undeclared.
        assertNotNull(app.getPackageManager().resolveActivity(dispatched, 0));
        // Only create() runs, since the delegate is expected to finish there.
        NfcResultDelegateActivity delegate = Robolectric.buildActivity(NfcResultDelegateActivity.class, dispatched).create().get();
        assertTrue(delegate.isFinishing());

        // The request shows on the card number page's shadow, so the tag was passed on to that
        // page and not handled by the delegate.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TransResultActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The request code is fixed at 10, so changing it on the page breaks this check.
        assertEquals(10, asked.requestCode);
    }
}
