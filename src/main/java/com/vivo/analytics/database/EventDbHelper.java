/*
 * Defines four BaseDbHelper subclasses, one per database, each passing an id, a name from
 * AppInfo.getDbName, a target version and a short name to the base constructor. Each onUpgrade
 * relies on switch fall-through, so starting at oldVersion every later step runs in order up to
 * the target, and step results are only logged. The middle steps add columns to legacy tables,
 * give them suffixed names, copy their rows into per-suffix event tables made by createEventTable,
 * then drop them. Every helper's last step is handed to upgradeEventTables.
 */
package com.vivo.analytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.analytics.convert.DbCloser;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.logging.Logger;

import java.util.List;

/**
 * DB创建抽象
 */
public final class EventDbHelper {

    /**
     * One log tag shared by all nested helpers, so messages do not show which database logged
     * them.
     */
    private static final String TAG = "EventDBHelpers";
    
    /**
     * Package-private and empty; the outer class only groups the nested helpers.
     */
    EventDbHelper() {
        
    }

    public static class DataReportDbHelper extends BaseDbHelper {
        /**
         * Version 4 is reached after three chained steps: 1→2, 2→3 and 3→4.
         */
        private static final int TARGET_VERSION = 4;

        /**遥测数据存储表*/
        @Deprecated
        public interface TraceColumns {
            /**
             * Column names of the legacy trace table, read only by the 1→2 and 2→3 steps.
             */
            String TABLE = "trace";            // 表名
            String ID = "_id";                 // id
            String EVENT_ID = "event_id";      // 事件id
            String DATA = "data";              // 事件实例 
            String PARENT_ID = "parent_id";    // 父ID
            String TYPE = "type";              // 事件类型
            String ORIGIN_TYPE = "origin_type";// 数据类型
            String CREATED_AT = "created_at";  // 事件创建时间
            String DATA_SIZE = "data_size";    // 数据大小
        }

