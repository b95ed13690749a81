package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.analytics.core.utils.AesCipher;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.WalletServer;
import host.Start;

/**
 * The app's own reporting: the start's steps (host.Start.boot) initialize the app's tracker; once the
 * security terms are agreed it gets the stats addresses (DataReporter.updateTrackerConfig, as the start
 * runs it), and an event that a screen tracks is stored in the app's event table and sent to the stats
 * server's stand-in; the server took it, so its row left the table.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReporterJobTest {
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    /** The app's crash collector may take the JVM's default handler, and ends the process on a crash. */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    @Test
    public void anAgreedUsersEventIsStoredAndSentToTheStatsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        DataReporter.updateTrackerConfig();

        DataReporter.trackSingleEvent("00335|242", String.valueOf(System.currentTimeMillis()), "0",
                Collections.singletonMap("apk_type", "1"));
        for (int i = 0; i < 100 && server.state().reportsAccepted() < 1; i++) {
            Thread.sleep(50);
        }
        // the stats server took the packet (events that earlier tests left stored may go with it)
        assertTrue(server.state().reportsAccepted() >= 1);
        // the tracker deletes the sent rows on its own thread once the server has answered
        long stored = storedEvents(app);
        for (int i = 0; i < 100 && stored > 0; i++) {
            Thread.sleep(50);
            stored = storedEvents(app);
        }
        assertEquals(0, stored);
    }

    private static long storedEvents(Application app) {
        String path = app.getDatabasePath("SingleEventDB.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "event_com_vivo_pay", "data LIKE ?",
                    new String[]{"%apk_type%"});
        } finally {
            db.close();
        }
    }

    /** The tracker's stored identifiers: each value is sealed under its own nonce, and reads back. */
    @Test
    public void theSameValueStoredTwiceIsSealedDifferentlyAndReadsBack() throws Exception {
        AesCipher cipher = AesCipher.getInstance(RuntimeEnvironment.getApplication(), "com.vivo.pay");
        String first = cipher.encrypt("device-id-1");
        String second = cipher.encrypt("device-id-1");
        assertNotEquals(first, second);
        assertEquals("device-id-1", cipher.decrypt(first));
        assertEquals("device-id-1", cipher.decrypt(second));
    }
}
