/*
 * Makes postValue public, on top of the version-filtered base.
 */
package com.vivo.wallet.base.livedata

/* 不会在第一次订阅时分发事件 */
class WalletLiveData<T>()
	: BaseWalletLiveData<T>() {

	public override fun postValue(value: T?) {
		super.postValue(value)
	}

	public override fun setValue(value: T?) {
		super.setValue(value)
	}
}
