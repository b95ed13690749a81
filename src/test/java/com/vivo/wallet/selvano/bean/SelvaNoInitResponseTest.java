package com.vivo.wallet.selvano.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The pay ways that the signing page offers, read from the sign init answer. */
@RunWith(RobolectricTestRunner.class)
public class SelvaNoInitResponseTest {
    /**
     * Three ways are in the answer. Only the two named ones are expected on the page.
     */
    private static final String INIT = "{\"code\":\"0\",\"cashierStyle\":2,\"payWays\":["
            + "{\"paymentWayCode\":\"WECHAT_CONTRACT\",\"paymentWayName\":\"WeChat\","
            + "\"defaultCoupon\":{\"couponId\":\"C1\",\"userCouponNo\":\"U1\",\"couponAmount\":\"100\"}},"
            + "{\"paymentWayCode\":\"UNIFY_CONTRACT_QR_PAY\",\"paymentWayName\":\"QR\"},"
            + "{\"paymentWayCode\":\"ALIPAY_CONTRACT\",\"paymentWayName\":\"Alipay\"}]}";

    @Test
    public void contractWaysAreShownInOrderWithTheirCoupon() {
        // The pay types also hold the page's QR bitmaps, which a desktop JVM's Gson can't reflect on.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // No field is skipped by name. Only values of the Bitmap class are excluded.
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return clazz == Bitmap.class;
            }
        }).create();
        SelvaNoInitResponse response = gson.fromJson(INIT, SelvaNoInitResponse.class);

        List<SelvaNoType> shown = response.getShowPayTypes();

        // UNIFY_CONTRACT_QR_PAY is left out of the shown list. The other two keep the answer's
        // order, and the default coupon stays with its way.
        assertEquals(2, shown.size());
        assertEquals("WECHAT_CONTRACT", shown.get(0).getPaymentWayCode());
        assertEquals("U1", shown.get(0).getDefaultCoupon().getUserCouponNo());
        assertEquals("ALIPAY_CONTRACT", shown.get(1).getPaymentWayCode());
        // With two ways shown, the page is not in single-way mode.
        assertFalse(response.isOnlyPayType());
    }
}
