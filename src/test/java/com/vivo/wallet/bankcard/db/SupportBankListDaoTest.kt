package com.vivo.wallet.bankcard.db

import com.vivo.ic.BaseLib
import com.vivo.wallet.bankcard.bean.SupportBankCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SupportBankListDaoTest {

    @Before
    fun initLikeTheApplication() {
        // BaseLib is set up before each test, as the application sets it up at its start, before
        // the database is fetched.
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.")
    }

    private fun card(name: String, type: String) = SupportBankCard(mBankName = name, mSupportCardType = type)

    @Test
    fun syncKeepsOnlyCardTypes5And15AndReplacesTheOldList() = runBlocking {
        val dao = SupportBankListDatabase.getDatabase().getSupportBankListDao()
        // Only card types "5" and "15" are kept, so the type "1" entry is dropped.
        dao.syncSupportBankcardBlocking(listOf(card("工商银行", "5"), card("招商银行", "15"), card("建设银行", "1")))
        assertEquals(setOf("工商银行", "招商银行"), dao.getAll().first().map { it.mBankName }.toSet())

        // Each sync replaces the whole stored list rather than adding to it.
        dao.syncSupportBankcardBlocking(listOf(card("农业银行", "5")))
        assertEquals(listOf("农业银行"), dao.getAll().first().map { it.mBankName })

        dao.syncSupportBankcardBlocking(listOf(card("交通银行", "5"), card("中国银行", "15")))
        // Searching by part of a name matches only the rows left by the last sync.
        assertEquals(listOf("中国银行"), dao.searchByName("中国").first().map { it.mBankName })
        // An empty search matches every row, which is both rows here.
        assertEquals(2, dao.searchByName("").first().size)
    }
}
