/*
 * Models one row of the local action table and converts it both ways: fromContentValues reads a
 * ContentValues row into an ActionBean, and toContentValues writes the fields back under the same
 * six column keys, with params stored as a JSON string through Gson. The fields are public and are
 * also reachable through plain getters and setters. toString masks the open id through CommUtils,
 * while toString(false) prints every field raw.
 */
package com.vivo.galvezo.bean;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import galvezo.util.CommUtils;
import galvezo.util.LogUtils2;

/**
 * 本地数据库Action表的数据模型
 */
public class ActionBean {

    /**
     * Log tag passed to LogUtils2 when a stored row lacks a timestamp or unique period.
     */
    private static final String TAG = "ActionBean";

    /**
     * ActionId
     */
    public String mActionId;

    /**
     * 事件Id
     */
    public String mEventId;

    /**
     * 账号
     */
    public String mOpenId;

    /**
     * 时间戳
     */
    public long mTimestamp;

    /**
     * 唯一期间
     */
    public int mUniquePeriod;

    /**
     * 参数列表
     */
    public Map<String, String> mParams;

    /**
     * Stores the arguments as given; params is kept by reference, so later changes to the caller's
     * map show up here.
     */
    public ActionBean(String actionId, String eventId, String openId, long timestamp,
                      int uniquePeriod, Map<String, String> params) {
        this.mActionId = actionId;
        this.mEventId = eventId;
        this.mOpenId = openId;
        this.mTimestamp = timestamp;
        this.mUniquePeriod = uniquePeriod;
        this.mParams = params;
    }

    /**
     * 从 ContentValues 构造 ActionBean
     *
     * @param cv ContentValues
     * @return ActionBean
     */
    public static ActionBean fromContentValues(ContentValues cv) {
        // A null row yields a null bean rather than an exception, so callers must check the
        // result.
        if (null == cv) {
            return null;
        }

        // getAsLong returns null when the column is missing, so the row is still read, after an
        // error log, with -1 as the timestamp.
        Long timestamp = cv.getAsLong("timestamp");
        if (null == timestamp) {
            LogUtils2.error(TAG, "history action timestamp null error. use -1 as default.");
            timestamp = -1L;
        }

        // Same fallback for the unique period: a missing value becomes -1 instead of failing the
        // whole row.
        Integer uniquePeriod = cv.getAsInteger("unique_period");
        if (null == uniquePeriod) {
            LogUtils2.error(TAG, "history action period null error. use -1 as default.");
            uniquePeriod = -1;
        }

        // The TypeToken keeps the HashMap<String, String> type for Gson; a null params column
        // gives a null map, and text that is not valid JSON makes Gson throw out of this method.
        Map<String, String> paramsMap = new Gson().fromJson(
                cv.getAsString("params"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());

        ActionBean action = new ActionBean(
                cv.getAsString("action_id"),
                cv.getAsString("event_id"),
                cv.getAsString("open_id"),
                timestamp,
                uniquePeriod,
                paramsMap);
        return action;
    }

    public String getActionId() {
        return mActionId;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getUniquePeriod() {
        return mUniquePeriod;
    }

    public void setActionId(String actionId) {
        this.mActionId = actionId;
    }

    public void setEventId(String eventId) {
        this.mEventId = eventId;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setUniquePeriod(int uniquePeriod) {
        this.mUniquePeriod = uniquePeriod;
    }

    /**
     * 将实体中的属性值,转换成ContentValues插入数据库
     *
     * @return ContentValues
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // These keys must match those read in fromContentValues, or a saved bean will not load
        // back with the same values.
        cv.put("action_id", mActionId);
        cv.put("event_id", mEventId);
        cv.put("timestamp", mTimestamp);
        cv.put("open_id", mOpenId);
        cv.put("unique_period", mUniquePeriod);
        // A null map is stored as a null column; a map such as {k=v} is stored as {"k":"v"}, which
        // fromContentValues parses back into the same map.
        cv.put("params",
                null != mParams ? new Gson().toJson(mParams) : null);
        return cv;
    }

    @Override
    public String toString() {
        return "ActionBean{" +
                "actionId='" + mActionId + '\'' +
                ", eventId='" + mEventId + '\'' +
                ", oId='" + CommUtils.maskString(mOpenId) + '\'' +
                ", timestamp=" + mTimestamp +
                ", uniquePeriod=" + mUniquePeriod +
                ", params=" + CommUtils.mapToString(mParams) +
                '}';
    }

    /**
     * Passing true gives the same text as toString(); false prints the open id unmasked and the
     * params through Map.toString.
     */
    public String toString(boolean mask) {
        if (mask) {
            return toString();
        }
        return "ActionBean{" +
                "actionId='" + mActionId + '\'' +
                ", eventId='" + mEventId + '\'' +
                ", openId='" + mOpenId + '\'' +
                ", timestamp=" + mTimestamp +
                ", uniquePeriod=" + mUniquePeriod +
                ", params=" + mParams +
                '}';
    }
}
