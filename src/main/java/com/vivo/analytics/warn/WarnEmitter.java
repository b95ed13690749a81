/*
 * Buffers warning records and writes them to the extra store on a single looper thread. Callers
 * hand records in through messages, so every insert and every access to the pending list happens
 * in CacheHandler on that looper. Records marked delayed are held in memory and written together
 * by a flush message. That flush is pushed back ten seconds each time another delayed record
 * arrives, while other records are inserted at once. Records are turned into SessionHelper rows
 * for insertion, and each row is recycled after its insert.
 */
package com.vivo.analytics.warn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.database.ExtraService;
import com.vivo.analytics.database.SessionHelper;
import com.vivo.analytics.internal.handler.BaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class WarnEmitter {
    private static final int BATCH_SIZE = 1000;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
    private static final int MSG_EMIT_LIST = 2;
    private static final int MSG_EMIT_ONE = 1;
    private static final int MSG_FLUSH = 3;
    private static final int MSG_NOOP = 0;
    private static final String TAG = "WarnEmitter";
    /**
     * Holds the first emitter built and stays null until one exists. Later constructors leave it
     * unchanged.
     */
    @Deprecated
    private static WarnEmitter INSTANCE;
    private final ExtraService dao;
    private final Handler handler;
    /**
     * Read and changed only inside CacheHandler.handle, so all access runs on the handler's looper
     * thread.
     */
    private List<WarnRecord> pendingWarns = new ArrayList<>();

    static {
        INSTANCE = null;
    }

    public WarnEmitter(ExtraService dao, Looper looper) {
        this.dao = dao;
        this.handler = new CacheHandler(looper);
        if (INSTANCE == null) {
            INSTANCE = this;
        }
    }

    @Deprecated
    public static WarnEmitter getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true because the record is only posted, with code 1, which is MSG_EMIT_ONE.
     * Whether the insert worked is the handler's return value, not this one.
     */
    public boolean enqueue(WarnRecord record) {
        Message.obtain(this.handler, 1, record).sendToTarget();
        return true;
    }

    @Deprecated
    public boolean flush() {
        // Drops any scheduled flush before posting an immediate one, so two flushes are not queued
        // for the same pending records.
        if (this.handler.hasMessages(MSG_FLUSH)) {
            this.handler.removeMessages(MSG_FLUSH);
        }
        Message.obtain(this.handler, MSG_FLUSH, null).sendToTarget();
        return true;
    }

    public boolean enqueueAll(List<WarnRecord> list) {
        Message.obtain(this.handler, 2, list).sendToTarget();
        return true;
    }

    /**
     * Debounces flushing by removing the earlier flush message before scheduling a new one. A
     * burst of delayed records ending at time T is therefore written once, at T plus the delay.
     * Returns whether the message was queued.
     */
    public boolean flushDelayed(long delayMillis) {
        if (this.handler.hasMessages(MSG_FLUSH)) {
            this.handler.removeMessages(MSG_FLUSH);
        }
        Message message = Message.obtain(this.handler, MSG_FLUSH, null);
        return this.handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Called directly rather than through the handler. It reads at most BATCH_SIZE (1000) cached
     * rows for the process tag.
     */
    public List<SessionHelper> loadCachedWarns(String processTag) {
        return (List<SessionHelper>) this.dao.query(processTag, BATCH_SIZE).execute();
    }

    public void cancelFlush() {
        if (this.handler.hasMessages(MSG_FLUSH)) {
            this.handler.removeMessages(MSG_FLUSH);
        }
    }

    /**
     * Also called directly rather than through the handler. The call's result is cast to Integer
     * and unboxed.
     */
    public int countCachedWarns(String processTag) {
        return (Integer) this.dao.count(processTag).execute();
    }

    public class CacheHandler extends BaseHandler<Object> {
        public CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected boolean handle(int what, Object obj) {
            boolean result = false;
            WarnRecord record;
            List<WarnRecord> records;
            switch (what) {
                case WarnEmitter.MSG_EMIT_ONE /*1*/:
                    record = (WarnRecord) obj;
                    // Delayed records are not written now. The flush scheduled here writes them
                    // together with any others that arrive within ten seconds.
                    if (record.isDelayed()) {
                        result = WarnEmitter.this.pendingWarns.add(record);
                        WarnEmitter.this.flushDelayed(WarnEmitter.FLUSH_DELAY_MILLIS);
                    } else {
                        SessionHelper sh = record.toSessionHelper();
                        // An insert result of zero or more counts as saved, and a negative value
                        // as failure. The row is recycled either way.
                        if (((Integer) WarnEmitter.this.dao.insert(sh).execute()).intValue() >= 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        sh.recycle();
                    }
                    return result;
                case WarnEmitter.MSG_EMIT_LIST /*2*/:
                    records = (List<WarnRecord>) obj;
                    List<SessionHelper> insertRecords = null;
                    boolean needDelayFlush = false;
                    // Splits the batch so that delayed records go to the pending list and the rest
                    // are converted for one bulk insert. The insert list is created only once a
                    // non-delayed record appears.
                    for (WarnRecord record2 : records) {
                        if (record2.isDelayed()) {
                            needDelayFlush = WarnEmitter.this.pendingWarns.add(record2);
                        } else {
                            if (insertRecords == null) {
                                insertRecords = new ArrayList<>(records.size());
                            }
                            insertRecords.add(record2.toSessionHelper());
                        }
                    }
                    if (needDelayFlush) {
                        WarnEmitter.this.flushDelayed(WarnEmitter.FLUSH_DELAY_MILLIS);
                    }
                    // Without records to insert, the outcome of queueing the delayed ones is returned
                    boolean saved = needDelayFlush;
                    if (insertRecords != null && insertRecords.size() > 0) {
                        int insertCount = ((Integer) WarnEmitter.this.dao.insertAll(insertRecords).execute()).intValue();
                        if (insertCount >= 0) {
                            saved = true;
                        } else {
                            saved = false;
                        }
                        // Every converted row is recycled after the bulk insert, whatever its
                        // result.
                        releaseAll(insertRecords);
                    }
                    return saved;
                case WarnEmitter.MSG_FLUSH /*3*/:
                    if (WarnEmitter.this.pendingWarns != null && WarnEmitter.this.pendingWarns.size() > 0) {
                        // Copies and then clears the pending list before inserting. The list is
                        // therefore empty again even when the insert reports a negative result,
                        // and those records are not tried again.
                        List<WarnRecord> pendingList = new ArrayList<>(WarnEmitter.this.pendingWarns);
                        WarnEmitter.this.pendingWarns.clear();
                        List<SessionHelper> flushRecords = new ArrayList<>(pendingList.size());
                        for (WarnRecord warnRecord : pendingList) {
                            flushRecords.add(warnRecord.toSessionHelper());
                        }
                        if (((Integer) WarnEmitter.this.dao.insertAll(flushRecords).execute()).intValue() >= 0) {
                            result = true;
                        }
                        releaseAll(flushRecords);
                    }
                    return result;
                // Codes other than 1, 2 and 3 are not handled and return false.
                default:
                    return false;
            }
        }

        @Override
        protected boolean isLogEnabled() {
            return false;
        }

        @Override
        protected String getTag() {
            return "CacheHandler";
        }

        private void releaseAll(List<SessionHelper> list) {
            for (SessionHelper sh : list) {
                sh.recycle();
            }
        }
    }
}
