package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vivo.pay.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.event2.BillDetailItem;
import host.Start;

/** The add card page shows its add card block and closes once a card is bound (the bind event that BindCardHelper posts). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class AddBankCardActivityTest {

    @Test
    public void closesWhenACardIsBound() {
        Start.boot(RuntimeEnvironment.getApplication());
        ActivityController<AddBankCardActivity> controller = Robolectric.buildActivity(AddBankCardActivity.class).setup();
        AddBankCardActivity page = controller.get();
        assertNotNull("the add card fragment is shown", page.findViewById(R.id.bindCardLayout));
        assertFalse(page.isFinishing());

        EventBus.getDefault().post(new BillDetailItem(true, "0"));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
