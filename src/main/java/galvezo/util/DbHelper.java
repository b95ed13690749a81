package galvezo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.galvezo.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The points SDK's database: table history_action holds the actions already reported, one row
 * each (action_id, event_id, open_id, timestamp, unique_period, params), so that an action that is
 * unique within a day, week or month is not reported again after a restart.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * One file holds every table; a table added later means raising DB_VERSION, because onCreate
     * runs only when this file is first made.
     */
    private static final String DB_NAME = "galvezo_action.db";
    private static final int DB_VERSION = 1;
    /**
     * Volatile for the double-checked lock below: the second null check inside the lock keeps two
     * threads from each building a helper.
     */
    private static volatile DbHelper instance;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    // The application context keeps the process-wide helper from holding on to an
                    // activity.
                    instance = new DbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS history_action (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "action_id TEXT, event_id TEXT, open_id TEXT, timestamp INTEGER, unique_period INTEGER, params TEXT)");
    }

    /**
     * With DB_VERSION still 1 this never runs; once the version is raised, an old file keeps the
     * table that onCreate first made.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies every row of the cursor; a null cursor gives an empty list.
     */
    public static List<ContentValues> resolveQueryValues(Cursor cursor) {
        List<ContentValues> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        // Reads from the cursor's current position, so rows it has already moved past are left
        // out. The cursor stays open; closing it is the caller's job.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            rows.add(values);
        }
        return rows;
    }

    public void saveActions(SQLiteDatabase db, List<ActionBean> actions) {
        if (actions == null) {
            return;
        }
        for (ActionBean action : actions) {
            // Null entries are skipped. Each row is its own insert here, so any transaction is up
            // to the caller's db.
            if (action != null) {
                db.insert("history_action", null, action.toContentValues());
            }
        }
    }

    public void deleteAction(SQLiteDatabase db, String actionId, String openId) {
        db.delete("history_action", "action_id = ? AND open_id = ?", new String[]{actionId, openId});
    }

    /**
     * Drops the rows whose unique period has ended: period 1 before today, 3 before this week, 2
     * before this month, and any unknown period. Period 0 rows never expire.
     */
    public void clearExpiredRecords(SQLiteDatabase db) {
        // One instant feeds all three bounds, so day, week and month are cut at the same moment.
        long now = System.currentTimeMillis();
        // By SQL rules a row whose unique_period is NULL fails every test here, NOT IN included,
        // so it is kept.
        db.delete("history_action",
                "(unique_period = 1 AND timestamp < ?) OR (unique_period = 3 AND timestamp < ?)"
                        + " OR (unique_period = 2 AND timestamp < ?) OR unique_period NOT IN (0, 1, 2, 3)",
                new String[]{String.valueOf(DateTimeUtils.startOfDay(now)),
                        String.valueOf(DateTimeUtils.startOfWeek(now)),
                        String.valueOf(DateTimeUtils.startOfMonth(now))});
    }

    /**
     * lastTimestamps maps an event id to the newest record that the in-memory history let go of
     * (it keeps 100 per action and event); that record and the older ones leave the table too.
     */
    public void trimOverflowRecords(SQLiteDatabase db, String actionId, String openId, Map<String, Long> lastTimestamps) {
        if (lastTimestamps == null) {
            return;
        }
        for (Map.Entry<String, Long> entry : lastTimestamps.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // "<=" deletes the named record as well as the older ones: with value 1700, rows at
            // 1700 and 1650 go and 1701 stays.
            db.delete("history_action", "action_id = ? AND open_id = ? AND event_id = ? AND timestamp <= ?",
                    new String[]{actionId, openId, entry.getKey(), String.valueOf(entry.getValue())});
        }
    }
}
