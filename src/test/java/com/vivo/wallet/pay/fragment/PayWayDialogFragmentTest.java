package com.vivo.wallet.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The pay-way dialog: it lists the usable cards and hands on the one the user picks. */
@RunWith(RobolectricTestRunner.class)
public class PayWayDialogFragmentTest {

    /**
     * Every card is a BANK_CARD. Status "1" marks a usable card and "0" the unavailable one the
     * list shows apart.
     */
    private static PayType card(String cardId, String bankName, String status) {
        PayType payType = new PayType();
        payType.setCardId(cardId);
        payType.setBankName(bankName);
        payType.setPaymentWayCode("BANK_CARD");
        payType.setStatus(status);
        return payType;
    }

    @Test
    public void pickingAnotherCardHandsItOn() {
        QueryPayTypeResponse response = new QueryPayTypeResponse();
        QueryPayTypeResponse.Data data = response.new Data();
        PayType first = card("c1", "Bank A", "1");
        PayType second = card("c2", "Bank B", "1");
        data.setPayTypes(new ArrayList<>(Arrays.asList(first, second, card("c3", "Bank C", "0"))));
        response.setData(data);
        Bundle args = new Bundle();
        args.putSerializable("com.vivo.wallet.ikey.paytyperesopnse", response);

        // The app's start gives the wallet's base library its context.
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        PayWayDialogFragment dialog = new PayWayDialogFragment();
        dialog.setArguments(args);
        List<PayType> picked = new ArrayList<>();
        dialog.setCallback(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "PayWayDialogFragment");
        // Idling runs the show transaction, so getDialog() is non-null below.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getDialog().findViewById(PayResourceIds.payWayList);
        // Two usable cards, the add-card row and the unavailable card.
        assertEquals(4, list.getAdapter().getCount());
        // Position 1 is the second usable card. The callback fires at once, with no looper idle,
        // and exactly once.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, picked.size());
        assertSame(second, picked.get(0));
    }
}
