package com.vivo.wallet.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.CouponInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.expiry.NotifyData;
import app.pay.model2.CouponSelection;

/** The coupon sheet: it lists the order's coupons and tells the cashier which one was picked. */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    /**
     * Amounts are in fen. Every coupon gets the same type 2 and status 1, so they differ only by
     * number and amount.
     */
    private static CouponInfo coupon(String no, int amount) {
        CouponInfo coupon = new CouponInfo();
        coupon.mUserCouponNo = no;
        coupon.mCouponName = "Coupon " + no;
        coupon.mCouponAmount = amount;
        coupon.mCouponType = 2;
        coupon.mStatus = 1;
        return coupon;
    }

    @Test
    public void pickingACouponTellsTheCashier() {
        ArrayList<CouponInfo> coupons = new ArrayList<>();
        coupons.add(coupon("C1", 500));
        coupons.add(coupon("C2", 800));
        Bundle args = new Bundle();
        args.putParcelableArrayList("cashiercouponlist", coupons);
        // "C1" is passed as the coupon already chosen; the click below picks "C2".
        args.putString("cashiercouponno", "C1");

        // The app's start gives the wallet's base library its context.
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponFragment sheet = new CouponFragment();
        sheet.setArguments(args);
        List<NotifyData> sent = new ArrayList<>();
        sheet.setNotifyListener(sent::add);
        sheet.show(activity.getSupportFragmentManager(), "CouponFragment");
        // Idling runs the show transaction, so getDialog() is non-null below.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.getDialog().findViewById(ResourceIds.list);
        // Two coupons and the "no coupon" row.
        assertEquals(3, list.getAdapter().getItemCount());
        // RecyclerView binds view holders only after a layout. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Position 1 maps to coupons.get(1), so the coupon rows start at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("selectCoupon", sent.get(0).getActionType());
        // The selection must carry the very instance placed in the arguments, not an equal copy.
        assertSame(coupons.get(1), ((CouponSelection) sent.get(0).getObject()).selectedCoupon);
    }
}
