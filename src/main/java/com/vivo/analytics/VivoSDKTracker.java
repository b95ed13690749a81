package com.vivo.analytics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.BaseSingleEvent;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.convert.Configuration2;
import com.vivo.analytics.convert.DbCloser;
import com.vivo.analytics.database.BaseDbHelper.EventColumns;
import com.vivo.analytics.database.EventCache;
import com.vivo.analytics.database.EventDao;
import com.vivo.analytics.database.EventDbHelper;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.trace.TraceEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracker of every app id: events are queued per app id in an {@link EventCache} until the
 * app id is initialized, then stored in the app id's event table of the single event database
 * (EventDbHelper) through its EventDao, packed a chunk at a time into one JSON packet per kind (single or trace) and
 * posted to the upload address that the app id's config gives. Immediate events go out at once;
 * delayed ones wait for a full chunk, {@link #manualReport} or {@link #flush}. A row leaves the
 * table only when the server took its packet, so a failed packet goes out on the next upload.
 */
public final class VivoSDKTracker {
    private static final String TAG = "VivoSDKTracker";
    /** Rough memory charged for each queued event. */
    private static final int EVENT_SIZE = 512;
    private static final int DELAY_CHUNK = 20;
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_TRACE = 2;

    private static final Config global = new Config.Builder().build();
    private static final Map<String, AppState> apps = new HashMap<>();
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vivo-tracker-upload");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile String userTag = "";

    private VivoSDKTracker() {
    }

    static final class AppState {
        String appId;
        final Config config = new Config.Builder().build();
        final EventCache<Event> immediate;
        final EventCache<Event> delayed;
        String versionName;
        boolean initialized;
        /** The app id's event table, opened by init under the context that init was given. */
        EventDbHelper.SingleEventDbHelper store;
        /** The calls on that table. */
        EventDao events;

        AppState(String appId) {
            this.appId = appId;
            immediate = new EventCache<>(appId, TAG);
            delayed = new EventCache<>(appId, TAG);
        }
    }

    static synchronized AppState state(String appId) {
        AppState state = apps.get(appId);
        if (state == null) {
            state = new AppState(appId);
            apps.put(appId, state);
        }
        return state;
    }

    /** Gives what was set and queued under one app id to another, which has none yet. */
    static synchronized void rename(String from, String to) {
        AppState state = apps.containsKey(to) ? null : apps.remove(from);
        if (state != null && !apps.containsKey(to)) {
            state.appId = to;
            apps.put(to, state);
        }
    }

    public static void init(Context context, String appId, String versionName) {
        AppState state;
        synchronized (VivoSDKTracker.class) {
            state = state(appId);
            state.versionName = versionName;
            state.initialized = true;
            if (state.store != null) {
                state.store.close();
            }
            state.store = new EventDbHelper.SingleEventDbHelper(context, appId, new AppInfo(context));
            state.events = new Configuration2.ServiceContainerBuilder(context).setAppId(appId).build().finish()
                    .register(EventDao.class, state.store, null);
        }
        Logger.debug(TAG, "init appId:" + appId + " version:" + versionName);
        upload(state, true);
    }

    public static synchronized void setConfig(String appId, Config config) {
        state(appId).config.merge(config);
    }

    public static void setAppIdConfig(String appId, AppIdConfig config) {
        setConfig(appId, config);
    }

    static synchronized void setGlobalConfig(Config config) {
        global.merge(config);
    }

    static void setUserTag(String tag) {
        userTag = tag == null ? "" : tag;
    }

    public static void onImmediateEvent(String appId, Event event) {
        AppState state = enqueue(appId, event, true);
        if (state != null) {
            upload(state, true);
        }
    }

    public static void onDelayEvent(String appId, Event event) {
        AppState state = enqueue(appId, event, false);
        if (state != null) {
            uploader.execute(() -> {
                SQLiteDatabase db = persist(state, false);
                if (db != null && stored(db, state, false) >= DELAY_CHUNK) {
                    send(state, false);
                }
            });
        }
    }

    /** Sends every event of the app id that is still queued, delayed ones included. */
    public static void manualReport(String appId) {
        AppState state;
        synchronized (VivoSDKTracker.class) {
            state = apps.get(appId);
        }
        if (state != null) {
            upload(state, true);
            upload(state, false);
        }
    }

    public static void flush(String appId) {
        manualReport(appId);
    }

    /** Events of an app id whose reporting is off, or with no event id, are dropped. */
    private static synchronized AppState enqueue(String appId, Event event, boolean immediate) {
        if (event == null || event.getEventId() == null || event.getEventId().isEmpty()) {
            return null;
        }
        AppState state = state(appId);
        if (!global.isReportEnable() || !state.config.isReportEnable()) {
            Logger.debug(TAG, "report disabled, drop " + event.getEventId());
            return null;
        }
        event.setUserId(userTag);
        (immediate ? state.immediate : state.delayed).add(event, EVENT_SIZE);
        return state;
    }

    private static void upload(AppState state, boolean immediate) {
        uploader.execute(() -> send(state, immediate));
    }

    /**
     * Stores the events queued in memory in the app id's table (marks: 1 immediate, 0 delayed);
     * the table's database, or null while the app id is not initialized.
     */
    private static SQLiteDatabase persist(AppState state, boolean immediate) {
        List<Event> queued;
        EventDbHelper.SingleEventDbHelper store;
        EventDao events;
        synchronized (VivoSDKTracker.class) {
            if (!state.initialized || state.store == null) {
                return null;
            }
            queued = (immediate ? state.immediate : state.delayed).drain();
            store = state.store;
            events = state.events;
        }
        try {
            // the file is shared by every app id: each one's table is made on first use
            store.createEventTable(store.getWritableDatabase(), state.appId);
            List<EventPacket> packets = new ArrayList<>();
            for (Event event : queued) {
                String data = item(event).toString();
                EventPacket packet = EventPacket.create();
                packet.setEventId(event.getEventId());
                packet.setContent(data);
                packet.setCategory(event instanceof TraceEvent ? TYPE_TRACE : TYPE_SINGLE);
                packet.setOriginType(event.getOriginType());
                packet.setCreateTime(event.getCreateTime());
                packet.setLength(data.length());
                packet.setMarks(immediate ? 1 : 0);
                packets.add(packet);
            }
            List<EventPacket> stored = packets.isEmpty() ? packets
                    : events.insertEvents(state.appId, packets, state.appId).execute();
            if (stored == null || stored.size() < packets.size()) {
                Logger.error(TAG, "store events of " + state.appId + " failed");
            }
            // each call of the EventDao closes the database after it: the caller opens it again
            return store.getWritableDatabase();
        } catch (Exception e) {
            Logger.error(TAG, "store events of " + state.appId + " failed", e);
            return null;
        }
    }

    private static String table(AppState state) {
        return EventColumns.TABLE_NAME + EventDbHelper.SingleEventDbHelper.tableSuffix(state.appId);
    }

    static int stored(SQLiteDatabase db, AppState state, boolean immediate) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table(state) + " WHERE marks = ?",
                new String[]{immediate ? "1" : "0"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            DbCloser.close(cursor);
        }
    }

    /** Sends the stored events of one kind a chunk at a time, until none is left or one fails. */
    private static void send(AppState state, boolean immediate) {
        if (persist(state, immediate) == null) {
            return;
        }
        while (true) {
            SQLiteDatabase db = state.store.getWritableDatabase();
            List<Long> ids = new ArrayList<>();
            List<JSONObject> singles = new ArrayList<>();
            List<JSONObject> traces = new ArrayList<>();
            List<Long> singleIds = new ArrayList<>();
            List<Long> traceIds = new ArrayList<>();
            Cursor cursor = db.query(table(state), new String[]{EventColumns.COLUMN_ID, EventColumns.COLUMN_DATA,
                            EventColumns.COLUMN_DATA_TYPE}, "marks = ?", new String[]{immediate ? "1" : "0"},
                    null, null, EventColumns.COLUMN_ID + " ASC", String.valueOf(DELAY_CHUNK));
            try {
                while (cursor.moveToNext()) {
                    boolean trace = cursor.getInt(2) == TYPE_TRACE;
                    try {
                        (trace ? traces : singles).add(new JSONObject(cursor.getString(1)));
                        (trace ? traceIds : singleIds).add(cursor.getLong(0));
                    } catch (JSONException e) {
                        ids.add(cursor.getLong(0));
                    }
                }
            } finally {
                DbCloser.close(cursor);
            }
            if (singles.isEmpty() && traces.isEmpty() && ids.isEmpty()) {
                return;
            }
            boolean failed = false;
            if (!singles.isEmpty()) {
                if (post(state, singles, false, immediate)) {
                    ids.addAll(singleIds);
                } else {
                    failed = true;
                }
            }
            if (!traces.isEmpty()) {
                if (post(state, traces, true, immediate)) {
                    ids.addAll(traceIds);
                } else {
                    failed = true;
                }
            }
            for (Long id : ids) {
                state.events.deleteEventById(state.appId, id.intValue(), state.appId).execute();
            }
            if (failed) {
                return;
            }
        }
    }

    /** Packs the events into one packet and posts it; true when the server took it. */
    private static boolean post(AppState state, List<JSONObject> events, boolean trace, boolean immediate) {
        String url;
        JSONObject packet;
        synchronized (VivoSDKTracker.class) {
            url = state.config.getUploadUrl(trace, immediate);
            if (url == null) {
                url = global.getUploadUrl(trace, immediate);
            }
            if (url == null) {
                Logger.debug(TAG, "no upload url for " + state.appId);
                return false;
            }
            try {
                packet = pack(state, events, trace);
            } catch (JSONException e) {
                Logger.error(TAG, "pack failed", e);
                return true;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(packet.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                    // the answer's body is not used
                }
            }
            Logger.debug(TAG, "upload " + events.size() + " events of " + state.appId + " to " + url + ": " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.warn(TAG, "upload to " + url + " failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One event as its packet lists it. */
    static JSONObject item(Event event) {
        JSONObject item = new JSONObject();
        try {
            item.put("event_id", event.getEventId());
            item.put("event_time", String.valueOf(event.getCreateTime()));
            item.put("userid", event.getUserId());
            if (event instanceof BaseSingleEvent) {
                item.put("start_time", ((BaseSingleEvent) event).getStartTime());
                item.put("duration", ((BaseSingleEvent) event).getDuration());
            }
            if (event instanceof TraceEvent) {
                item.put("event_type", ((TraceEvent) event).getEventType());
                Map<String, String> pierceParams = ((TraceEvent) event).getCommitPierceParams();
                if (pierceParams != null) {
                    item.put("preparams", new JSONObject(pierceParams));
                }
            }
            if (event.getParams() != null) {
                item.put("params", new JSONObject(event.getParams()));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "pack " + event.getEventId() + " failed", e);
        }
        return item;
    }

    static JSONObject pack(AppState state, List<JSONObject> items, boolean trace) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.put(item);
        }
        JSONObject packet = new JSONObject();
        packet.put("appId", state.appId);
        packet.put("version", state.versionName);
        packet.put("identifiers", state.config.getIdentifiers());
        packet.put(trace ? "session" : "tasks", list);
        return packet;
    }
}
