/*
 * A ViewModel that launches the scheme-URL query in viewModelScope and posts the response, or null
 * on failure, to the WalletLiveData returned by getSchemeUrlInfo. If PatchProxy reports support,
 * its result is returned as the Job instead and nothing is launched. After either outcome, the
 * coroutine calls o00000O_2.OooO0O0().
 */
package com.vivo.wallet.pay.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import com.vivo.wallet.base.livedata.WalletLiveData
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.repository.CashierPayRepositoryImpl
import app.pay.dcep.DcepRedirectResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.o00000O_2
import app.pay.result.Result2

class RmbGuideFragmentViewModel @Inject constructor(private val repository: CashierPayRepositoryImpl) : ViewModel() {

    /**
     * The same instance is returned on every call, so all observers share one stream of results.
     */
    private val schemeUrlInfo = WalletLiveData<DcepRedirectResponse?>()

    fun getSchemeUrlInfo(): WalletLiveData<DcepRedirectResponse?> {
        return schemeUrlInfo
    }

    fun queryDcepSchemeUrlInfo(tag: String, params: Map<String, Any>): Job {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(tag, params), this, changeQuickRedirect, false, 8345, arrayOf<Class<*>>(String::class.java, Map::class.java), Job::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Job
        } else {
            return viewModelScope.launch {
                when (val result = repository.queryDcepSchemeUrlInfo(tag, params)) {

                    is Result2.Success -> {
                        schemeUrlInfo.postValue(result.data)
                    }

                    is Result2.Failure -> {
                        // Observers get null instead of an error, so they cannot tell a failure
                        // from a null success payload.
                        schemeUrlInfo.postValue(null)
                        LogUtils2.e("RmbGuideFragmentViewModel", "queryDcepSchemeUrlInfo: ", result.throwable)
                    }
                }
                // Runs after both the Success and Failure branches, but is skipped if the
                // repository call throws or the coroutine is cancelled.
                o00000O_2.OooO0O0()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