        public DataReportDbHelper(Context context, String dbShortName, AppInfo info) {
            super(context, 101, info.getDbName("DataReportDB"), TARGET_VERSION, dbShortName);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean upDB1_2 = false;
            boolean upDB2_3 = false;
            boolean upDB3_4 = false;
            // Fall-through: oldVersion 2 runs 2→3 and then 3→4, while any value not listed runs
            // nothing. A step that returns false does not stop the next case from running.
            switch (oldVersion) {// break需注意，各级版本需递增，不递减
                case 1:
                    upDB1_2 = upgradeFrom1To2(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade1_2: " + upDB1_2);
                case 2:
                    upDB2_3 = upgradeFrom2To3(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade2_3: " + upDB2_3);
                case 3:
                    upDB3_4 = upgradeFrom3To4(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade3_4: " + upDB3_4);
            }
        }

        /**V1版本升级到V2版本, 差异情况:新增列:origin_type;拆分分表*/
        private boolean upgradeFrom1To2(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                String tableName = TraceColumns.TABLE;
                // origin_type is added while the table still has its plain name. The rename that
                // follows appends tableSuffix(version), giving the suffixed name that the 2→3 step
                // later finds through queryTableSuffixes.
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + TraceColumns.ORIGIN_TYPE + " INTEGER");
                String tmpTableName = tableName + tableSuffix(version);
                String sql = "ALTER TABLE " + tableName + " RENAME TO " + tmpTableName;
                db.execSQL(sql);
                // Reached only if both statements succeed. Any exception skips it, is logged, and
                // the method returns false.
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                // Debug builds log the full stack trace; other builds log only the exception
                // message.
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade1_2 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade1_2 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }

        /**V2版本升级到V3版本, 差异情况:新增列:data_size, event_id;修改列:type*/
        private boolean upgradeFrom2To3(SQLiteDatabase db) {
            // The suffix list is read before the transaction begins, so the loop below sees the
            // tables that exist at that moment.
            List<String> suffixList = queryTableSuffixes(db, TraceColumns.TABLE);
            try {
                db.beginTransaction();
                // A v2 time index is dropped first. IF EXISTS keeps this from failing when the
                // index is absent.
                db.execSQL("DROP INDEX IF EXISTS time_idx");// v2:创建过时间索引，需删除

                ContentValues values = new ContentValues();
                // One ContentValues object is reused for all updates, which is why it is cleared
                // before each put.
                for (String suffix : suffixList) {
                    String tmpTableName = TraceColumns.TABLE + tableSuffix(suffix);
                    String sql = "ALTER TABLE " + tmpTableName + " ADD COLUMN "
                            + TraceColumns.DATA_SIZE + " INTEGER";
                    db.execSQL(sql);
                    sql = "ALTER TABLE " + tmpTableName + " ADD COLUMN "
                            + TraceColumns.EVENT_ID + " TEXT";
                    db.execSQL(sql);

                    // type处理
                    values.clear();
                    values.put(TraceColumns.TYPE, 3);
                    db.update(tmpTableName, values, TraceColumns.TYPE + " = 1", null);
                    values.clear();
                    values.put(TraceColumns.TYPE, 4);
                    db.update(tmpTableName, values, TraceColumns.TYPE + " = 2", null);
                    values.clear();
                    values.put(TraceColumns.TYPE, 2);
                    db.update(tmpTableName, values, TraceColumns.TYPE + " = 3", null);
                    values.clear();
                    values.put(TraceColumns.TYPE, 1);
                    db.update(tmpTableName, values, TraceColumns.TYPE + " = 4", null);
                    
                    // The target event table for this suffix must exist before the INSERT ...
                    // SELECT below.
                    createEventTable(db, suffix);
                    String tableName = "event" + tableSuffix(suffix);
                    // remain trace data copy
                    sql = "INSERT INTO "+ tableName +
                            " (event_id, data, parent_id, data_type, origin_type, created_at, data_size ) " +
                            "SELECT " + 
                            TraceColumns.EVENT_ID + ", " + TraceColumns.DATA + ", " + TraceColumns.PARENT_ID + ", " +
                            TraceColumns.TYPE + ", " + TraceColumns.ORIGIN_TYPE + ", " + TraceColumns.CREATED_AT + ", " +
                            TraceColumns.DATA_SIZE + 
                            " FROM " + tmpTableName;
                    db.execSQL(sql);
                    
                    // The legacy table is dropped right after its rows are copied. Because the
                    // whole loop is one transaction, an exception in any suffix skips
                    // setTransactionSuccessful for all of them.
                    dropTable(db, TraceColumns.TABLE, suffix);
                }

                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade2_3 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade2_3 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        private boolean upgradeFrom3To4(SQLiteDatabase db) {
            // The final schema step is delegated to the shared base method.
            return upgradeEventTables(db);
        }
    }
    
    public static class MonitorEventDbHelper extends BaseDbHelper {
        /**
         * Uses the same version chain as the data report helper, but for the database named from
         * MonitorEventDB.
         */
        private static final int TARGET_VERSION = 4;

        public MonitorEventDbHelper(Context context, String dbShortName, AppInfo info) {
            super(context, 103, info.getDbName("MonitorEventDB"), TARGET_VERSION, dbShortName);
        }

        @Deprecated
        public interface MonitorEventColumns {
            String TABLE = "single_event";
            String ID = "_id";
            String EVENT_ID = "event_id";
            String SINGLE_TASK = "single_task";
            String PARENT_ID = "parent_id";
            String SINGLE_EVENT_TYPE = "single_event_type";
            String ORIGIN_TYPE = "origin_type";
            String SINGLE_TIME = "single_time";
            String DATA_SIZE = "data_size";
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean upDB1_2 = false;
            boolean upDB2_3 = false;
            boolean upDB3_4 = false;
            // Same fall-through rule: each case continues into the next, so entering at 1 runs all
            // three steps.
            switch (oldVersion) {// break需注意，各级版本需递增，不递减
                case 1:// V1->V2,修改表名
                    upDB1_2 = upgradeFrom1To2(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade1_2: " + upDB1_2);
                case 2:
                    upDB2_3 = upgradeFrom2To3(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade2_3: " + upDB2_3);
                case 3:
                    upDB3_4 = upgradeFrom3To4(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade3_4: " + upDB3_4);
            }
        }
        
        private boolean upgradeFrom1To2(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                // The only 1→2 change is renaming the table to carry the tableSuffix(version)
                // suffix that queryTableSuffixes lists in the next step.
                String sql = "ALTER TABLE " + MonitorEventColumns.TABLE + " RENAME TO " + MonitorEventColumns.TABLE + tableSuffix(version);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade1_2 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade1_2 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        /**V2版本升级到V3版本, 差异情况: 增加字段:parent_id, origin_type, data_size, event_id; 数据复制到event分表*/
        private boolean upgradeFrom2To3(SQLiteDatabase db) {
            List<String> suffixs = queryTableSuffixes(db, MonitorEventColumns.TABLE);
            try {
                db.beginTransaction();
                for (String suffix : suffixs) {
                    String tableName = MonitorEventColumns.TABLE + tableSuffix(suffix);
                    // All four columns are added without defaults, so existing rows hold NULL in
                    // them, and those NULLs are what the copy below writes into the event table.
                    String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + MonitorEventColumns.PARENT_ID
                            + " INTEGER";
                    db.execSQL(sql);
                    sql = "ALTER TABLE " + tableName + " ADD COLUMN " + MonitorEventColumns.ORIGIN_TYPE
                            + " INTEGER";
                    db.execSQL(sql);
                    sql = "ALTER TABLE " + tableName + " ADD COLUMN " + MonitorEventColumns.DATA_SIZE
                            + " INTEGER";
                    db.execSQL(sql);
                    sql = "ALTER TABLE " + tableName + " ADD COLUMN " + MonitorEventColumns.EVENT_ID
                            + " TEXT";
                    db.execSQL(sql);
                    
                    createEventTable(db, suffix);
                    String tableName1 = "event" + tableSuffix(suffix);
                    // remain single event data copy
                    sql = "INSERT INTO " + tableName1 +
                    " (event_id, data, parent_id, data_type, origin_type, created_at, data_size ) " +
                    "SELECT " + 
                    MonitorEventColumns.EVENT_ID + ", " + MonitorEventColumns.SINGLE_TASK + ", " + MonitorEventColumns.PARENT_ID + ", " +
                    MonitorEventColumns.SINGLE_EVENT_TYPE + ", " + MonitorEventColumns.ORIGIN_TYPE + ", " + MonitorEventColumns.SINGLE_TIME + ", " +
                            MonitorEventColumns.DATA_SIZE + 
                    " FROM " + tableName ;
                    db.execSQL(sql);
                    
                    // Each suffixed legacy table is dropped only after its rows are inserted,
                    // inside the single loop transaction.
                    dropTable(db, MonitorEventColumns.TABLE, suffix);
                }
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade2_3 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade2_3 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        private boolean upgradeFrom3To4(SQLiteDatabase db) {
            return upgradeEventTables(db);
        }
    }
    
    /**单条数据本地存储*/
    public static class SingleEventDbHelper extends BaseDbHelper {
        /**
         * Version 6 is reached through five chained steps, one of which (2→3) changes nothing.
         */
        private static final int TARGET_VERSION = 6;

        /**单条遥测上报数据表*/
        @Deprecated
        public interface SingleEventColumns {
            String TABLE = "single_event";            // 表名
            String ID = "_id";                 // id
            String EVENT_ID = "event_id";      // 事件id
            String SINGLE_TASK = "single_task";
            String PARENT_ID = "parent_id";    // 父ID
            String SINGLE_EVENT_TYPE = "single_event_type";// 事件类型
            String ORIGIN_TYPE = "origin_type";// 数据类型
            String SINGLE_TIME = "single_time";  // 事件创建时间
            String DATA_SIZE = "data_size";    // 数据大小
        }
        
        public SingleEventDbHelper(Context context, String dbShortName, AppInfo info) {
            super(context, 102, info.getDbName("SingleEventDB"), TARGET_VERSION, dbShortName);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean upDB1_2 = false;
            boolean upDB2_3 = false;
            boolean upDB3_4 = false;
            boolean upDB4_5 = false;
            boolean upDB5_6 = false;
            // Fall-through: entering at 3 runs 3→4, 4→5 and 5→6 in that order, and a failed step
            // does not stop the later ones.
            switch (oldVersion) {// break需注意，各级版本需递增，不递减
                case 1:
                    upDB1_2 = upgradeFrom1To2(db);
                    if (Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade1_2: " + upDB1_2);
                case 2:
                    upDB2_3 = upgradeFrom2To3(db);
                    if (Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade2_3: " + upDB2_3);
                case 3:
                    upDB3_4 = upgradeFrom3To4(db);
                    if (Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade3_4: " + upDB3_4);
                case 4:
                    upDB4_5 = upgradeFrom4To5(db);
                    if (Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade4_5: " + upDB4_5);
                case 5:
                    upDB5_6 = upgradeFrom5To6(db);
                    if (Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade5_6: " + upDB5_6);
            }
        }

        // V1->V2,增加字段
        private boolean upgradeFrom1To2(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                String sql;
                // data_size is added to the unsuffixed table, before 3→4 renames it, so the column
                // travels with the rename.
                sql = "ALTER TABLE " + SingleEventColumns.TABLE + " ADD COLUMN " + SingleEventColumns.DATA_SIZE + " INTEGER";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade1_2 exception! ", e);
                } else {
                    Logger.error(TAG, "upgrade1_2 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        // V2->V3,无改动
        private boolean upgradeFrom2To3(SQLiteDatabase db) {
            // Returns true without touching the database and without calling DbCloser.close,
            // unlike the steps around it.
            return true;
        }
        
        // V3->V4,增加字段并修改表名
        private boolean upgradeFrom3To4(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                String sql;
                // origin_type is added before the rename, so it exists on the suffixed table that
                // step 4→5 reads.
                sql = "ALTER TABLE " + SingleEventColumns.TABLE + " ADD COLUMN " + SingleEventColumns.ORIGIN_TYPE + " INTEGER";
                db.execSQL(sql);
                sql = "ALTER TABLE " + SingleEventColumns.TABLE + " RENAME TO " + SingleEventColumns.TABLE + tableSuffix(version);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade3_4 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade3_4 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        /**
         * V4版本升级到V5版本, 差异情况:single数据表拆分*/
        private boolean upgradeFrom4To5(SQLiteDatabase db) {
            // The suffixes are listed outside the transaction, from the tables renamed in 3→4.
            List<String> suffixs = queryTableSuffixes(db, SingleEventColumns.TABLE);
            try {
                db.beginTransaction();
                for (String suffix : suffixs) {
                    String tableName = SingleEventColumns.TABLE + tableSuffix(suffix);
                    // Only parent_id and event_id are added here, because data_size and
                    // origin_type were added in the 1→2 and 3→4 steps.
                    String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + SingleEventColumns.PARENT_ID
                            + " INTEGER";
                    db.execSQL(sql);
                    sql = "ALTER TABLE " + tableName + " ADD COLUMN " + SingleEventColumns.EVENT_ID
                            + " TEXT";
                    db.execSQL(sql);
                    // For suffix "65" no event table is created and no rows are copied, yet that
                    // table is still dropped below, so its rows are not carried over.
                    if(!"65".equals(suffix)) {// 后缀为65的分表不复制数据
                        String tableName1 = "event" + tableSuffix(suffix);
                        createEventTable(db, suffix);
                        // remain single event data copy
                        sql = "INSERT INTO " + tableName1 +
                                " (event_id, data, parent_id, data_type, origin_type, created_at, data_size ) " +
                                "SELECT " + 
                                SingleEventColumns.EVENT_ID + ", " + SingleEventColumns.SINGLE_TASK + ", " + SingleEventColumns.PARENT_ID + ", " +
                                SingleEventColumns.SINGLE_EVENT_TYPE + ", " + SingleEventColumns.ORIGIN_TYPE + ", " + SingleEventColumns.SINGLE_TIME + ", " +
                                SingleEventColumns.DATA_SIZE + 
                                " FROM " + tableName ;
                        db.execSQL(sql);
                    }
                    // The drop runs for every suffix, whether or not its rows were copied.
                    dropTable(db, SingleEventColumns.TABLE, suffix);
                }
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade4_5 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade4_5 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        private boolean upgradeFrom5To6(SQLiteDatabase db) {
            // The final step is delegated to the shared base method, as in the other helpers.
            return upgradeEventTables(db);
        }
    }
    
    public static class SelfDataDbHelper extends BaseDbHelper {
        /**
         * Version 4 is reached through three chained steps; only 2→3 and 3→4 change anything.
         */
        private static final int TARGET_VERSION = 4;
        
        /**
         * Names of the self-monitoring tables used before v3. They are read only by
         * upgradeFrom2To3, which drops them.
         */
        @Deprecated
        String successEventTable = "success_event";
        
        @Deprecated
        String deletedEventTable = "deleted_event";
        
        @Deprecated
        String writeFailedEventTable = "write_failed_event";
        
        @Deprecated
        String createdEventTable = "created_event";
        
        @Deprecated
        String dataCostTable = "data_cost";
        
        @Deprecated
        String httpExceptionEventTable = "http_exception_event";
        
        public SelfDataDbHelper(Context context, String dbShortName, AppInfo info) {
            super(context, 104, info.getDbName("SelfData"), TARGET_VERSION, dbShortName);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean upDB1_2 = false;
            boolean upDB2_3 = false;
            boolean upDB3_4 = false;
            // Same fall-through rule as the other helpers: each case runs into the next.
            switch (oldVersion) {// break需注意，各级版本需递增，不递减
                case 1:// V1->V2,无改动
                    upDB1_2 = upgradeFrom1To2(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade1_2: " + upDB1_2);
                case 2:
                    upDB2_3 = upgradeFrom2To3(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade2_3: " + upDB2_3);
                case 3:
                    upDB3_4 = upgradeFrom3To4(db);
                    if(Logger.DEBUG) Logger.debug(TAG, "onUpgrade() upgrade3_4: " + upDB3_4);
            }
        }
        
        /**
         * Opens a transaction, marks it successful with no statements inside, then hands the
         * database to DbCloser.close.
         */
        private boolean upgradeFrom1To2(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade1_2 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade1_2 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        /**V2->V3版本: 处理旧的自监测数据表*/
        private boolean upgradeFrom2To3(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                
                // Each legacy table is dropped through dropTable with an empty suffix. All six
                // drops share one transaction, so an exception in any of them skips
                // setTransactionSuccessful for the whole group.
                dropTable(db, successEventTable, "");
                dropTable(db, deletedEventTable, "");
                dropTable(db, writeFailedEventTable, "");
                dropTable(db, createdEventTable, "");
                dropTable(db, dataCostTable, "");
                dropTable(db, httpExceptionEventTable, "");
                
                db.setTransactionSuccessful();
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upgrade2_3 exception!", e);
                } else {
                    Logger.error(TAG, "upgrade2_3 exception! " + e.getMessage());
                }
            } finally {
                DbCloser.close(db);
            }
            return false;
        }
        
        private boolean upgradeFrom3To4(SQLiteDatabase db) {
            // The final schema step is delegated to the shared base method.
            return upgradeEventTables(db);
        }
    }
}
