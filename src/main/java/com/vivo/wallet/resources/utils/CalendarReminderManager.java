/*
 * Manages reminders in the Android system calendar through its content provider: it finds or
 * creates a calendar, adds events with optional alerts and extra properties, and deletes, queries,
 * updates and parses events. A public add call first checks calendar permissions through the
 * PermissionManager made in the constructor. It then resolves a calendar id, reuses an event that
 * matches title, description, calendar and start time within 59 seconds, or inserts one. Only
 * after that does it attach a reminder row and, for remind mode 1, an extended property. Most
 * writes go in as a sync adapter for the fixed local account name and type, which SyncUriBuilder
 * appends to the URIs. The listener and callback interfaces carry results: provider failures reach
 * them as error strings, while thrown exceptions are mostly caught and only logged.
 */
package com.vivo.wallet.resources.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.permission.PermissionManager;
import res.StringIds;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.SystemCalendarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarReminderManager implements PermissionManager.PermissionCallback {
    /**
     * Both permissions are checked together through hasPermissions before any event is added, so
     * holding only one of them counts as not granted.
     */
    public static final String[] CALENDAR_PERMISSIONS = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Account name used for every calendar lookup and event insert from the public add path, and
     * as the fallback when an empty account name is passed in.
     */
    private static final String ACCOUNT_NAME = "Local account";
    /**
     * Account type sent with every sync-adapter URI, both here and in SyncUriBuilder, so rows
     * written as sync adapter belong to the account made of this type and the given or default
     * name.
     */
    private static final String ACCOUNT_TYPE = "LOCAL";

    /**
     * Stays null when the constructor gets a null activity; addCalendarEventRemind then returns at
     * its permission check without calling the listener.
     */
    private PermissionManager permissionHelper;

    public CalendarReminderManager(Activity activity) {
        if (activity == null) {
            return;
        }
        // The helper must exist before checkCalendarPermission runs, because that method calls
        // setCallback on it.
        permissionHelper = new PermissionManager(activity);
        checkCalendarPermission();
    }

    /**
     * 需要日历权限 {@link Manifest.permission#WRITE_CALENDAR}
     */
    private long insertLocalCalendar(Context context, String accountName) {
        // The device's current default zone becomes the calendar's time zone at creation time; a
        // later zone change does not update this row.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                AppVariant.isFengRongPackage() ? context.getString(StringIds.calendarDisplayName) : "钱包");
        // The values mark the calendar as visible, owner-level access and synced, so events added
        // to it show up and can be edited.
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // Inserting a calendar row needs sync-adapter mode, so the URI carries
        // caller_is_syncadapter=true plus the same account name and type that are also written
        // into the values.
        Uri.Builder builder = calendarUri.
                buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        calendarUri = builder.build();
        Uri newUri = context.getContentResolver().insert(calendarUri, values);
        // A null URI from the provider becomes -1; otherwise the row id is parsed from the last
        // path segment of the returned URI.
        return newUri == null ? -1 : ContentUris.parseId(newUri);
    }

    /**
     * 获取CalendarId，查询日历id，不存在时尝试创建
     * 需要日历权限 {@link Manifest.permission#READ_CALENDAR}
     * 和 {@link Manifest.permission#WRITE_CALENDAR}（在需要创建日历的情况下）
     */
    private int getCalendarId(Context context, String accountName) {
        // A non-negative id from the lookup is returned at once, so creation is tried only when no
        // calendar row has this account name.
        int calendarId = queryCalendarId(context, accountName);
        if (calendarId >= 0) {
            return calendarId;
        }
        // 本地账户下查不到日历时不再创建
        if (ACCOUNT_NAME.equals(accountName)) {
            // addCalendarEventRemind always passes ACCOUNT_NAME, so on that path a missing
            // calendar yields -1 here and the caller reports an error instead of creating a
            // calendar.
            return -1;
        }

        // 这个账户下没有日历，先创建，创建成功后重新查询
        long newCalendarId = insertLocalCalendar(context, accountName);
        if (newCalendarId >= 0) {
            // Insert succeeded, so the id is read back through the same lookup rather than cast
            // from the long that insert returned.
            return queryCalendarId(context, accountName);
        }
        // 创建失败时，若本地账户存在日历则返回一个默认值
        if (queryCalendarId(context, ACCOUNT_NAME) >= 0) {
            // The local account has a calendar, and the constant 1 is returned as the calendar id
            // instead of the id that query found.
            return 1;
        }
        return -1;
    }

    /**
     * 需要日历权限 {@link Manifest.permission#READ_CALENDAR}
     */
    private int queryCalendarId(Context context, String accountName) {
        // An empty or null account name falls back to ACCOUNT_NAME, so the equals call in the loop
        // never runs on null.
        accountName = TextUtils.isEmpty(accountName) ? ACCOUNT_NAME : accountName;
        // Every calendar row is read, sorted by access level in ascending order; account matching
        // happens in Java, and the first match in that order wins.
        try (Cursor accountsCursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/calendars"),
                null, null, null,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC ")) {
            // A null cursor and "no row matched" both give -1, so callers cannot tell the two
            // apart.
            if (accountsCursor == null) {
                return -1;
            }
            if (accountsCursor.getCount() > 0) {
                accountsCursor.moveToFirst();
                while (!accountsCursor.isAfterLast()) {
                    // getColumnIndexOrThrow throws when the column is missing; the catch below
                    // turns that into a logged error and -1.
                    String name = accountsCursor.getString(accountsCursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME));
                    if (accountName.equals(name)) {
                        // The id is read as int, so this method and getCalendarId work with int
                        // ids while event ids elsewhere are long.
                        return accountsCursor.getInt(accountsCursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
                    }
                    accountsCursor.moveToNext();
                }
            }
            return -1;
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "checkCalendarAccounts error ", e);
        }
        return -1;
    }

    /**
     * 注册权限回调
     */
    private void checkCalendarPermission() {
        // Registers this object as the permission callback; its four callback methods below are
        // empty, so a grant or denial changes nothing here.
        permissionHelper.setCallback(this);
    }

    /**
     * 插入日历事件
     * 需要日历权限 {@link Manifest.permission#WRITE_CALENDAR}
     */
    private Uri insertCalendarEvent(Context context, long calendarId, String accountName,
                                    String title, String description, long dtStart, long dtEnd,
                                    String syncData1, String customAppPackage,
                                    String customAppUri, String rrule) {
        // Same empty-name fallback as queryCalendarId, so the sync-adapter URI always names an
        // account.
        accountName = TextUtils.isEmpty(accountName) ? ACCOUNT_NAME : accountName;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, dtStart);
        values.put(CalendarContract.Events.DTEND, dtEnd);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Every event is timed, not all-day, and is marked as having an alarm and extended
        // properties before any reminder or property row exists.
        values.put(CalendarContract.Events.ALL_DAY, false);
        values.put(CalendarContract.Events.HAS_ALARM, true);
        values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
        // 自定义标记
        values.put(CalendarContract.Events.SYNC_DATA1, syncData1);
        // 自定义跳转
        if (!TextUtils.isEmpty(customAppPackage) && !TextUtils.isEmpty(customAppUri)) {
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, customAppPackage);
            values.put(CalendarContract.Events.CUSTOM_APP_URI, customAppUri);
        }
        // An empty rule leaves RRULE unset, so the event is a single occurrence.
        if (!TextUtils.isEmpty(rrule)) {
            values.put(CalendarContract.Events.RRULE, rrule);
        }

        Uri uri = null;
        try {
            // The event is inserted as sync adapter for the account, the same way
            // insertLocalCalendar writes its calendar row.
            Uri newEvent = Uri.parse("content://com.android.calendar/events").buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    .build();
            uri = context.getContentResolver().insert(newEvent, values);
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "insertCalendarEvent insert new event error ", e);
        }
        // Null means the provider returned null or the insert threw; both reach the caller the
        // same way.
        return uri;
    }

    /**
     * 查询是否存在同样的日程事件
     * 需要日历权限 {@link Manifest.permission#READ_CALENDAR}
     */
    private long queryCalendarEventId(Context context, long calendarId, String title, String description, long dtStart, long dtEnd) {
        // Instances rows are queried with begin and end millis as path segments, so only
        // occurrences overlapping [dtStart, dtEnd] come back, recurring ones included.
        Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(eventsUriBuilder, dtStart);
        ContentUris.appendId(eventsUriBuilder, dtEnd);
        try (Cursor calendarEventCursor =
                     context.getContentResolver().query(eventsUriBuilder.build(), null, null, null, null)) {
            if (calendarEventCursor == null) {
                LogUtils2.info("SystemCalendarUtils", "queryCalendarEvent cursor is null");
                return -1;
            }
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped
            // and -1 is returned.
            calendarEventCursor.moveToFirst();
            while (!calendarEventCursor.isAfterLast()) {
                String eventTitle = calendarEventCursor.getString(calendarEventCursor.getColumnIndexOrThrow(CalendarContract.Instances.TITLE));
                String eventDescription = calendarEventCursor.getString(calendarEventCursor.getColumnIndexOrThrow(CalendarContract.Instances.DESCRIPTION));
                long dbCalendarId = calendarEventCursor.getLong(calendarEventCursor.getColumnIndexOrThrow(CalendarContract.Instances.CALENDAR_ID));
                long startTime = calendarEventCursor.getLong(calendarEventCursor.getColumnIndexOrThrow(CalendarContract.Instances.DTSTART));
                // 判断标题、描述、日历id 相同，且开始时间在一个间隔内
                if (TextUtils.equals(title, eventTitle)
                        && TextUtils.equals(description, eventDescription)
                        && calendarId == dbCalendarId
                        && isOnTheSameMinutes(dtStart, startTime)) {
                    // EVENT_ID, not the instance _ID, is returned, so the caller attaches
                    // reminders to the event itself.
                    return calendarEventCursor.getLong(calendarEventCursor.getColumnIndexOrThrow(CalendarContract.Instances.EVENT_ID));
                }
                calendarEventCursor.moveToNext();
            }
            return -1;
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "queryCalendarEvent error ", e);
        }
        return -1;
    }

    /**
     * 根据两个时间戳判断他们的间隔是否不超过59秒
     *
     * @param comparedMills 被比较的时间戳
     * @param argumentMills 参数时间戳
     * @return 间隔不超过59秒为true
     */
    public boolean isOnTheSameMinutes(long comparedMills, long argumentMills) {
        // The sign of the difference does not matter, since only its absolute value is compared.
        long diff = comparedMills - argumentMills;
        LogUtils2.info("SystemCalendarUtils", "isOnTheSameMinutes abs " + Math.abs(diff)
                + ", comparedMills " + comparedMills + ", argumentMills " + argumentMills);
        // The bound is 59001 ms, so the gap may be at most 59000 ms: starts of 1,000,000 and
        // 1,059,000 match, while 1,000,000 and 1,059,001 do not.
        return Math.abs(diff) < 59 * 1000 + 1;
    }

    /*******************************************外部调用处*******************************************/

    /**
     * 添加日历事件
     *
     * @param context         上下文
     * @param systemCalendarInfo   日历事件
     * @param addRemindListener   添加结果监听器
     */
    public void addCalendarEventRemind(Context context, SystemCalendarInfo systemCalendarInfo, final AddRemindListener addRemindListener) {
        // Unpacks the bean into the full overload; the bean is used without a null check, so
        // passing null throws here.
        addCalendarEventRemind(context, systemCalendarInfo.getTitle(), systemCalendarInfo.getDescription(),
                systemCalendarInfo.getDtStart(), systemCalendarInfo.getDtEnd(), systemCalendarInfo.getSyncData1(),
                systemCalendarInfo.getCustomAppPackage(), systemCalendarInfo.getCustomAppUri(), systemCalendarInfo.getRrule(),
                systemCalendarInfo.isHasRemind(), systemCalendarInfo.getRemindMinutes(), systemCalendarInfo.getRemindMode(), addRemindListener);
    }

    /**
     * 添加日历事件
     *
     * @param context         上下文
     * @param title           标题
     * @param description     描述
     * @param dtStart         开始时间ms
     * @param dtEnd           结束时间ms
     * @param syncData1       自定义标记
     * @param customAppPackage 自定义应用跳转包名
     * @param customAppUri     自定义应用跳转路径
     * @param rrule           日程重复规则
     * @param hasRemind       是否要有提醒
     * @param remindMinutes   提前多少分钟提醒
     * @param remindMode     提醒方式
     * @param addRemindListener   添加结果监听器
     */
    public void addCalendarEventRemind(Context context, String title, String description,
                                       long dtStart, long dtEnd, String syncData1,
                                       String customAppPackage, String customAppUri, String rrule,
                                       boolean hasRemind, int remindMinutes, int remindMode, final AddRemindListener addRemindListener) {
        // Missing permission or a null helper returns silently, with no listener call, unlike the
        // invalid-parameter case just below.
        if (permissionHelper == null || !permissionHelper.hasPermissions(CALENDAR_PERMISSIONS)) {
            LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind calendar permissions not granted");
            return;
        }
        // A dtStart of 0 is what parseCalendarJsonStr produces when "dtStart" is missing, so such
        // input is rejected here with onError.
        if (TextUtils.isEmpty(title) || dtStart <= 0) {
            if (addRemindListener != null) {
                addRemindListener.onError("不合法参数，标题：" + title + " \n开始时间：" + dtStart);
            }
            LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind failed. params is invalid, title "
                    + title + ", dtStart " + dtStart);
            return;
        }
        // The calendar id is an int widened to long; -1 covers both "no calendar" and a failed
        // lookup.
        final long calendarId = getCalendarId(context, ACCOUNT_NAME);
        if (calendarId < 0) {
            if (addRemindListener != null) {
                addRemindListener.onError("日历账户创建失败");
            }
            return;
        }
        LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind calendarId " + calendarId);

        // When an event that matches already exists, its id is reused and no second event is
        // inserted, so repeated calls with the same data reuse one event.
        long eventID = queryCalendarEventId(context, calendarId, title, description, dtStart, dtEnd);
        if (eventID < 0) {
            Uri uri = insertCalendarEvent(context, calendarId, ACCOUNT_NAME, title, description, dtStart, dtEnd,
                    syncData1, customAppPackage, customAppUri, rrule);
            if (uri == null) {
                if (addRemindListener != null) {
                    addRemindListener.onError("添加日程事件失败");
                }
                return;
            }
            // Reached only for new events; the id comes from the last segment of the inserted
            // row's URI.
            eventID = ContentUris.parseId(uri);
        }

        // The reminder is inserted for reused events too, so each repeated call with hasRemind
        // adds another reminder row to the same event.
        if (hasRemind) {
            // 存储事件提醒
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            // Every reminder uses the alert method; only the lead time in minutes comes from the
            // caller.
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // This insert is outside any try block, so an exception from the provider goes to the
            // caller instead of the listener.
            Uri reminderUri =
                    context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
            if (reminderUri == null) {
                if (addRemindListener != null) {
                    addRemindListener.onError("设置日程提醒失败");
                }
                return;
            }
        }
        // onAdded fires before the extended property is written, so a later failure there is only
        // logged and the listener has already reported success.
        if (addRemindListener != null) {
            LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind success " + eventID);
            addRemindListener.onAdded(eventID);
        }

        // Only remindMode 1 writes a property; other values, including the parsed default 0, skip
        // this block.
        if (remindMode == 1) {
            try {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.ExtendedProperties.EVENT_ID, eventID);
                values.put(CalendarContract.ExtendedProperties.NAME, "reminder_alert_type");
                values.put(CalendarContract.ExtendedProperties.VALUE, remindMode);
                // Extended properties are written in sync-adapter mode for the local account
                // through SyncUriBuilder.
                Uri extendedPropertiesUri = SyncUriBuilder.addSyncAdapterParams(
                        CalendarContract.ExtendedProperties.CONTENT_URI
                                .buildUpon()).build();
                extendedPropertiesUri = context.getContentResolver().insert(extendedPropertiesUri, values);
                if (extendedPropertiesUri == null) {
                    LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind insert extend properties error");
                } else {
                    LogUtils2.info("SystemCalendarUtils", "addCalendarEventRemind insert extend properties success");
                }
            } catch (Exception e) {
                LogUtils2.error("SystemCalendarUtils", "addCalendarEventRemind ExtendedProperties error ", e);
            }
        }
    }

    /**
     * 删除日历事件
     *
     * @param eventId           日历事件id
     * @param operationCallback 删除结果回调
     */
    public void deleteCalendarEventRemind(int eventId, OperationCallback operationCallback) {
        // Reads every event row through the app-wide context from BaseLib and deletes the first
        // whose _ID equals eventId.
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        try (Cursor cursor = BaseLib.getContext().getContentResolver().query(eventsUri, null, null, null, null)) {
            if (cursor == null) {
                operationCallback.onError("操作异常");
                return;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                    if (id == eventId) {
                        Uri uri = ContentUris.withAppendedId(eventsUri, id);
                        // The delete targets one event by appending its id to the events URI.
                        int rows = BaseLib.getContext().getContentResolver().delete(uri, null, null);
                        // Only -1 counts as failure, so a delete of 0 rows is still reported
                        // through onSuccess.
                        if (rows == -1) {
                            if (operationCallback != null) {
                                operationCallback.onError("删除失败");
                            }
                            return;
                        }
                        if (operationCallback != null) {
                            operationCallback.onSuccess();
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            // Reached when the cursor is empty or no row had the requested id.
            if (operationCallback != null) {
                operationCallback.onError("删除异常");
            }
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "deleteCalendarEventRemind error ", e);
        }
    }

    /**
     * 将json字符串解析为日历事件实体
     *
     * @param result json格式的数据
     * @return SystemCalendarInfo
     */
    public SystemCalendarInfo parseCalendarJsonStr(String result) {
        // Null input gives null; any other input, even malformed JSON, gives a non-null bean.
        if (result == null) {
            return null;
        }
        SystemCalendarInfo systemCalendarInfo = new SystemCalendarInfo();
        try {
            JSONObject json = new JSONObject(result);
            // optString and optLong return an empty string and 0 for missing keys, so the bean
            // holds no null strings and a missing start time becomes 0.
            String title = json.optString("title");
            String description = json.optString("description");
            long dtStart = json.optLong("dtStart");
            long dtEnd = json.optLong("dtEnd");
            String customAppPackage = json.optString("customApp");
            String customAppUri = json.optString("customAppUri");
            // Defaults when keys are missing: reminder on, 5 minutes ahead, remind mode 0 (no
            // extended property), and a fixed sync tag.
            boolean hasRemind = json.optBoolean("hasRemind", true);
            int remindMinutes = json.optInt("remindMinutes", 5);
            int remindMode = json.optInt("remindMode", 0);
            String rrule = json.optString("rrule");
            String syncData1 = json.optString("syncData1", "vivo_wallet");
            systemCalendarInfo.setTitle(title);
            systemCalendarInfo.setDescription(description);
            systemCalendarInfo.setDtStart(dtStart);
            systemCalendarInfo.setDtEnd(dtEnd);
            systemCalendarInfo.setCustomAppPackage(customAppPackage);
            systemCalendarInfo.setCustomAppUri(customAppUri);
            systemCalendarInfo.setHasRemind(hasRemind);
            systemCalendarInfo.setRemindMinutes(remindMinutes);
            systemCalendarInfo.setRemindMode(remindMode);
            systemCalendarInfo.setRrule(rrule);
            systemCalendarInfo.setSyncData1(syncData1);
        } catch (JSONException e) {
            LogUtils2.error("SystemCalendarUtils", "parseCalendarJsonStr parse data error ", e);
        }
        return systemCalendarInfo;
    }

    /**
     * 根据事件id查询日历事件
     *
     * @param eventId 日历事件id
     * @return List<SystemCalendarInfo> 日历事件列表
     */
    public List<SystemCalendarInfo> queryCalendarRemindersByEventId(int eventId) {
        List<SystemCalendarInfo> list = new ArrayList<>();
        // A negative id returns an empty list at once; updateCalendarEventByEventId relies on this
        // list to confirm that the event exists.
        if (eventId < 0) {
            LogUtils2.info("SystemCalendarUtils", "queryCalendarRemindersByEventId eventId invalid " + eventId);
            return list;
        }
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        Uri.Builder builder = eventsUri.buildUpon();
        try (Cursor cursor = BaseLib.getContext().getContentResolver()
                .query(builder.appendQueryParameter(CalendarContract.Events._ID, String.valueOf(eventId))
                        .build(), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The extra moveToFirst repeats the one in the condition and leaves the position
                // unchanged.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                    if (eventId == id) {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                        String syncData1 = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.SYNC_DATA1));
                        // Only id, title, description, start, end and sync tag are read back;
                        // reminder, rrule and jump fields are not filled in.
                        SystemCalendarInfo systemCalendarInfo = SystemCalendarInfo.generateQueryResult(id,
                                title, cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)),
                                syncData1
                        );
                        list.add(systemCalendarInfo);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // If a row fails to read, the exception is logged and rows already added are still
            // returned.
            LogUtils2.error("SystemCalendarUtils", "queryCalendarRemindersByEventId error, ", e);
        }
        return list;
    }

    /**
     * 根据标题查询日历事件
     *
     * @param context 上下文
     * @param title   标题
     * @return List<SystemCalendarInfo> 日历事件列表
     */
    public List<SystemCalendarInfo> queryCalendarRemindersByTitle(Context context, String title) {
        List<SystemCalendarInfo> list = new ArrayList<>();
        // An empty or null title returns an empty list before any query.
        if (TextUtils.isEmpty(title)) {
            LogUtils2.info("SystemCalendarUtils", "queryCalendarRemindersByTitle title is null");
            return list;
        }
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        Uri.Builder builder = eventsUri.buildUpon();
        try (Cursor cursor = context.getContentResolver()
                .query(builder.appendQueryParameter(CalendarContract.Events.TITLE, title).build(),
                        null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String reminderTitle = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                    if (title.equals(reminderTitle)) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                        String syncData1 = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.SYNC_DATA1));
                        SystemCalendarInfo systemCalendarInfo = SystemCalendarInfo.generateQueryResult(id,
                                reminderTitle, cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)),
                                syncData1
                        );
                        list.add(systemCalendarInfo);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "queryCalendarRemindersByTitle error, ", e);
        }
        return list;
    }

    /**
     * 根据自定义标记查询日历事件
     *
     * @param context     上下文
     * @param syncData1 自定义标记
     * @return List<SystemCalendarInfo> 日历事件列表
     */
    public List<SystemCalendarInfo> queryCalendarRemindersBySyncData(Context context, String syncData1) {
        List<SystemCalendarInfo> list = new ArrayList<>();
        // An empty or null tag returns an empty list, which also stops an empty tag from matching
        // events inserted with an empty SYNC_DATA1.
        if (TextUtils.isEmpty(syncData1)) {
            LogUtils2.info("SystemCalendarUtils", "queryCalendarRemindersBySyncData1 syncData1 is null");
            return list;
        }
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        Uri.Builder builder = eventsUri.buildUpon();
        try (Cursor cursor = context.getContentResolver()
                .query(SyncUriBuilder.addSyncAdapterParams(builder)
                        .build(), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String dbSyncData1 = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.SYNC_DATA1));
                    if (syncData1.equals(dbSyncData1)) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                        SystemCalendarInfo systemCalendarInfo = SystemCalendarInfo.generateQueryResult(id,
                                title, cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)),
                                syncData1
                        );
                        list.add(systemCalendarInfo);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils2.error("SystemCalendarUtils", "queryCalendarRemindersBySyncData error, ", e);
        }
        return list;
    }

    /**
     * 根据事件id更新日历事件
     *
     * @param eventId    事件id
     * @param info     日历信息
     * @param operationCallback 操作回调
     */
    public void updateCalendarEventByEventId(int eventId, SystemCalendarInfo info,
                                             OperationCallback operationCallback) {
        // A negative id is rejected through the callback before any query.
        if (eventId < 0) {
            LogUtils2.info("SystemCalendarUtils", "updateCalendarEventByEventId id is invalid " + eventId);
            if (operationCallback != null) {
                operationCallback.onError("eventId不合法：" + eventId);
            }
            return;
        }
        // The existence check uses the lookup by id; an empty list, including one caused by a
        // query error, ends here with onError.
        List<SystemCalendarInfo> list = queryCalendarRemindersByEventId(eventId);
        if (list == null || list.isEmpty()) {
            LogUtils2.info("SystemCalendarUtils", "updateCalendarEventByEventId no data " + eventId);
            if (operationCallback != null) {
                operationCallback.onError("未查询到对应数据" + eventId);
            }
            return;
        }
        try {
            Uri eventsUri = Uri.parse("content://com.android.calendar/events");
            Uri.Builder builder = SyncUriBuilder.addSyncAdapterParams(eventsUri
                    .buildUpon());
            ContentValues values = new ContentValues();
            // Every column is overwritten from the bean, so null fields in info set the matching
            // columns to null rather than leaving them as they were.
            values.put(CalendarContract.Events.TITLE, info.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, info.getDescription());
            values.put(CalendarContract.Events.DTSTART, info.getDtStart());
            values.put(CalendarContract.Events.DTEND, info.getDtEnd());
            // Time zone and all-day come from the bean, while insertCalendarEvent sets them from
            // the device default and false.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, info.getEventTimezone());
            values.put(CalendarContract.Events.ALL_DAY, info.isAllDay());
            values.put(CalendarContract.Events.HAS_ALARM, info.isHasRemind());
            // Marked true on every update, as on insert.
            values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);

            // 自定义跳转
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, info.getCustomAppPackage());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, info.getCustomAppUri());
            values.put(CalendarContract.Events.RRULE, info.getRrule());


            // Update runs as sync adapter for the local account, limited to the one row with _ID
            // equal to eventId.
            int rows = BaseLib.getContext().getContentResolver().update(builder.build(), values,
                    CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)});
            LogUtils2.info("SystemCalendarUtils", "updateCalendarEventByEventId , eventId " + eventId
                    + " updateRow " + rows);
            if (operationCallback != null) {
                // Only a negative count is an error, so an update of 0 rows still calls onSuccess.
                if (rows < 0) {
                    LogUtils2.info("SystemCalendarUtils", "updateCalendarEventByEventId failed eventId " + eventId + ", updateRow " + rows);
                    operationCallback.onError("更新数据失败" + eventId);
                } else {
                    operationCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged only, so the callback gets no result in that case.
            LogUtils2.error("SystemCalendarUtils", "updateCalendarEventByEventId , eventId " + eventId + ", error ", e);
        }
    }

    /**
     * The callback methods are empty, so a permission result has no effect here; adds simply keep
     * failing the hasPermissions check until permission is held.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied(ArrayList<String> permissions) {

    }

    @Override
    public void onRequest(int grant) {

    }

    /**
     * 添加提醒监听器
     */
    public interface AddRemindListener {
        /**
         * Called with a readable message for invalid input, a missing calendar, or a failed event
         * or reminder insert.
         */
        void onError(String error);

        /**
         * Receives the provider event id, either from the new row or from the matching event that
         * was reused.
         */
        void onAdded(long eventID);
    }

    /**
     * 操作回调
     */
    public interface OperationCallback {
        /**
         * Called when the lookup, update or delete fails or finds nothing; the message includes
         * the event id where one is known.
         */
        void onError(String error);

        void onSuccess();
    }

    /**
     * 为Uri追加同步适配器参数和本地账户信息
     */
    public static class SyncUriBuilder {
        /**
         * Appends caller_is_syncadapter=true with the fixed local account name and type, and
         * returns the same builder, so calls can be chained before build().
         */
        public static Uri.Builder addSyncAdapterParams(Uri.Builder builder) {
            return builder
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        }
    }

}
