/*
 * Starts a UnionPay SE payment for an activity and publishes that activity in
 * ActivityHolder.payActivity until the activity is destroyed. startSePay launches the SDK, stores
 * the activity, and registers an observer whose destroy handler clears the holder and unregisters
 * itself.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.unionpay.UPPayAssistEx;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.LogUtils2;

/**
 * 银联SDK支付工具类
 */
public class UnionSdkPayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startSePay(FragmentActivity activity, String se) {
        if (PatchProxy.proxy(new Object[]{activity, se}, null, changeQuickRedirect, true, 9277, new Class[]{FragmentActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or an empty token is logged and ignored, so nothing is launched, stored
        // or observed.
        if (activity == null || TextUtils.isEmpty(se)) {
            LogUtils2.d("UnionSdkPayUtil", "activity or token is null");
            return;
        }
        LogUtils2.d("UnionSdkPayUtil", "UPPayAssistEx startSEPay");
        UPPayAssistEx.startSEPay(activity, null, null, se, "00", "33");
        // The activity is stored after the launch call. The observer added next is the only shown
        // code that clears it, so these two steps must stay together.
        ActivityHolder.payActivity = activity;
        activity.getLifecycle().addObserver(new PayActivityLifecycleObserver(activity));
    }

    public static class PayActivityLifecycleObserver implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FragmentActivity activity;

        private PayActivityLifecycleObserver(FragmentActivity activity) {
            this.activity = activity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9278, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtils2.d("UnionSdkPayUtil", "PayActivityLifecycleObserver onDestroy");
            // Clears the holder set in startSePay, then unregisters so the lifecycle no longer
            // keeps this observer.
            ActivityHolder.payActivity = null;
            if (this.activity != null) {
                this.activity.getLifecycle().removeObserver(this);
            }
        }
    }
}
