package com.vivo.wallet.base.account.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.account.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeDialogTest {

    /** The confirm button of the shown dialog turns on only once the code field holds six digits. */
    @Test
    public void sixTypedDigitsEnableConfirm() {
        // the app's start does this before any screen opens
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        // The dialog is a fragment dialog, so it needs a FragmentActivity's fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmsCodeDialog smsCodeDialog = new SmsCodeDialog();
        smsCodeDialog.show(activity.getSupportFragmentManager(), "sms");
        // show only schedules the fragment commit; running the looper makes getDialog return the
        // shown dialog.
        ShadowLooper.idleMainLooper();
        Dialog dialog = smsCodeDialog.getDialog();
        TextView code = dialog.findViewById(ViewIds.viewId26);
        View confirm = dialog.findViewById(ViewIds.viewId36);

        // Five digits, one short of six, keep the button off.
        code.setText("12345");
        assertFalse(confirm.isEnabled());
        code.setText("123456");
        assertTrue(confirm.isEnabled());
        // Once enabled the button is also drawn fully opaque.
        assertEquals(1.0f, confirm.getAlpha(), 0f);
    }
}
