package com.vivo.wallet.redpacket.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.wallet.base.network.model.NetworkResult
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.bean.response.AdBannerResponse
import com.vivo.wallet.redpacket.bean.RedPacketBalanceBean
import com.vivo.wallet.redpacket.bean.RedPacketNoticeMsgResult
import com.vivo.wallet.redpacket.bean.RedPacketRecommendResult
import com.vivo.wallet.redpacket.repository.RedPacketHomeRepositoryImpl
import app.pay.result.Result2
import app.redpacket.presenter2.RecommendCacheUtil
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.launch
import refresh.RefreshResult

/**
 * State of the red packet home: the balance, notices, subscription bar, recommendations and
 * banners that its blocks observe, each loaded through the repository.
 *
 * The blocks below the balance show one after another: requestId holds the stage that may show
 * next, and completeRefresh(stage) moves it on and tells the blocks through refreshLiveData.
 */
class RedPacketHomeViewModel @Inject constructor(
    private val repository: RedPacketHomeRepositoryImpl
) : ViewModel() {

    /** Source tag of the page that opened the home; pages opened with one skip the extras. */
    var sourceTag: String? = null

    /**
     * Private, exposed only through the get…Field() methods below.
     */
    private val balanceLiveData = MutableLiveData<RedPacketBalanceBean.BalanceData>()
    private val subscriptionBarLiveData = MutableLiveData<NetworkResult?>()
    private val subscribeLiveData = MutableLiveData<NetworkResult?>()

    val noticeLiveData = MutableLiveData<RedPacketNoticeMsgResult.Data>()

    /** The recommendations, indexed by where they came from (0: the cache, 1: the server). */
    val recommendLiveData = MutableLiveData<IndexedValue<RedPacketRecommendResult.Data?>>()

    val bannerLiveData = MutableLiveData<AdBannerResponse?>()

    /**
     * Renamed on the JVM so its generated getter does not clash with getRefreshLiveData() below.
     */
    @get:JvmName("refreshLiveDataField")
    val refreshLiveData = MutableLiveData<RefreshResult>()

    /**
     * Same clash avoided with getRequestId(). It starts at 1, so stage 1 is the first that may
     * show.
     */
    @get:JvmName("requestIdField")
    val requestId = AtomicInteger(1)

    private var recommendCached = false

    fun getBalanceLiveDataField(): MutableLiveData<RedPacketBalanceBean.BalanceData> = balanceLiveData

    fun getNoticeLiveDataField(): MutableLiveData<RedPacketNoticeMsgResult.Data> = noticeLiveData

    fun getSubscriptionBarLiveDataField(): MutableLiveData<NetworkResult?> = subscriptionBarLiveData

    fun getSubscribeLiveDataField(): MutableLiveData<NetworkResult?> = subscribeLiveData

    fun getRefreshLiveData(): MutableLiveData<RefreshResult> = refreshLiveData

    fun getRequestId(): AtomicInteger = requestId

    /**
     * An empty tag counts as no tag.
     */
    fun hasSourceTag(): Boolean = !sourceTag.isNullOrEmpty()

    fun isRecommendCached(): Boolean = recommendCached

    /** Marks a stage finished; a stage that is not the current one changes nothing. */
    fun completeRefresh(stage: Int) {
        // Only the current stage moves on. With requestId at 1, completeRefresh(1) sets it to 2
        // and posts RefreshResult(1); a second completeRefresh(1), or completeRefresh(3), fails
        // the compare and posts nothing.
        if (requestId.compareAndSet(stage, stage + 1)) {
            // postValue may run off the main thread; if several are posted before it runs,
            // observers see only the last.
            refreshLiveData.postValue(RefreshResult(stage))
        }
    }

    /**
     * refresh only goes into the failure log; success and failure run the same query.
     */
    fun queryRedPacketBalance(tag: String, refresh: Boolean) = viewModelScope.launch {
        when (val result = repository.queryRedPackageBalance(tag)) {
            is Result2.Success -> result.data.balanceData?.let { balanceLiveData.postValue(it) }
            is Result2.Failure -> LogUtils2.e(TAG, "queryRedPacketBalance refresh=$refresh failed: ${result.throwable}")
        }
    }

    fun queryNoticeMsg(tag: String) = viewModelScope.launch {
        when (val result = repository.queryNoticeMsg(tag)) {
            is Result2.Success -> result.data.data?.let { noticeLiveData.postValue(it) }
            is Result2.Failure -> LogUtils2.e(TAG, "queryNoticeMsg failed: ${result.throwable}")
        }
    }

    /** Shows the account's cached recommendations (index 0) until the server's, which are cached in turn, come in. */
    fun queryRecommendItemList(tag: String) = viewModelScope.launch {
        // The cache is read only while nothing has been set yet, so a later refresh does not put
        // the cached list back over the server's.
        if (recommendLiveData.value == null) {
            RecommendCacheUtil.getCachedData()?.let {
                // Stays true until a server answer succeeds; a failed query leaves the cached list
                // shown and this flag set.
                recommendCached = true
                recommendLiveData.postValue(IndexedValue(0, it))
            }
        }
        // A failure only logs: whatever was last posted, cached or not, stays shown.
        when (val result = repository.queryRecommendItemList(tag)) {
            is Result2.Success -> {
                recommendCached = false
                // Null data is neither filtered nor cached, but is still posted below.
                result.data.data?.let {
                    it.filterItemWithValidLink()
                    RecommendCacheUtil.saveCachedData(it)
                }
                // Index 1 is posted even when data is null, so observers can tell the server
                // answered.
                recommendLiveData.postValue(IndexedValue(1, result.data.data))
            }
            is Result2.Failure -> LogUtils2.e(TAG, "queryRecommendItemList failed: ${result.throwable}")
        }
    }

    fun queryRequestWonderful(tag: String) = viewModelScope.launch {
        // Failure posts null rather than keeping the last banner, so the observer hears of every
        // answer.
        when (val result = repository.queryRequestWonderful(tag)) {
            is Result2.Success -> bannerLiveData.postValue(result.data)
            is Result2.Failure -> bannerLiveData.postValue(null)
        }
    }

    fun querySubscriptionBar(tag: String) = viewModelScope.launch {
        // As with banners, a failure posts null.
        when (val result = repository.querySubscriptionBar(tag)) {
            is Result2.Success -> subscriptionBarLiveData.postValue(result.data)
            is Result2.Failure -> subscriptionBarLiveData.postValue(null)
        }
    }

    fun recordCloseSubscriptionBar(tag: String, properties: Map<String, String?>) = viewModelScope.launch {
        val params = HashMap<String, Any>()
        // Null values are dropped because params holds only non-null values.
        properties.forEach { (key, value) -> if (value != null) params[key] = value }
        repository.recordCloseSubscriptionBar(tag, params)
    }

    /** Subscribes the red packet reminder for the given time of day. */
    fun subscribe(tag: String, executeTime: String) = viewModelScope.launch {
        val params = HashMap<String, Any>()
        // The scene code is fixed for this page; executeTime is passed on as given.
        params["sceneCode"] = "red_packet_center"
        params["executeTime"] = executeTime
        when (val result = repository.subscribe(tag, params)) {
            is Result2.Success -> subscribeLiveData.postValue(result.data)
            is Result2.Failure -> subscribeLiveData.postValue(null)
        }
    }

    companion object {
        private const val TAG = "RedPacketHomeViewModel"
    }
}
