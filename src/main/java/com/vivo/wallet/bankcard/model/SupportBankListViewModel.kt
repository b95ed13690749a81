/*
 * Loads the supported bank cards, groups them into alphabetical sections for display, runs keyword
 * searches, and polls the sign status of a card binding. getBankList reads the repository flow and
 * goes to the network only when that flow fails. Both paths pass cards through
 * groupBankListByPinyin, which keys each card by the uppercased first pinyin letter of its name's
 * first character. The sorted keys then go to buildSectionedList, which builds a flat list of
 * header rows and card rows. queryBankSignInfo needs bindData set first and re-queries every 2
 * seconds until a success or a 10-second deadline, with every result posted through the LiveData
 * fields.
 */
package com.vivo.wallet.bankcard.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bankcard.resources.StringResourceIds
import app.pay.result.Result2
import com.vivo.ic.BaseLib
import com.vivo.wallet.base.livedata.WalletLiveData
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.ToastUtils
import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult
import com.vivo.wallet.bankcard.bean.SignInfoResult
import com.vivo.wallet.bankcard.bean.SupportBankCard
import com.vivo.wallet.bankcard.bean.SupportBankCardList
import com.vivo.wallet.bankcard.db.SupportBankListDao
import com.vivo.wallet.bankcard.repository.SupportBankListRepository
import com.vivo.wallet.resources.pinyin.PinyinException
import com.vivo.wallet.resources.pinyin.PinyinFormat
import pinyin.PinyinHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SupportBankListViewModel @Inject constructor(
    private val repository: SupportBankListRepository
) : ViewModel() {
    val bankListLiveData = WalletLiveData<SupportBankCardList>()
    val searchResultLiveData = WalletLiveData<List<SupportBankCard>>()
    val signInfoLiveData = WalletLiveData<SignInfoResult>()
    val signStatusLiveData = MutableLiveData(0) // 查询状态 0-停止查询 1-开始查询
    lateinit var mBindCardReqSerial: String
    /**
     * Card type passed to both the bank list query and the sign info query.
     */
    var cardType = 0
    /**
     * Must be set before queryBankSignInfo runs, since its signReqNo and channelType are read with
     * !! inside the launched coroutine.
     */
    var bindData: BindWithoutCardNoResult.Data? = null
    lateinit var mPassWord: String
    private var startTime = 0L
    private var timeoutTime = 0L
    /**
     * Bound to the main looper, so each delayed retry calls queryBankSignInfo on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isFirstQuery = true // 第一次请求签约信息时初始化超时时间

    private suspend fun getBankListNet() {
        LogUtils2.i(TAG, "try getBankList from network")
        val networkResult = repository.queryBankListNet(TAG, cardType)
        when (networkResult) {
            is Result2.Success -> {
                // The network result is synced to the repository and posted to the screen, with
                // the card kinds the repository keeps; a failure is only logged.
                networkResult.data.mData?.mBankList?.let {
                    repository.syncBankList(it)
                    val kept = it.filter { card -> SupportBankListDao.supportCardTypes.contains(card.mSupportCardType) }
                    bankListLiveData.postValue(groupBankListByPinyin(kept))
                }
            }

            is Result2.Failure -> {
                val exception = networkResult.throwable
                LogUtils2.i(TAG, "getBankListNet fail")
            }
        }
    }

    fun getBankList() {
        viewModelScope.launch {
            // Each emission of the repository flow replaces the posted grouped list. On an error
            // an empty list is posted first, so the screen clears before the network fallback
            // runs.
            repository.queryAllBankCards()
                .catch { e ->
                    bankListLiveData.postValue(SupportBankCardList())
                    LogUtils2.i(TAG, "getBankList from repository error, ${e.message}")
                    getBankListNet()
                }
                .collect {
                    bankListLiveData.postValue(groupBankListByPinyin(it))
                }
        }
    }

    fun getSearchBankList(word: String) {
        // Search results are posted as returned, without pinyin grouping. A failed search posts an
        // empty list.
        viewModelScope.launch(Dispatchers.Main) {
            repository.searchBankCards(word)
                .catch { e ->
                    searchResultLiveData.postValue(emptyList())
                    LogUtils2.i(TAG, "getSearchBankList fail, ${e.message}")
                }
                .collect {
                    searchResultLiveData.postValue(it)
                }
        }
    }

    private fun groupBankListByPinyin(list: List<SupportBankCard>): SupportBankCardList {
        val bankCardsMap = HashMap<String, ArrayList<SupportBankCard>>() // 键值为key，一个key可能对应多张卡
        val tagMap = HashMap<String, LinkedHashSet<String>>() // 键值为拼音首字母，一个首字母可能对应多个卡名称
        val tags = HashSet<String>() // 也是拼音首字母，通过HashSet去重
        val other: String = BaseLib.getContext().getString(StringResourceIds.otherBankGroupLabel) // “#”组的显示标签

        list.forEach {
            // Cards with an empty name are dropped and appear in no section.
            if (TextUtils.isEmpty(it.mBankName)) {
                return@forEach
            }
            // Only the first character is converted. If it converts to "gong", the key becomes
            // "G".
            val bankName = it.mBankName.substring(0, 1)
            try {
                val key: String = if (it.mIsDisplay == 0) { // mIsDisplay为0的卡分到“#”组
                    "#"
                } else {
                    PinyinHelper.convertToPinyinString(bankName, PINYIN_STRING_SPLIT, PinyinFormat.WITHOUT_TONE)
                        .substring(0, 1).uppercase(Locale.getDefault())
                }
                bankCardsMap.getOrPut(key) { ArrayList() }.add(it)
                // Keeps the distinct first characters seen under each key, in the order the cards
                // arrive.
                tagMap.getOrPut(key) { LinkedHashSet() }.add(bankName)
                tags.add(key)
            } catch (e: PinyinException) {
                LogUtils2.d(TAG, "parseIssue:" + e.message)
            }
        }

        // In natural String order "#" comes before "A" to "Z", so the other-bank group is listed
        // first.
        val keyList = ArrayList(tags).sorted()
        LogUtils2.d(TAG, "keyList: $keyList")

        return buildSectionedList(keyList, bankCardsMap, tagMap, other)
    }

    private fun buildSectionedList(
        keyList: List<String>,
        bankCardsMap: Map<String, ArrayList<SupportBankCard>>,
        tagMap: HashMap<String, LinkedHashSet<String>>,
        other: String
    ): SupportBankCardList {
        val realCards = ArrayList<SupportBankCard>()
        val cardLimits = HashMap<String, Int>()

        keyList.forEach { tag ->
            val bankCardsList = bankCardsMap[tag]
            if (!bankCardsList.isNullOrEmpty()) {
                // Records the index of each section's header row. With "#" holding 2 cards and "A"
                // holding 3, "#" maps to 0 and "A" maps to 3.
                cardLimits[tag] = realCards.size

                // 添加标签
                val tagCard = SupportBankCard().apply {
                    mContentLabel = if (tag == "#") other else tag
                    // View type 1 marks a header row, and the numbering loop below skips these
                    // rows.
                    mViewType = 1
                }
                realCards.add(tagCard)

                // 添加银行卡片
                realCards.addAll(bankCardsList)
            }
        }
        // 为非标签项的mRealPosition赋值，记录真实卡片索引位置
        var tagNum = 0
        // mRealPosition counts only card rows. Continuing the example, rows 1 and 2 get 0 and 1,
        // the header at row 3 is skipped, and rows 4 to 6 get 2 to 4.
        realCards.forEachIndexed { i, card ->
            if (card.mViewType == 1) {
                ++tagNum
            } else {
                card.mRealPosition = i - tagNum
            }
        }
        return SupportBankCardList().apply {
            this.tags = keyList
            this.tagCards = tagMap
            this.supportBankCards = realCards
            this.cardLimits = cardLimits
        }
    }

    private fun retrySignInfoQuery() {
        // The next poll runs 2 seconds later. If that poll starts after the deadline, it ends the
        // round instead of sending a request.
        handler.postDelayed({
            queryBankSignInfo()
        }, 2000)
    }

    // 查询签约信息需要轮询，如果一直请求失败，需要设置超时时间
    fun queryBankSignInfo() {
        // The 10-second window is set once per polling round: isFirstQuery is reset when a round
        // ends by success or timeout, so a later round gets a fresh deadline.
        if (isFirstQuery) { // 第一次查询初始化超时时间
            startTime = System.currentTimeMillis()
            timeoutTime = startTime + 10000 // 超时时间为10秒
            isFirstQuery = false
            signStatusLiveData.postValue(1)
        }
        // The deadline is checked only before a request is sent. A request started just under 10
        // seconds can still finish and post its result after the window.
        if (System.currentTimeMillis() > timeoutTime) {
            LogUtils2.i(TAG, "queryBankSignInfo timeout")
            signStatusLiveData.postValue(0)
            val timeoutResult = SignInfoResult().apply {
                // Code "-1" lets observers tell a timeout apart from a server success, which uses
                // "0".
                code = "-1"
                message = BaseLib.getContext().getString(StringResourceIds.signInfoQueryTimeout)
            }
            signInfoLiveData.postValue(timeoutResult)
            ToastUtils.showToast(StringResourceIds.signInfoQueryTimeout)
            // Reset so that the next call opens a fresh 10-second window.
            isFirstQuery = true
            return
        }
        viewModelScope.launch {
            LogUtils2.i(TAG, "start queryBankSignInfo")
            val signReqNo = bindData!!.signReqNo
            val channelType = bindData!!.channelType
            val networkResult = repository.queryBankSignInfo(TAG, cardType, signReqNo, channelType)
            when (networkResult) {
                is Result2.Success -> {
                    val signInfoResult = networkResult.data
                    // Success needs both code "0" and non-null data. Any other response, including
                    // "0" with null data, schedules another poll.
                    if (signInfoResult.code == "0" && signInfoResult.data != null) {
                        isFirstQuery = true
                        signInfoLiveData.postValue(signInfoResult) // 返回查询成功信息就停止轮询
                        signStatusLiveData.postValue(0)
                    } else {
                        retrySignInfoQuery() // 查询失败继续轮询
                        LogUtils2.i(TAG, "getBankSignInfo error ${signInfoResult.code}, msg = ${signInfoResult.message}")
                    }
                }

                is Result2.Failure -> {
                    val exception = networkResult.throwable
                    LogUtils2.i(TAG, "getBankSignInfo fail")
                    retrySignInfoQuery() // 查询失败继续轮询
                }
            }
        }
    }

    companion object {
        private const val TAG = "SupportBankListViewModel"
        private const val PINYIN_STRING_SPLIT = ","
    }
}
