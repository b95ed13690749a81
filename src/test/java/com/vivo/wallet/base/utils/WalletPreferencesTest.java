package com.vivo.wallet.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.ic.BaseLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet preferences file that the red packet announcement keeps its close time in. */
@RunWith(RobolectricTestRunner.class)
public class WalletPreferencesTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BaseLib.init(context, "WalletPreferencesTest");
    }

    @Test
    public void keepsTheRedPacketAnnouncementCloseTimeInTheWalletFile() {
        String key = "com.vivo.wallet.spkey.RED_PACKET_CLOSE_ANNOUNCEMENT_TIME";
        assertEquals(0L, WalletPreferences.getInstance().getLong(key, 0));
        WalletPreferences.getInstance().putLong(key, 1700000000000L);
        assertEquals(1700000000000L, WalletPreferences.getInstance().getLong(key, 0));
        assertEquals(1700000000000L, RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.vivo.wallet_preferences", Context.MODE_PRIVATE).getLong(key, 0));
    }
}
