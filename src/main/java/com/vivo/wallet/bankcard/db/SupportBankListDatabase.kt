/*
 * Room database holding the SupportBankCard table at schema version 1, built lazily as one shared
 * instance whose DAO serves reads and syncs.
 */
package com.vivo.wallet.bankcard.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.vivo.ic.BaseLib
import com.vivo.wallet.bankcard.bean.SupportBankCard

/**
 * @Description: 本地支持的银行卡列表数据库
 */
@Database(
    entities = [SupportBankCard::class],
    version = 1,
    exportSchema = false
)

abstract class SupportBankListDatabase : RoomDatabase() {
    abstract fun getSupportBankListDao(): SupportBankListDao

    companion object {
        @Volatile
        private var INSTANCE: SupportBankListDatabase? = null

        @JvmStatic
        fun getDatabase(): SupportBankListDatabase =
            INSTANCE ?: synchronized(this) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one instance; @Volatile lets later unlocked reads see the stored
                // INSTANCE.
                INSTANCE ?: run {
                    val context: Context = BaseLib.getContext()
                    val instance = Room.databaseBuilder(
                        context,
                        SupportBankListDatabase::class.java, "support_bank_list_database.db"
                    ).build()
                    INSTANCE = instance
                    instance
                }
            }
    }
}
