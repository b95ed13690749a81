/*
 * Holds one calendar event as a Serializable bean, plus iCalendar-style RRULE strings built from
 * key and value constants as KEY=VALUE pairs joined by ';'. Instances are filled through setters,
 * or by generateQueryResult, which sets only id, title, description, start, end and syncData1.
 * toQueryString renders those same six fields as a JSON-like string, while toString prints every
 * field. No setter checks its input, so null strings and any number are stored as given.
 */
package com.vivo.wallet.resources.bean;

import java.io.Serializable;

/**
 * 系统日历事件的数据模型类
 **/
public class SystemCalendarInfo implements Serializable {

    /*
     * 重复规则（Recurrence Rule, RRULE）常量
     */
    // FREQ: frequency
    public static final String RRULE_VALUE_PARAM_KEY_FREQ = "FREQ";
    // value：表示重复的频率，每天、每周、每月、每年
    public static final String RRULE_VALUE_PARAM_VALUE_DAILY = "DAILY";
    /**
     * The other FREQ values; each pairs with the FREQ key, as in "FREQ=WEEKLY".
     */
    public static final String RRULE_VALUE_PARAM_VALUE_WEEKLY = "WEEKLY";
    public static final String RRULE_VALUE_PARAM_VALUE_MONTHLY = "MONTHLY";
    public static final String RRULE_VALUE_PARAM_VALUE_YEARLY = "YEARLY";

    // INTERVAL：可取正整数，表示每个FREQ排除多少个后才取
    public static final String RRULE_VALUE_PARAM_KEY_INTERVAL = "INTERVAL";

    // WKST: week start
    public static final String RRULE_VALUE_PARAM_KEY_WKST = "WKST";
    /**
     * The only WKST value defined; every prebuilt rule below sets WKST=SU, so each of them counts
     * weeks from Sunday.
     */
    public static final String RRULE_VALUE_PARAM_VALUE_SU = "SU";

    // BYMONTHDAY: by month day
    public static final String RRULE_VALUE_PARAM_KEY_BYMONTHDAY = "BYMONTHDAY";
    // BYDAY: by week days
    public static final String RRULE_VALUE_PARAM_KEY_BYDAY = "BYDAY";

    /**
     * Each rule starts with the FREQ pair; any further pairs follow in a fixed order, each joined
     * with ';'.
     */
    public static final String RRULE_VALUE_DEFAULT_DAILY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_DAILY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU;
    // "FREQ=DAILY;WKST=SU";

    public static final String RRULE_VALUE_DEFAULT_WEEKLY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_WEEKLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYDAY + "=" + "MO";
    // "FREQ=WEEKLY;WKST=SU;BYDAY=MO";

    public static final String RRULE_VALUE_DEFAULT_MONTHLY_DAY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_MONTHLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYMONTHDAY + "=" + "26";
    // "FREQ=MONTHLY;WKST=SU;BYMONTHDAY=26";

    // Monthly, on the 4th Monday(4MO)
    public static final String RRULE_VALUE_DEFAULT_MONTHLY_WEEKS = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_MONTHLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYDAY + "=" + "4MO";
    // "FREQ=MONTHLY;WKST=SU;BYDAY=4MO";

    public static final String RRULE_VALUE_DEFAULT_YEARLY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_YEARLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU;
    // "FREQ=YEARLY;WKST=SU";

    public static final String RRULE_VALUE_DEFAULT_WORKDAY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_WEEKLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYDAY + "=" + "MO,TU,WE,TH,FR";
    // "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR";

    // Monthly, on the 1st 29th, 31st
    public static final String RRULE_VALUE_CUSTOM_MONTH_DAY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_MONTHLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYMONTHDAY + "=" + "1,29,31";
    // "FREQ=MONTHLY;WKST=SU;BYMONTHDAY=1,29,31";

    // Monthly, on the 4th Monday(4MO)
    public static final String RRULE_VALUE_CUSTOM_MONTH_WEEKS = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_MONTHLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYDAY + "=" + "4MO";
    // "FREQ=MONTHLY;WKST=SU;BYDAY=4MO";

    public static final String RRULE_VALUE_CUSTOM_WEEK_DAY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_WEEKLY
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU
            + ";" + RRULE_VALUE_PARAM_KEY_BYDAY + "=" + "SU,FR";
    // "FREQ=WEEKLY;WKST=SU;BYDAY=SU,FR";
    public static final String RRULE_VALUE_CUSTOM_DAY = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_DAILY
            + ";" + RRULE_VALUE_PARAM_KEY_INTERVAL + "=" + "3"
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU;
    /**
     * This rule and RRULE_VALUE_CUSTOM_DAY put INTERVAL=3 between FREQ and WKST, giving
     * "FREQ=YEARLY;INTERVAL=3;WKST=SU", which under RRULE rules repeats every third year.
     */
    public static final String RRULE_VALUE_CUSTOM_YEAR = RRULE_VALUE_PARAM_KEY_FREQ + "=" + RRULE_VALUE_PARAM_VALUE_YEARLY
            + ";" + RRULE_VALUE_PARAM_KEY_INTERVAL + "=" + "3"
            + ";" + RRULE_VALUE_PARAM_KEY_WKST + "=" + RRULE_VALUE_PARAM_VALUE_SU;

