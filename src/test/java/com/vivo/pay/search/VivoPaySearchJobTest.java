package com.vivo.pay.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.SearchIndexablesContract;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.RomUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Start;

/**
 * The system settings search of ROM 14 finds the wallet's provider by its interface and asks it for its
 * rows: the pay setting entries with their keys, no XML pages, and the keys that the user's state hides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
public class VivoPaySearchJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void forgetTheRomVersion() {
        // osVersion is static and outlives this test. Setting it back to -1f keeps the rom_14.0
        // override below from reaching the next test.
        ReflectionHelpers.setStaticField(RomUtils.class, "osVersion", -1f);
    }

    @Test
    public void theSettingsSearchGetsThePaySettingEntries() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // the app's process runs on a phone of ROM 14, whose settings search indexes apps
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_14.0");
        // The provider instance is kept so its pending handler can be reached at the end.
        VivoPaySearchIndexablesProvider provider = Robolectric.buildContentProvider(VivoPaySearchIndexablesProvider.class).create().get();

        // Exactly one provider in the manifest may declare the search indexables interface.
        List<ResolveInfo> found = app.getPackageManager().queryIntentContentProviders(new Intent(SearchIndexablesContract.PROVIDER_INTERFACE), 0);
        assertEquals(1, found.size());
        ProviderInfo info = found.get(0).providerInfo;
        // The settings search reads only providers that guard their rows with this permission.
        assertEquals(Manifest.permission.READ_SEARCH_INDEXABLES, info.readPermission);
        ContentResolver resolver = app.getContentResolver();
        Uri base = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(info.authority).build();

        // Titles are the keys, so a repeated title would overwrite an earlier row. The size check
        // of 11 therefore also proves the titles are distinct.
        Map<String, String> keys = new LinkedHashMap<>();
        try (Cursor raw = resolver.query(Uri.withAppendedPath(base, SearchIndexablesContract.INDEXABLES_RAW_PATH), SearchIndexablesContract.INDEXABLES_RAW_COLUMNS, null, null, null)) {
            while (raw.moveToNext()) {
                keys.put(raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE), raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEY));
                // Every row opens the same screen through the same action in this package.
                assertEquals("Pay settings", raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_SCREEN_TITLE));
                assertEquals("com.vivo.pay.action.walletpay.setting", raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION));
                assertEquals(app.getPackageName(), raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_PACKAGE));
            }
        }
        assertEquals("wallet_pay_type", keys.get("Pay settings"));
        assertEquals("red_packet", keys.get("Red packets"));
        assertEquals("book_keep", keys.get("Bookkeeping"));
        assertEquals("104", keys.get("Bank cards"));
        assertEquals("add_104", keys.get("Add bank card"));
        assertEquals(keys.toString(), 11, keys.size());

        // The provider has no XML pages to offer and answers this path with null rather than an
        // empty cursor.
        assertNull(resolver.query(Uri.withAppendedPath(base, SearchIndexablesContract.INDEXABLES_XML_RES_PATH), SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS, null, null, null));

        List<String> hidden = new ArrayList<>();
        try (Cursor nonIndexable = resolver.query(Uri.withAppendedPath(base, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH), SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS, null, null, null)) {
            while (nonIndexable.moveToNext()) {
                hidden.add(nonIndexable.getString(SearchIndexablesContract.COLUMN_INDEX_NON_INDEXABLE_KEYS_KEY_VALUE));
            }
        }
        // the security notice not agreed: the pay rows behind it stay out of the search
        assertEquals("[book_keep, double_click_power, swipe_verify_pwd, wallet_all_setting]", hidden.toString());

        // outside the settings process the provider ends its process a second after answering: pending, and taken back here (it would end the test JVM)
        Handler handler = ReflectionHelpers.getField(provider, "handler");
        // The callback must be pending here. Removing everything keeps it from ending the process
        // after the test.
        assertTrue(handler.hasMessagesOrCallbacks());
        handler.removeCallbacksAndMessages(null);
    }
}
