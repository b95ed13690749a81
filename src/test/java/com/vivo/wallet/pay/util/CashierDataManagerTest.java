package com.vivo.wallet.pay.util;

import static org.junit.Assert.assertEquals;

import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The cashier's amounts: the pay way chosen and a coupon change what is still to be paid. */
@RunWith(RobolectricTestRunner.class)
public class CashierDataManagerTest {

    /**
     * In these tests, status 1 marks a coupon that can be used and 0 one that can't.
     */
    private static CouponInfo coupon(String no, int amount, int status) {
        CouponInfo coupon = new CouponInfo();
        coupon.mUserCouponNo = no;
        coupon.mCouponAmount = amount;
        coupon.mStatus = status;
        return coupon;
    }

    private static PayWay payWay(String code) {
        PayWay payWay = new PayWay();
        payWay.setPayWayCode(code);
        return payWay;
    }

    @Test
    public void couponLowersOnlyTheChosenPayWay() {
        OpenPlatformResponse order = new OpenPlatformResponse();
        order.setTradeAmount("10000");
        order.setPayWays(new ArrayList<>(Arrays.asList(payWay("ALIPAY_APP"), payWay("WECHAT_APP"))));
        CashierDataManager cashier = new CashierDataManager();
        cashier.setPlatformResponse(order);
        cashier.selectPayWay(order.getPayWays().get(0));
        // Amounts are in fen. With no coupon, all 10000 is still to pay; a 500 coupon leaves 9500,
        // shown as "95.00" yuan.
        assertEquals(10000, cashier.getDiscount());

        cashier.selectCoupon(coupon("C1", 500, 1));
        assertEquals(9500, cashier.getDiscount());
        assertEquals("95.00", cashier.getRemainingPayableText());

        // The other pay way keeps the whole amount.
        cashier.selectPayWay(order.getPayWays().get(1));
        assertEquals(10000, cashier.getDiscount());

        // A coupon that can't be used takes the discount off again.
        cashier.selectPayWay(order.getPayWays().get(0));
        cashier.selectCoupon(coupon("C2", 800, 0));
        assertEquals(10000, cashier.getDiscount());
    }

    @Test
    public void walletCoinsCoverAtMostWhatTheCouponLeaves() {
        PayWay coins = payWay("WALLET_COIN");
        coins.setBalance("5000");
        coins.setCanUseWalletCoin("5000");
        coins.setWalletCoinScale("2");
        OpenPlatformResponse order = new OpenPlatformResponse();
        order.setTradeAmount("3000");
        order.setPayWays(new ArrayList<>(Arrays.asList(payWay("ALIPAY_APP"), coins)));
        CashierDataManager cashier = new CashierDataManager();
        cashier.setPlatformResponse(order);
        cashier.selectPayWay(order.getPayWays().get(0));
        // 5000 coins at 2 a fen are worth 2500 fen, less than the 3000 to pay.
        assertEquals(2500, cashier.getMaxCoupons());
        // Spending all 2500 fen of coins leaves 3000 - 2500 = 500 to pay.
        cashier.applyWalletCoinAmount(cashier.getMaxCoupons());
        assertEquals(500, cashier.getDiscount());

        // With a coupon of 1000 only 2000 is left, and the coins offered shrink to it.
        cashier.applyWalletCoinAmount(0);
        // The coins are reset to 0 first, so the cap below is worked out from the coupon alone:
        // min(2500, 3000 - 1000) = 2000.
        cashier.selectCoupon(coupon("C1", 1000, 1));
        assertEquals(2000, cashier.getMaxCoupons());
        cashier.applyWalletCoinAmount(cashier.getMaxCoupons());
        // Coins covering the whole 2000 leave nothing to pay, and the text is then "0", not
        // "0.00".
        assertEquals("0", cashier.getRemainingPayableText());
    }
}
