/*
 * A ViewModel that runs two repository queries in viewModelScope. One query stores a DcepConfig in
 * a plain field, and the other publishes the redirect response through a WalletLiveData for
 * observers. Each method first calls PatchProxy; if it reports support, its result is returned as
 * the Job and no coroutine is launched. Failures are logged, and only the scheme query also posts
 * null.
 */
package com.vivo.wallet.pay.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import com.vivo.wallet.base.livedata.WalletLiveData
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.bean.response.DcepConfig
import com.vivo.wallet.pay.repository.CashierPayRepositoryImpl
import app.pay.dcep.DcepRedirectResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.pay.result.Result2

class CashierPayFragmentViewModel @Inject constructor(private val repository: CashierPayRepositoryImpl) : ViewModel() {

    /**
     * Written only inside the launched coroutine, so callers may read null until the Job from
     * queryDcepConfig completes; it keeps its old value when a later query fails.
     */
    var dcepConfig: DcepConfig? = null

    private val schemeUrlInfo = WalletLiveData<DcepRedirectResponse?>()

    fun getSchemeUrlInfo(): WalletLiveData<DcepRedirectResponse?> {
        return schemeUrlInfo
    }

    fun queryDcepConfig(tag: String, params: Map<String, Any>): Job {
        // When isSupported is true, the proxy's result is cast to Job and returned, and the
        // repository is never called.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(tag, params), this, changeQuickRedirect, false, 8327, arrayOf<Class<*>>(String::class.java, Map::class.java), Job::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Job
        } else {
            return viewModelScope.launch {
                when (val result = repository.queryDcepConfig(tag, params)) {
                    is Result2.Success -> {
                        val response = result.data
                        // All four checks must pass; a success with another code, another biz code
                        // or no config leaves dcepConfig unchanged and logs nothing.
                        if (response != null && "10000" == response.getCode() && "S" == response.getBizCode() && response.dcepConfig != null) {
                            dcepConfig = response.dcepConfig
                        }
                    }

                    is Result2.Failure -> {
                        // The failure is only logged, so dcepConfig keeps whatever it held before.
                        LogUtils2.e("CashierPayFragmentViewModel", "queryDcepConfig error: ", result.throwable)
                    }
                }
            }
        }
    }

    fun queryDcepSchemeUrlInfo(tag: String, params: Map<String, Any>): Job {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(tag, params), this, changeQuickRedirect, false, 8328, arrayOf<Class<*>>(String::class.java, Map::class.java), Job::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Job
        } else {
            return viewModelScope.launch {
                when (val result = repository.queryDcepSchemeUrlInfo(tag, params)) {
                    is Result2.Success -> {
                        // Posting rather than setting hands the value to the LiveData for delivery
                        // to observers.
                        schemeUrlInfo.postValue(result.data)
                    }

                    is Result2.Failure -> {
                        // Null tells observers that the query failed; the throwable itself is only
                        // logged.
                        schemeUrlInfo.postValue(null)
                        LogUtils2.e("CashierPayFragmentViewModel", "queryDcepSchemeUrlInfo: ", result.throwable)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
