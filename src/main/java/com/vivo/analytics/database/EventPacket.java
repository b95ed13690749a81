package com.vivo.analytics.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.vivo.analytics.convert.DbEntity;
import com.vivo.analytics.convert.Entity3;
import com.vivo.analytics.convert.IdEntity;
import com.vivo.analytics.database.BaseDbHelper.EventColumns;

/** One row of an app id's event table, as EventDao writes and reads it. */
public final class EventPacket implements DbEntity, IdEntity, Entity3 {
    private int id;
    private String eventId;
    private String content;
    /**
     * There is no setter, so a new packet writes -1. A packet filled by readFromCursor keeps its
     * stored value.
     */
    private int parentId = -1;
    /**
     * 1 is an event, as setCategory states.
     */
    private int category = 1;
    private int originType;
    private long createTime;
    private int length;
    private int marks;

    public static EventPacket create() {
        return new EventPacket();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The row's data_type: 1 an event, 2 a session. */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    @Override
    public ContentValues toContentValues(ContentValues values) {
        values.put(EventColumns.COLUMN_EVENT_ID, eventId);
        values.put(EventColumns.COLUMN_DATA, content);
        values.put(EventColumns.COLUMN_PARENT_ID, parentId);
        values.put(EventColumns.COLUMN_DATA_TYPE, category);
        values.put(EventColumns.COLUMN_ORIGIN_TYPE, originType);
        values.put(EventColumns.COLUMN_CREATED_AT, createTime);
        values.put(EventColumns.COLUMN_DATA_SIZE, length);
        values.put(EventColumns.COLUMN_MARKS, marks);
        return values;
    }

    @Override
    public boolean readFromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column missing from the
        // query, so the query must select every column read here.
        id = cursor.getInt(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_ID));
        eventId = cursor.getString(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_EVENT_ID));
        content = cursor.getString(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_DATA));
        parentId = cursor.getInt(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_PARENT_ID));
        category = cursor.getInt(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_DATA_TYPE));
        originType = cursor.getInt(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_ORIGIN_TYPE));
        createTime = cursor.getLong(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_CREATED_AT));
        length = cursor.getInt(cursor.getColumnIndexOrThrow(EventColumns.COLUMN_DATA_SIZE));
        // A null data column returns false so the caller can drop the row. The fields above are
        // already filled by then.
        return content != null;
    }
}
