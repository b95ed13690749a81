/*
 * Base view model whose getViewModelName returns the runtime subclass's simple name.
 */
package com.vivo.wallet.resources.base

import androidx.lifecycle.ViewModel

/**
 * 基础ViewModel
 */
open class BaseViewModel : ViewModel() {
    /**
     * 获取当前ViewModel的类名
     */
    fun getViewModelName(): String{
        return this.javaClass.simpleName
    }
}
