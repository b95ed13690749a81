package app.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.melmera.MelmeRaConfig;
import app.melmera.MelmeRaUtils;

/**
 * The wallet tells the system settings search which of its rows may be found: the card bag rows of
 * MelmeRaConfig and the pay rows, less those that the user's state hides.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchIndexUpdaterTest {

    @Test
    public void withoutSecurityConsentOnlyThePayAndCardRowsAreIndexed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());

        SearchIndexUpdater.notifyIndexKeyChanges();
        long end = System.currentTimeMillis() + 5000;
        while (resolver.getUpdateStatements().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(1, resolver.getUpdateStatements().size());
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals("content://com.android.settings.intelligence.SearchIndexDataProvider/", update.getUri().toString());
        JSONObject keys = new JSONObject(update.getWhere()).getJSONObject("update_apps_search_index_keys");
        assertEquals(app.getPackageName(), keys.getString("package"));
        // No NFC on this device: the card bag offers bank cards only.
        assertEquals("[raldador, red_packet, transction_record, wallet_pay_type, bag_type, 104, add_104]",
                list(keys.getJSONArray("index_keys")).toString());
        assertEquals("[book_keep, double_click_power, swipe_verify_pwd, wallet_all_setting]",
                list(keys.getJSONArray("nonindex_keys")).toString());
    }

    @Test
    public void everySearchLabelLeadsToAListedRow() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        MelmeRaConfig config = MelmeRaConfig.getInstance();
        Map<String, String> labels = config.getLabelMap();

        assertEquals("104", labels.get("Bank cards"));
        assertEquals("add_104", labels.get("Add bank card"));
        assertEquals(config.getTypeCodes().size(), labels.size());
        assertTrue(config.getTypeCodes().containsAll(labels.values()));
    }

    @Test
    public void onAMiniCardPhoneTheSearchOffersTheCardRowsThePageShows() {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        // NFC through a mini card, without the low cost bus: the card bag page shows the 101 row, not 102
        ShadowSystemProperties.override("ro.vivo.nfc.support.minicard", "true");
        List<String> cardRows = new ArrayList<>();
        for (MelmeRaModuleBean row : MelmeRaUtils.buildMelmeRaModules(app, false)) {
            cardRows.add(row.cardModuleType);
        }
        assertEquals("[101]", cardRows.toString());
        // the settings are read once a process, on such a phone
        MelmeRaConfig config = ReflectionHelpers.callConstructor(MelmeRaConfig.class);

        List<String> codes = config.getTypeCodes();
        assertTrue(codes.toString(), codes.containsAll(Arrays.asList("101", "add_101")));
        assertFalse(codes.toString(), codes.contains("102"));
        assertEquals(new HashSet<>(codes), new HashSet<>(config.getLabelMap().values()));
    }

    private static List<String> list(JSONArray array) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }
}
