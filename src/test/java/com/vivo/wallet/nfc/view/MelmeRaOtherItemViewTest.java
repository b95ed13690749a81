package com.vivo.wallet.nfc.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.Start;

/** The pay settings' double-click row is a switch row: turning it clears the wallet's double-click mark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs it; the app booted here stays out of the other tests' sandbox
public class MelmeRaOtherItemViewTest {

    @Test
    public void doubleClickSwitchClearsTheMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Booted on the application of the activity just built, before the row is made.
        Start.boot(activity.getApplication());
        String mark = "com_vivo_wallet_mark_support_double_click";
        // Set to "1" first, so the click's clearing can be seen.
        Settings.Global.putString(activity.getContentResolver(), mark, "1");
        // The type code double_click_power makes the row a switch row: toggle shown, arrow gone,
        // as asserted below.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTypeCode, "double_click_power")
                .addAttribute(R.attr.itemTitle, "@string/melmera_label_double_click_power")
                .build();
        MelmeRaOtherItemView row = new MelmeRaOtherItemView(activity, attrs);
        WalletMoveBoolButton toggle = row.findViewById(R.id.features_moveBoolButton);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.arrowIcon).getVisibility());

        toggle.performClick();

        // Read back as an empty string, not null: the click writes a value rather than deleting
        // the setting.
        assertEquals("", Settings.Global.getString(activity.getContentResolver(), mark));
    }
}
