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

import java.lang.reflect.Field;
import java.util.Map;

/** The wallet's key-value store, which every part keeps its settings and session values in. */
@RunWith(RobolectricTestRunner.class)
public class WalletStoreTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // BaseLib is set up with this test's application before any store call.
        BaseLib.init(context, "WalletStoreTest");
        // WalletStore keeps the files it opened for the process, and each test has a new
        // application: files that an earlier test opened are forgotten.
        Field cache = WalletStore.class.getDeclaredField("preferencesCache");
        // The field is private and static, so get(null) reads it with no instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void keepsAndRemovesAValue() {
        // The last argument picks the store: false the wallet file, true the app-wide one, as the
        // check below shows.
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
        // Written with commit, so the write has finished before the read below.
        SharedPreferences old = context.getSharedPreferences("com.vivo.wallet_preferences", Context.MODE_PRIVATE);
        old.edit().putString("wallet_token", "T-42").commit();

        // The first read finds nothing in the wallet file, takes the value from the old file and
        // removes it there.
        assertEquals("T-42", WalletStore.getString("wallet_token", null, false));
        assertFalse(old.contains("wallet_token"));
        // A second read still returns it, now from the wallet file alone.
        assertEquals("T-42", WalletStore.getString("wallet_token", null, false));
    }
}
