package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.vivo.pay.VivoPayApp;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import host.PageHost;
import host.Start;

/**
 * A page keeps its values in the app's store and asks the app to make its requests to the server; it has the user
 * pick a contact from the phone's contacts and gets her name and number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolsJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aValueThePageStoresIsReadBackUntilItIsRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/guide.html");
        // getDataStorage and removeDataStorage take only the key, so one JSON text serves both.
        String key = new JSONObject().put("key", "guide_seen").toString();

        // Set and remove are sent with 0, because their answers are not read here.
        PageHost.call(host, "setDataStorage", new JSONObject().put("key", "guide_seen").put("value", "step3").toString(), 0);
        JSONObject stored = PageHost.answer(PageHost.call(host, "getDataStorage", key, 1000));
        assertTrue(stored.getBoolean("result"));
        assertEquals("step3", new JSONObject(stored.getString("data")).getString("value"));

        PageHost.call(host, "removeDataStorage", key, 0);
        JSONObject removed = PageHost.answer(PageHost.call(host, "getDataStorage", key, 1000));
        // After removal the value reads as an empty string rather than a missing key, so getString
        // does not throw.
        assertEquals("", new JSONObject(removed.getString("data")).getString("value"));
        host.pause().stop().destroy();
    }

    @Test
    public void thePagesRequestReachesTheServerAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Points the app's requests at the test server, so the page's httpRequest gets a real
        // answer.
        Start.pointAtServer();
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/coins.html");

        JSONObject request = new JSONObject().put("url", "http://wallet.brand.example/financevcoin/h5/query").put("type", "1");
        // 15000 leaves room for the round trip to the server. The local calls use 1000.
        JSONObject reply = PageHost.answer(PageHost.call(host, "httpRequest", request.toString(), 15000));
        assertEquals(200, reply.getInt("httpResponseCode"));
        assertEquals("0", reply.getString("code"));
        assertTrue(reply.toString(), reply.toString().contains("balance"));

        // A url that is no address still gets an answer, and that answer carries httpResponseMsg.
        JSONObject refused = PageHost.answer(PageHost.call(host, "httpRequest", new JSONObject().put("url", "no address").toString(), 1000));
        assertTrue(refused.has("httpResponseMsg"));
        host.pause().stop().destroy();
    }

    /** The phone's contacts: the one row that the contacts app hands back for the picked contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            // Only contact 7, the one the test picks, gets a row. Any other uri gets an empty
            // cursor.
            if ("7".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Lin Wei", "138-0013-8000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void thePagesContactPickGetsThePickedContactsNameAndNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.signInToWallet(app); // she agreed to the security notice: the app may ask for the phone's permissions
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, so the app's query for the picked contact lands
        // on Contacts above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/transfer.html");

        PageHost.call(PageHost.webView(host), "pickContact", "onContact", new JSONObject());
        // The pick goes out as a start for result on the list of phone numbers.
        ShadowActivity.IntentForResult pick = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        // The returned uri ends in 7, which is the id Contacts answers.
        shadowOf(host.get()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));

        JSONObject contact = new JSONObject(PageHost.awaitArgument(PageHost.webView(host), "onContact"));
        assertTrue(contact.getBoolean("result"));
        assertEquals("Lin Wei", contact.getString("name"));
        // The number arrives without the row's dashes: 138-0013-8000 becomes 13800138000.
        assertEquals("13800138000", contact.getString("phonenum"));
        host.pause().stop().destroy();
    }
}
