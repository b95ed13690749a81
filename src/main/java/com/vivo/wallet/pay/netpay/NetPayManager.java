/*
 * Routes payment results to whoever registered for them, through one process-wide instance built
 * on the application context. Three channels sit side by side. One general PayResultCallBack gets
 * its results posted to the main thread. One NFC WeChat callback gets the raw SDK response. A map
 * from pay-way code to callback holds entries that are tied to an activity's lifecycle. Callers
 * register first and dispatch later, and a dispatch with nothing registered is dropped without
 * error.
 */
package com.vivo.wallet.pay.netpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;

import java.util.HashMap;

public class NetPayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static volatile NetPayManager sNetPayManager;
    private NfcWechatPayResultCallBack mNfcWechatPayResultCallBack;
    private PayResultCallBack mPayResultCallBack;
    /**
     * Stays null until the first addLifePayResultCallBack, and dispatchLifePayResult checks for
     * that. It holds one callback per code, so a later put under the same code replaces the
     * earlier one.
     */
    private HashMap<String, PayResultCallBack> mPayWayCodeResultCallBackMap;
    /**
     * Bound to the main looper, so runnables posted by dispatchPaymentResult run on the main
     * thread.
     */
    private Handler mHandler;

    public static synchronized NetPayManager getInstance(Context context) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped. The same guard opens the other methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8357, new Class[]{Context.class}, NetPayManager.class);
        if (result.isSupported) {
            return (NetPayManager) result.result;
        }
        if (sNetPayManager == null) {
            // Passes the application context rather than the caller's, so the singleton keeps no
            // activity; the constructor only uses its main looper.
            sNetPayManager = new NetPayManager(context.getApplicationContext());
        }
        return sNetPayManager;
    }

    /**
     * The constructor is public, so an instance built here directly has its own callbacks,
     * separate from the one getInstance returns.
     */
    public NetPayManager(Context context) {
        this.mHandler = new Handler(context.getMainLooper());
    }

    public void setPayResultCallBack(PayResultCallBack payResultCallBack) {
        // A null argument is ignored, so an existing callback cannot be cleared through this
        // setter.
        if (payResultCallBack == null) {
            return;
        }
        this.mPayResultCallBack = payResultCallBack;
    }

    public void dispatchPaymentResult(final String code, final String msg, final boolean isSucc) {
        // isSucc is boxed as a Byte of 1 or 0 to fit the proxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{code, msg, new Byte(isSucc ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8358, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The callback field is read when the runnable runs, not when it is posted. A callback set
        // in between still gets this result, and if none is set by then the result is dropped.
        this.mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8362, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (NetPayManager.this.mPayResultCallBack != null) {
                    NetPayManager.this.mPayResultCallBack.onPayResult(code, msg, isSucc);
                }
            }
        });
    }

    public void setNfcWechatPayResultCallBack(NfcWechatPayResultCallBack nfcWechatPayResultCallBack) {
        // Null is ignored, the same as in setPayResultCallBack.
        if (nfcWechatPayResultCallBack != null) {
            this.mNfcWechatPayResultCallBack = nfcWechatPayResultCallBack;
        }
    }

    public void dispatchNfcWechatPayResult(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8359, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the caller's thread, unlike dispatchPaymentResult, which posts to the main
        // thread.
        if (this.mNfcWechatPayResultCallBack != null) {
            this.mNfcWechatPayResultCallBack.onNfcWechatPayResult(resp);
        }
    }

    public void addLifePayResultCallBack(final FragmentActivity activity, final String payWayCode, final PayResultCallBack payResultCallBack) {
        // Registration is skipped when the activity is no longer alive, the code is empty or the
        // callback is null.
        if (PatchProxy.proxy(new Object[]{activity, payWayCode, payResultCallBack}, this, changeQuickRedirect, false, 8361, new Class[]{FragmentActivity.class, String.class, PayResultCallBack.class}, Void.TYPE).isSupported || !ActivityUtils.isActivityAlive(activity) || TextUtils.isEmpty(payWayCode) || payResultCallBack == null) {
            return;
        }
        if (this.mPayWayCodeResultCallBackMap == null) {
            this.mPayWayCodeResultCallBackMap = new HashMap();
        }
        // Replaces any callback already stored under this code, for example one from an earlier
        // activity that is still alive. The destroy handler below then leaves the newer entry
        // alone.
        this.mPayWayCodeResultCallBackMap.put(payWayCode, payResultCallBack);
        // Ties the entry to this activity: on ON_DESTROY the entry is removed and the observer
        // unregisters itself.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8363, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removes only this activity's own callback, so a later registration under the
                // same code by another activity stays in place.
                if (NetPayManager.this.mPayWayCodeResultCallBackMap.get(payWayCode) == payResultCallBack) {
                    NetPayManager.this.mPayWayCodeResultCallBackMap.remove(payWayCode);
                }
                // Detaches this observer once its only job is done.
                activity.getLifecycle().removeObserver(this);
            }
        });
    }

    public void dispatchLifePayResult(String payWayCode, String code, String msg, boolean isSucc) {
        // Returns without any call when nothing has been registered yet or the map is empty.
        if (PatchProxy.proxy(new Object[]{payWayCode, code, msg, new Byte(isSucc ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8360, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || this.mPayWayCodeResultCallBackMap == null || this.mPayWayCodeResultCallBackMap.size() <= 0) {
            return;
        }
        // The lookup matches payWayCode exactly, and an unknown code is dropped. The callback runs
        // synchronously on the caller's thread.
        PayResultCallBack payResultCallBack = this.mPayWayCodeResultCallBackMap.get(payWayCode);
        if (payResultCallBack != null) {
            payResultCallBack.onPayResult(code, msg, isSucc);
        }
    }
}
