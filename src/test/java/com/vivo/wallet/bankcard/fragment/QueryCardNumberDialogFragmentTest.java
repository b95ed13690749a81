package com.vivo.wallet.bankcard.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.vivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Start;

/** The card number guide sheet, as the card number page shows it: two tabs with the steps of each way, and its own close button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class QueryCardNumberDialogFragmentTest {

    @Test
    public void theSheetShowsTheStepsOfBothWaysAndItsCloseButtonClosesIt() {
        Start.boot(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QueryCardNumberDialogFragment sheet = new QueryCardNumberDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "QueryCardNumberDialogFragment");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());

        List<String> texts = new ArrayList<>();
        Start.collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_title)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_two_title)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_tip)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_step_four)));

        dialog.findViewById(R.id.closeButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }
}
