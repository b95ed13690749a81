package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.PageHost;
import host.Start;

/** A page adds a reminder to the phone's calendar: refused without the calendar permission, written with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The phone's calendar: the local account's calendar (id 7), and the rows written to its tables. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Rows per table, keyed by the URI's first path segment, such as events or reminders. Only
         * insert adds to it, so an empty map means nothing was written.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any calendars query gets this one row, so a reminder is always filed under calendar
            // 7. Every other table answers with no rows.
            if ("calendars".equals(uri.getPathSegments().get(0))) {
                MatrixCursor calendars = new MatrixCursor(new String[]{"_id", "account_name", "calendar_access_level"});
                calendars.addRow(new Object[]{7, "Local account", 700});
                return calendars;
            }
            return new MatrixCursor(new String[]{"title", "description", "calendar_id", "begin", "dtstart", "event_id"});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new ArrayList<>());
            table.add(values);
            // The new row's id is its 1-based position in its table: the first event gets id 1,
            // and its reminder refers to it. The query is cleared so the returned URI carries no
            // parameters.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void theReminderIsRefusedWithoutThePermissionAndWrittenWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Registered under the calendar authority, so the page's reads and writes reach this
        // provider.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/repay.html");
        // A fixed instant in milliseconds; dtEnd is one hour later, 3,600,000 ms on.
        long start = 1_900_000_000_000L;
        String reminder = new JSONObject().put("title", "Card repayment").put("description", "Repay 1,280.00")
                .put("dtStart", start).put("dtEnd", start + 3_600_000L).put("remindMinutes", 30).toString();

        // The app holds no calendar permission yet, so this first call must be refused and write
        // nothing.
        JSONObject refused = PageHost.answer(PageHost.call(host, "addCalendarReminder", reminder, 1000));
        assertFalse(refused.getBoolean("result"));
        assertEquals(10001, new JSONObject(refused.getString("data")).getInt("errCode"));
        assertTrue(calendar.tables.isEmpty());

        // The same call is repeated after the grant, so the refusal above can only have come from
        // the missing permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        JSONObject added = PageHost.answer(PageHost.call(host, "addCalendarReminder", reminder, 1000));
        assertTrue(added.getBoolean("result"));
        // 1 is the id the provider hands back for the first inserted event.
        assertEquals(1, new JSONObject(added.getString("data")).getLong("eventId"));
        ContentValues event = calendar.tables.get("events").get(0);
        assertEquals("Card repayment", event.getAsString("title"));
        assertEquals(7L, (long) event.getAsLong("calendar_id"));
        assertEquals(start, (long) event.getAsLong("dtstart"));
        ContentValues alarm = calendar.tables.get("reminders").get(0);
        // The reminder points at the event id the insert handed back, and keeps the page's 30
        // minutes.
        assertEquals(1L, (long) alarm.getAsLong("event_id"));
        assertEquals(30, (int) alarm.getAsInteger("minutes"));
        host.pause().stop().destroy();
    }
}
