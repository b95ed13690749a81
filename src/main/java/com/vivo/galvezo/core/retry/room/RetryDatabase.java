/*
 * Room database holding retry records in one table, opened as a lazily created process-wide
 * instance on the application context; it is version 1 with no migrations registered, and
 * main-thread queries are allowed.
 */
package com.vivo.galvezo.core.retry.room;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.vivo.galvezo.GalveZo;

import retry.RetryRecord;
import retry.RetryRecordDao;

@Database(entities = {RetryRecord.class}, version = 1, exportSchema = false)
public abstract class RetryDatabase extends RoomDatabase {
    public static volatile RetryDatabase instance;

    public abstract RetryRecordDao getRetryRecordDao();

    // Double-checked locking on the volatile field builds the instance at most once, even under
    // concurrent first calls.
    public static RetryDatabase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (RetryDatabase.class) {
            if (instance == null) {
                instance = Room.databaseBuilder(GalveZo.getInstance().getContext().getApplicationContext(),
                        RetryDatabase.class, "retry_records_database.db")
                        .addMigrations()
                        .allowMainThreadQueries()
                        .build();
            }
        }
        return instance;
    }
}
