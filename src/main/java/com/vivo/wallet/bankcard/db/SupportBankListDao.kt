/*
 * Room DAO over the support_bank_card table: reads come back as Flows, and syncSupportBankcard
 * replaces the whole table in one transaction, keeping only cards whose type is listed in
 * supportCardTypes.
 */
package com.vivo.wallet.bankcard.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.vivo.wallet.bankcard.bean.SupportBankCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

@Dao
abstract class SupportBankListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(bankCards: List<SupportBankCard>)

    @Query("DELETE FROM support_bank_card")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM support_bank_card")
    abstract fun getAll(): Flow<List<SupportBankCard>>

    /**
     * Substring match: words is wrapped in % wildcards, so any bank_name containing it matches.
     */
    @Query("SELECT * FROM support_bank_card WHERE bank_name LIKE '%' || :words || '%'")
    abstract fun searchByName(words: String): Flow<List<SupportBankCard>>

    /**
     * 同步卡种数据：过滤后清空表并重新写入
     * @param bankCards 支持的卡种列表
     */
    @Transaction
    open suspend fun syncSupportBankcard(bankCards: List<SupportBankCard>) {
        // Filters a copy and leaves the caller's list untouched; for example, types 5, 7 and 15
        // keep only 5 and 15.
        val filterBankCards = bankCards.toMutableList()
        filterBankCards.removeAll { bankCard ->
            !supportCardTypes.contains(bankCard.mSupportCardType)
        }
        // Delete and insert share the @Transaction, so a failed insert rolls the delete back; if
        // every card is filtered out, the table ends empty.
        deleteAll()
        insertAll(filterBankCards)
    }

    /**
     * kotlin 协程阻塞方法
     */
    fun syncSupportBankcardBlocking(bankCards: List<SupportBankCard>) = runBlocking {
        syncSupportBankcard(bankCards)
    }

    companion object {
        /**
         * 本地过滤只保留卡种5和15
         */
        val supportCardTypes = arrayOf("5", "15")
    }
}
