/*
 * LiveData that forwards a value to an observer only when it was set after that observer
 * subscribed. Each setValue raises a shared version counter. Each observer is wrapped with the
 * version at the moment it subscribes, so LiveData's replay of the current value on subscription
 * is filtered out. Wrappers compare equal by their inner observer, so removeObserver can find a
 * registration from the plain observer.
 */
package com.vivo.wallet.base.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

open class BaseWalletLiveData<T> : LiveData<T> {
    val version = AtomicInteger(-1)
    val skipFirstChange = AtomicBoolean(true)

    constructor() : super()

    companion object {}

    inner class ObserverWrapper(
        private val mObserver: Observer<in T>,
        private var version: Int,
    ) : Observer<T> {
        /**
         * When skipFirstChange is false, this change is dropped and the flag is set back to true.
         * The version check then works like this: after one setValue the version is 0, and a later
         * subscriber records 0. The replayed value fails 0 > 0, and the next setValue (version 1)
         * passes.
         */
        override fun onChanged(t: T) {
            if (!skipFirstChange.get()) {
                skipFirstChange.getAndSet(true)
                return
            }
            // 只有version更大才分发事件
            if (this@BaseWalletLiveData.version.get() > version) {
                mObserver.onChanged(t)
            }
        }

        /**
         * Only the inner observer counts toward equality and the hash. This lets a new wrapper
         * built in removeObserver match the one that was registered.
         */
        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            return if (obj == null || javaClass != obj.javaClass) {
                false
            } else mObserver == (obj as BaseWalletLiveData<*>.ObserverWrapper).mObserver
        }

        override fun hashCode(): Int {
            return Objects.hash(mObserver)
        }
    }

    private fun wrapObserver(observer: Observer<in T>, version: Int): ObserverWrapper {
        return ObserverWrapper(observer, version)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrapObserver(observer, version.get()))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrapObserver(observer, version.get()))
    }

    override fun removeObserver(observer: Observer<in T>) {
        if (observer.javaClass.isAssignableFrom(ObserverWrapper::class.java)) {
            super.removeObserver(observer)
        } else {
            super.removeObserver(wrapObserver(observer, -1))
        }
    }

    public override fun setValue(value: T?) {
        version.getAndIncrement()
        super.setValue(value)
    }
}
