package com.vivo.wallet.pay.component;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.CashierDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The cashier's discount rows: the order's original price and the coupon taken off show their amounts. */
@RunWith(RobolectricTestRunner.class)
public class CashierDiscountLayoutTest {

    @Test
    public void theOriginalPriceAndTheCouponShowTheirAmounts() {
        // Nothing boots the app here, so the base library gets its context before any view is
        // built.
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        PayWay alipay = new PayWay();
        alipay.setPayWayCode("ALIPAY_APP");
        OpenPlatformResponse order = new OpenPlatformResponse();
        // The trade amount is in fen: "10000" shows as "Original price ¥100.00".
        order.setTradeAmount("10000");
        order.setPayWays(new ArrayList<>(Collections.singletonList(alipay)));
        CashierDataManager cashier = new CashierDataManager();
        cashier.setPlatformResponse(order);
        cashier.selectPayWay(alipay);

        CashierDiscountLayout layout = new CashierDiscountLayout(activity);
        // setData must come before refreshPayType, which reads the selected pay way from the
        // cashier data set here.
        layout.setData(cashier, order.getTradeAmount());
        layout.setAttachActivity(activity);
        // Notifications are ignored; only the shown text is checked.
        layout.setNotifyListener(notify -> { });
        layout.refreshPayType(cashier.getSelectedPayWay());
        assertEquals("Original price ¥100.00", ((TextView) layout.findViewById(PayIds.origin_price)).getText().toString());

        CouponInfo coupon = new CouponInfo();
        coupon.mUserCouponNo = "C1";
        // A coupon amount of 500 fen shows as "-¥5.00".
        coupon.mCouponAmount = 500;
        coupon.mStatus = 1;
        layout.refreshCouponShow(coupon);
        assertEquals("-¥5.00", ((TextView) layout.findViewById(PayIds.coupon_amount)).getText().toString());
    }
}
