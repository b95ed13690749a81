/*
 * Registers a StartActivityForResult launcher and hands it, together with the fragment itself, to
 * ApiConfig.bind once the view is created. When a launched activity returns RESULT_OK, the
 * fragment's removal is posted to the main handler 200 ms later. Any other result leaves the
 * fragment attached.
 */
package com.vivo.wallet.base.component.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.vivo.wallet.base.component.view.floatingwindow.core.ApiConfig
import com.vivo.wallet.base.utils.LogUtils2

import thread2.ThreadUtils

/**
 * 通过launcher拉起页面,返回成功后延迟移除自身
 */
class PermissionFragment : Fragment() {

    companion object{
        /**
         * result callback,close fragment
         */
        private fun handleResult(fragment: PermissionFragment, result: ActivityResult?) {
            if (result?.resultCode == Activity.RESULT_OK) {
                ThreadUtils.getMainHandler().postDelayed({ removeFragment(fragment); },200)
            }
        }

        /**
         * close fragment
         */
        private fun removeFragment(fragment: PermissionFragment) {
            LogUtils2.debug("PermissionFragment", "StartActivityLauncher result callback")
            // By the time the delay ends, the fragment may already be detached; in that case
            // nothing is removed.
            fragment.activity ?: return
            if (fragment.context != null) {
                fragment.context
            }
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, at the cost of that change being lost on restore.
            fragment.requireActivity().supportFragmentManager.beginTransaction().remove(fragment)
                .commitAllowingStateLoss()
        }

    }


    /**
     * Registration must happen while the fragment is being created, which is why it is done in a
     * property initializer rather than in a lifecycle method.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(this, it)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApiConfig.bind(this, launcher)
    }

}