    /**
     * The same string as RRULE_VALUE_DEFAULT_YEARLY, "FREQ=YEARLY;WKST=SU"; the rule text itself
     * carries no lunar marker.
     */
    public static final String RRULE_VALUE_DEFAULT_YEARLY_LUNAR = RRULE_VALUE_DEFAULT_YEARLY;

    // 生日状态（birthday status）取值
    public static final int BIRTHDAY_STATUS_VALUE_LUNAR = 2;

    /**
     * Event id, emitted under the key "eventId" by toQueryString; mCalendarId is separate and set
     * only through its setter.
     */
    private int mId;
    private int mCalendarId;
    private String mTitle;
    private String mDescription;
    /**
     * Start and end are plain longs with no check that end is at or after start.
     */
    private long mDtStart;
    private long mDtEnd;
    /**
     * Timezone kept as a free string; nothing here parses or validates it.
     */
    private String mEventTimezone;
    private boolean mAllDay;
    private String mCustomAppPackage;
    private String mCustomAppUri;
    private boolean mHasRemind; // 是否提醒
    /**
     * Stored independently of mHasRemind; the class does not clear or require minutes when
     * reminding is off.
     */
    private int mRemindMinutes; // 提醒时间
    private String mRrule; // 重复规则
    private int mRemindMode; // 提醒方式
    /**
     * One of the six fields that generateQueryResult copies in and toQueryString writes out.
     */
    private String mSyncData1;

    /**
     * Builds a partial instance from query columns; all other fields keep Java defaults. For
     * example, generateQueryResult(5, "Pay", null, 100, 200, "x") leaves calendarId, remindMinutes
     * and remindMode at 0, allDay and hasRemind false, and timezone, package, uri and rrule null.
     */
    public static SystemCalendarInfo generateQueryResult(int id, String title, String desc,
                                                         long start, long end, String syncData1) {

        SystemCalendarInfo info = new SystemCalendarInfo();
        info.setId(id);
        info.setTitle(title);
        info.setDescription(desc);
        info.setDtStart(start);
        info.setDtEnd(end);
        info.setSyncData1(syncData1);
        return info;
    }

    public int getCalendarId() {
        return mCalendarId;
    }

    public String getCustomAppPackage() {
        return mCustomAppPackage;
    }

    public String getCustomAppUri() {
        return mCustomAppUri;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getDtEnd() {
        return mDtEnd;
    }

    public long getDtStart() {
        return mDtStart;
    }

    public String getEventTimezone() {
        return mEventTimezone;
    }

    public int getId() {
        return mId;
    }

    public int getRemindMinutes() {
        return mRemindMinutes;
    }

    public int getRemindMode() {
        return mRemindMode;
    }

    public String getRrule() {
        return mRrule;
    }

    public String getSyncData1() {
        return mSyncData1;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    public boolean isHasRemind() {
        return mHasRemind;
    }

    public void setAllDay(boolean allDay) {
        mAllDay = allDay;
    }

    public void setCalendarId(int calendarId) {
        mCalendarId = calendarId;
    }

    public void setCustomAppPackage(String customAppPackage) {
        mCustomAppPackage = customAppPackage;
    }

    public void setCustomAppUri(String customAppUri) {
        mCustomAppUri = customAppUri;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDtEnd(long dtEnd) {
        mDtEnd = dtEnd;
    }

    public void setDtStart(long dtStart) {
        mDtStart = dtStart;
    }

    public void setEventTimezone(String eventTimezone) {
        mEventTimezone = eventTimezone;
    }

    public void setHasRemind(boolean hasRemind) {
        mHasRemind = hasRemind;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setRemindMinutes(int remindMinutes) {
        mRemindMinutes = remindMinutes;
    }

    public void setRemindMode(int remindMode) {
        mRemindMode = remindMode;
    }

    public void setRrule(String rrule) {
        mRrule = rrule;
    }

    public void setSyncData1(String syncData1) {
        mSyncData1 = syncData1;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Joins the six query fields into a JSON-shaped string by plain concatenation: numbers are
     * unquoted, and strings sit inside double quotes with no escaping, so null shows as the text
     * null. With the example above, it gives {"eventId":5, "title":"Pay", "desc":"null",
     * "dtStart":100, "dtEnd":200, "syncData1":"x"}.
     */
    public String toQueryString() {
        String result = "{\"eventId\":"+mId+", \"title\":\""+mTitle+"\", \"desc\":\""+mDescription+"\", \"dtStart\":"+mDtStart+
                ", \"dtEnd\":"+mDtEnd+", \"syncData1\":\""+mSyncData1+"\"}";
        return result;
    }

    @Override
    public String toString() {
        // Lists all fifteen instance fields, with string fields wrapped in single quotes; unlike
        // toQueryString, it uses the field names as keys.
        return "SystemCalendarInfo{" +
                "mId=" + mId +
                ", mCalendarId=" + mCalendarId +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mDtStart=" + mDtStart +
                ", mDtEnd=" + mDtEnd +
                ", mEventTimezone='" + mEventTimezone + '\'' +
                ", mAllDay=" + mAllDay +
                ", mCustomAppPackage='" + mCustomAppPackage + '\'' +
                ", mCustomAppUri='" + mCustomAppUri + '\'' +
                ", mHasRemind=" + mHasRemind +
                ", mRemindMinutes=" + mRemindMinutes +
                ", mRrule='" + mRrule + '\'' +
                ", mRemindMode=" + mRemindMode +
                ", mSyncData1='" + mSyncData1 + '\'' +
                '}';
    }
}
