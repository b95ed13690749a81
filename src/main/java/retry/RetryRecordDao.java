/*
 * Room DAO giving insert, update, delete and query access to the retryRecords table.
 */
package retry;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RetryRecordDao {
    /**
     * Because actionId has a unique index, inserting a record whose actionId already exists
     * replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RetryRecord... retryRecord);

    @Delete
    void delete(RetryRecord... retryRecord);

    @Update
    void update(RetryRecord... retryRecord);

    @Query("SELECT * FROM retryRecords ORDER BY ID DESC")
    List<RetryRecord> queryAll();

    /**
     * Returns null when no row matches; the unique index allows at most one match.
     */
    @Query("SELECT * FROM retryRecords WHERE actionId = :actionId")
    RetryRecord findByActionId(String actionId);

    @Query("delete from retryRecords")
    void deleteAll();
}
