package com.vivo.wallet.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.vivo.ic.BaseLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's key-value store, which every part keeps its settings and session values in. */
@RunWith(RobolectricTestRunner.class)
public class WalletStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseLib.init(context, "WalletStoreTest");
    }

    @Test
    public void keepsAndRemovesAValue() {
        WalletStore.putString("member_no", "M-1001", false);
        assertEquals("M-1001", WalletStore.getString("member_no", null, false));
        assertTrue(WalletStore.contains("member_no", false));
        // The wallet file and the app-wide file are two stores.
        assertEquals("none", WalletStore.getString("member_no", "none", true));

        WalletStore.remove("member_no", false);
        assertFalse(WalletStore.contains("member_no", false));
        assertEquals("none", WalletStore.getString("member_no", "none", false));
    }

    @Test
    public void movesAValueOfTheOldPreferencesFileOnFirstRead() {
        SharedPreferences old = context.getSharedPreferences("com.vivo.wallet_preferences", Context.MODE_PRIVATE);
        old.edit().putString("wallet_token", "T-42").commit();

        assertEquals("T-42", WalletStore.getString("wallet_token", null, false));
        assertFalse(old.contains("wallet_token"));
        assertEquals("T-42", WalletStore.getString("wallet_token", null, false));
    }
}
