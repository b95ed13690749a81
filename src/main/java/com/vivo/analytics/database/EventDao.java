/*
 * Declares the reads, updates and deletions on the event table as annotated methods. Each
 * annotation carries the table or the SQL, and @ArgValue parameters fill the ? placeholders in the
 * order they are declared. @LimitArg caps the rows returned, every call also takes a @SuffixArg
 * and a @KeyArg string, and each method returns a Call2 rather than a result. Rows carry a
 * data_type, where 1 and 2 are the kinds the queries select, and a parent_id linking a row to
 * another row's _id.
 */
package com.vivo.analytics.database;

import java.util.List;

import com.vivo.analytics.convert.Call2;
import com.vivo.analytics.convert.annotation.ArgValue;
import com.vivo.analytics.convert.annotation.Insert;
import com.vivo.analytics.convert.annotation.KeyArg;
import com.vivo.analytics.convert.annotation.LastError;
import com.vivo.analytics.convert.annotation.LimitArg;
import com.vivo.analytics.convert.annotation.Modify;
import com.vivo.analytics.convert.annotation.Query;
import com.vivo.analytics.convert.annotation.SuffixArg;

public interface EventDao {
    @Insert(tableName = "event")
    Call2<EventPacket> insertEvent(@SuffixArg String suffix, EventPacket eventPacket, @KeyArg String key);

    @Modify(tableName = "event")
    Call2<Integer> deleteAllEvents(@SuffixArg String suffix, @KeyArg String key);

    @Modify(tableName = "event", whereClause = "_id = ?")
    Call2<Integer> deleteEventById(@SuffixArg String suffix, @ArgValue int id, @KeyArg String key);

    /**
     * The comparison created_at <= ? is inclusive, so a row stamped exactly at createdAt is
     * removed too.
     */
    @Modify(tableName = "event", whereClause = "created_at <= ?")
    Call2<Integer> deleteEventsCreatedBefore(@SuffixArg String suffix, @ArgValue long createdAt, @KeyArg String key);

    @Insert(tableName = "event")
    Call2<List<EventPacket>> insertEvents(@SuffixArg String suffix, List<EventPacket> list, @KeyArg String key);

    /**
     * Pages through the type-1 children of one parent in ascending order. afterId is exclusive, so
     * passing the largest _id of the previous page returns the next rows without repeating any.
     */
    @Query("SELECT * FROM event WHERE data_type = 1 AND parent_id = ?  AND _id > ? ORDER BY _id ASC")
    Call2<List<EventPacket>> queryChildEventsInRange(@SuffixArg String suffix, @ArgValue int parentId, @ArgValue int afterId, @LimitArg int limit, @KeyArg String key);

    /**
     * Unlike the child query, fromId is inclusive here (_id >= ?), so a page starting at 50
     * includes row 50 itself.
     */
    @Query("SELECT * FROM event WHERE data_type = 2 AND _id >= ? ORDER BY _id ASC")
    Call2<List<EventPacket>> queryType2Events(@SuffixArg String suffix, @ArgValue int fromId, @LimitArg int limit, @KeyArg String key);

    @Modify(tableName = "event", whereClause = "(SELECT COUNT(*) FROM event) >= ?")
    @Deprecated
    Call2<Integer> deleteExcessEvents(@SuffixArg String suffix, @ArgValue int maxCount, @KeyArg String key);

    /**
     * The target row is picked by the _id column named in the annotation, not by a where clause.
     */
    @Modify(tableName = "event", idColumnName = "_id")
    Call2<Integer> updateEvent(@SuffixArg String suffix, EventPacket eventPacket, @KeyArg String key);

    /**
     * Removes rows whose parent_id points at no existing _id. A parent_id of -1 is excluded, so
     * rows with -1 are kept even though no row has that _id.
     */
    @Modify(tableName = "event", whereClause = "parent_id NOT IN ( SELECT _id FROM event ) AND parent_id != -1")
    Call2<Integer> deleteOrphanEvents(@SuffixArg String suffix, @KeyArg String key);

    @Modify(tableName = "event", idColumnName = "_id")
    Call2<Integer> updateEvents(@SuffixArg String suffix, List<EventPacket> list, @KeyArg String key);

    @Query("SELECT * FROM event WHERE data_type = 1 ORDER BY _id ASC")
    Call2<List<EventPacket>> queryTypeOneEvents(@SuffixArg String suffix, @LimitArg int limit, @KeyArg String key);

    @Query("SELECT COUNT(*) FROM event")
    Call2<Integer> countAllEvents(@SuffixArg String suffix, @KeyArg String key);

    /**
     * Any row whose data_type is neither 1 nor 2 is deleted, leaving only the two kinds the
     * queries select.
     */
    @Modify(tableName = "event", whereClause = "data_type NOT IN ( 2, 1)")
    Call2<Integer> deleteOtherTypeEvents(@SuffixArg String suffix, @KeyArg String key);

    @Query("SELECT COUNT(*) FROM event WHERE data_type = 1")
    Call2<Integer> countType1Events(@SuffixArg String suffix, @KeyArg String key);

    /**
     * Both bounds are exclusive, so afterId 10 and beforeId 15 return at most the type-1 rows 11
     * to 14.
     */
    @Query("SELECT * FROM event WHERE data_type = 1 AND _id > ?  AND _id < ?  ORDER BY _id ASC")
    Call2<List<EventPacket>> queryEventsInRange(@SuffixArg String suffix, @ArgValue int afterId, @ArgValue int beforeId, @LimitArg int limit, @KeyArg String key);

    @Query("SELECT * FROM event ORDER BY _id DESC LIMIT 1")
    Call2<EventPacket> queryLatestEvent(@SuffixArg String suffix, @KeyArg String key);

    @Query("SELECT * FROM event ORDER BY _id ASC LIMIT 1")
    Call2<EventPacket> queryFirstEvent(@SuffixArg String suffix, @KeyArg String key);

    /**
     * Both bounds are inclusive and only type-1 rows are deleted, so fromId 11 and toId 14 remove
     * exactly the rows that a range query between 10 and 15 could return.
     */
    @Modify(tableName = "event", whereClause = "data_type = 1 AND _id >= ? AND _id <= ?")
    Call2<Integer> deleteEventsInRange(@SuffixArg String suffix, @ArgValue int fromId, @ArgValue int toId, @KeyArg String key);

    /**
     * Deletes every row, of any type, whose _id is below that of the first type-2 row. With no
     * type-2 row the subquery yields NULL, the comparison is never true, and nothing is deleted.
     */
    @Modify(tableName = "event", whereClause = "_id < (SELECT _id FROM event WHERE data_type = 2 ORDER BY _id ASC LIMIT 1)")
    Call2<Integer> deleteEventsBeforeType2(@SuffixArg String suffix, @KeyArg String key);

    @LastError
    Call2<Throwable> getLastError(@SuffixArg String suffix, @KeyArg String key);
}
