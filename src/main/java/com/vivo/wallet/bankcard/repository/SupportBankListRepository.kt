/*
 * Keeps the list of supported banks in a local database and reads it back as flows, either whole
 * or filtered by a search word. It also fetches that list and bank sign info over the network. One
 * database handle, made when the singleton is built, serves every local read and the sync. Network
 * calls go through safeApiCall, so their results come back as Result2 values.
 */
package com.vivo.wallet.bankcard.repository

import com.vivo.wallet.base.network.utils.awaitResult
import com.vivo.wallet.base.network.utils.safeApiCall
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.bankcard.bean.SignInfoResult
import com.vivo.wallet.bankcard.bean.SupportBankCard
import com.vivo.wallet.bankcard.bean.SupportBankCardListResult
import com.vivo.wallet.bankcard.db.SupportBankListDatabase
import com.vivo.wallet.bankcard.utils.BankCardUrls
import com.vivo.wallet.bankcard.utils.BindCardHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.net3.PostRequest
import app.pay.result.Result2
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 描述: 支持银行列表数据仓库
 */
@Singleton
class SupportBankListRepository @Inject constructor() {
    /**
     * Obtained once at construction, so reads and syncs all go through the same database.
     */
    private val database: SupportBankListDatabase = SupportBankListDatabase.getDatabase()

    fun queryAllBankCards(): Flow<List<SupportBankCard>> {
        return database.getSupportBankListDao().getAll()
    }

    /**
     * The search word is passed to the DAO unchanged, so any matching rules live in the DAO query.
     */
    fun searchBankCards(searchWord: String): Flow<List<SupportBankCard>> {
        return database.getSupportBankListDao().searchByName(searchWord)
    }

    /**
     * Always sends bindCardType "2". Routing parameters are added only when BindCardHelper reports
     * a business scene for bindCardSource.
     */
    suspend fun queryBankListNet(tag: String?, bindCardSource: Int): Result2<SupportBankCardListResult> {
        return safeApiCall {
            val params = HashMap<String, String?>().apply {
                put("bindCardType", "2")
                if (BindCardHelper.hasBusiScene(bindCardSource)) {
                    BindCardHelper.addRouteParams(this, bindCardSource, false)
                }
            }
            // The request receives a copy of the parameter map
            val builder = PostRequest.newRequest(SupportBankCardListResult::class.java)
                .addQueryParams(HashMap<String, Any?>(params))
                .setFullUrl(BankCardUrls.bankListUrl)
                .setTag(tag)
            builder.awaitResult()
        }
    }

    /**
     * Runs on the IO dispatcher. A null list fails at the non-null assertion, and that or any DAO
     * exception is only logged, so the caller cannot tell whether the sync happened.
     */
    suspend fun syncBankList(list: List<SupportBankCard>?) {
        withContext(Dispatchers.IO) {
            try {
                database.getSupportBankListDao().syncSupportBankcard(list!!)
            } catch (e: Exception) {
                LogUtils2.e("SupportBankListRepository", "Error syncBankList",e)
            }
        }
    }

    /**
     * Uses the same request pattern as queryBankListNet. Null signReqNo or channelType values are
     * still put into the map as keys.
     */
    suspend fun queryBankSignInfo(
        tag: String?,
        bindCardSource: Int,
        signReqNo: String?,
        channelType: String?
    ) : Result2<SignInfoResult> {
        return safeApiCall {
            val params = HashMap<String, String?>().apply {
                put("signReqNo", signReqNo)
                put("channelType", channelType)
                if (BindCardHelper.hasBusiScene(bindCardSource)) {
                    BindCardHelper.addRouteParams(this, bindCardSource, false)
                }
            }

            val builder = PostRequest.newRequest(SignInfoResult::class.java)
                .addQueryParams(HashMap<String, Any?>(params))
                .setFullUrl(BankCardUrls.signInfoUrl)
                .setTag(tag)
            builder.awaitResult()
        }
    }

    companion object
}
