/*
 * Activity base that builds a view binding and sets its root as the content view. The binding is
 * either supplied by the subclass or inflated reflectively from the generic type argument. It then
 * runs initView, initData and loadData in that order.
 */
package com.vivo.wallet.resources.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.vivo.wallet.resources.component.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVmVbActivity<VB : ViewBinding> : BaseActivity() {

    companion object {
        private const val TAG = "BaseVmVbActivity"
    }

    /**
     * Assigned once in onCreate; reading mBinding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBindingPrivate: VB
    val mBinding: VB get() = mBindingPrivate

    open fun useAutoBinding(): Boolean = false

    open fun initViewBinding(): VB? = null

    @Suppress("UNCHECKED_CAST")
    private fun initAutoBinding(): VB {
        // The concrete activity must directly extend BaseVmVbActivity with a concrete binding
        // type. Otherwise the superclass is not a ParameterizedType, or its argument is not a
        // Class, and the cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<VB>
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        // Calls the generated binding's static inflate(LayoutInflater), hence the null receiver.
        return method.invoke(null, layoutInflater) as VB
    }

    abstract fun initView()
    open fun initData() {}
    open fun loadData() {}

    override fun getRequestTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unless useAutoBinding returns true, subclasses must override initViewBinding; the default
        // null makes onCreate throw here.
        val binding = if (useAutoBinding()) initAutoBinding() else initViewBinding()
            ?: throw IllegalStateException("ViewBinding must be initialized!")
        mBindingPrivate = binding
        // The content is set before the hooks, so initView can already reach views through
        // mBinding.
        setContentView(mBinding.root)
        initView()
        initData()
        loadData()
    }
}
