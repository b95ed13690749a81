/*
 * Fragment base that inflates a subclass-provided view binding in onCreateView, runs the setup
 * hooks against it and returns its root. It drops the binding when the view is destroyed.
 */
package com.vivo.wallet.resources.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.vivo.wallet.base.component.fragment.BaseFragment

/**
 * 子类Fragment基类页面
 */
abstract class BaseVmVbFragment<VB : ViewBinding> : BaseFragment() {

    // 绑定的VB对象
    private var binding: VB? = null
    /**
     * Non-null only between onCreateView and onDestroyView; access outside that window throws
     * NullPointerException.
     */
    val mBinding: VB get() = binding!!

    // 页面名称
    override fun getPageName(): String {
        return "BaseVmVbFragment"
    }

    /**
     * 初始化ViewBinding
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     */
    abstract fun inflateBinding(inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle?): VB

    /**
     * ViewBinding创建后回调
     */
    open fun onBindingCreated() {}

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 设置监听
     */
    open fun initListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before the hooks run, since onBindingCreated, initView and
        // initListeners may read mBinding.
        binding = inflateBinding(inflater, container, savedInstanceState)
        onBindingCreated()
        initView()
        initListeners()
        return mBinding.root
    }

    /**
     * 释放ViewBinding
     */
    override fun onDestroyView() {
        // Clearing it lets the view hierarchy be released while the fragment instance may outlive
        // its view.
        binding = null
        super.onDestroyView()
    }
}
