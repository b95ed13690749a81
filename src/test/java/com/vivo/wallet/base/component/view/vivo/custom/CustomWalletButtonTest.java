package com.vivo.wallet.base.component.view.vivo.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res3.IdRes2;

@RunWith(RobolectricTestRunner.class)
public class CustomWalletButtonTest {

    @Test
    public void thePayButtonShowsItsLoadingStateWhilePayingAndGivesBackItsTextAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWalletButton button = new CustomWalletButton(activity);
        button.setText("Pay");
        button.setLoadingType(0);

        // as the cashier's pay sheet does when its confirm button is pressed, then dismissed
        button.startAnimation();
        assertTrue(button.isAnimating());
        assertEquals("正在加载", button.getButtonTextView().getText().toString());
        assertEquals(View.VISIBLE, button.findViewById(IdRes2.buttonLoading).getVisibility());

        button.restartAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isAnimating());
        assertEquals("Pay", button.getButtonTextView().getText().toString());
        assertEquals(View.GONE, button.findViewById(IdRes2.buttonLoading).getVisibility());
    }

    @Test
    public void roundingTheButtonsCornersLeavesItsOutlineWidthAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWalletButton button = new CustomWalletButton(activity);
        button.setStrokeWidth(3);

        button.setFillet(40);

        assertEquals(3.0f, button.getStrokeWidth(), 0.0f);
    }
}
