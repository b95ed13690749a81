/*
 * Abstract base activity that adds lifecycle bookkeeping on top of BaseFragmentActivity. On create
 * it registers with ActivityStack and the default EventBus and builds a UI Handler. On destroy it
 * unregisters both and cancels HTTP requests tagged with getRequestTag. Between those, it tracks a
 * foreground flag that drives the enterForeground and enterBackground hooks and gates toasts.
 */
package com.vivo.wallet.base.component.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.NavigationUtils;

import http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BasicActivity extends BaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mUIHandler;
    /**
     * Set in onResume; cleared in onStop only when this activity is ActivityStack's top activity.
     */
    private boolean mIsForeground = false;
    /**
     * Only stored and returned here.
     */
    private boolean mIsFromOtherAppByWalletSdk = false;

    public abstract String getRequestTag();

    public boolean isForeground() {
        return this.mIsForeground;
    }

    public boolean isIsFromOtherAppByWalletSdk() {
        return this.mIsFromOtherAppByWalletSdk;
    }

    public void setIsFromOtherAppByWalletSdk(boolean isFromOtherAppByWalletSdk) {
        this.mIsFromOtherAppByWalletSdk = isFromOtherAppByWalletSdk;
    }

    public void enterForeground() {
    }

    public void enterBackground() {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2437, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            ActivityStack.getInstance().addActivity(this);
            // Uses the same helper as setNavigationBarColor, with -1 as the color.
            NavigationUtils.setNavBarColorWithFlag(this, -1);
            // Registration relies on this class having a @Subscribe method; emptyEvent provides
            // one.
            EventBus.getDefault().register(this);
            // new Handler() binds to the main looper, since onCreate runs on the main thread.
            // postOnUiHandler and getUIHandler need onCreate to have run first.
            this.mUIHandler = new Handler();
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2438, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            processForeground();
        }
    }

    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2439, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            processBackground();
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2440, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Runs after super.onDestroy, so the dialogs are already hidden by the time the
            // activity is unregistered.
            ActivityStack.getInstance().removeActivity(this);
            EventBus.getDefault().unregister(this);
            // A null or empty tag skips cancellation; getRequestTag is called twice, so it should
            // return the same value both times.
            if (!TextUtils.isEmpty(getRequestTag())) {
                HttpManager.getInstance().cancelTag(getRequestTag());
            }
        }
    }

    public void postOnUiHandler(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2441, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            this.mUIHandler.post(runnable);
        }
    }

    public Handler getUIHandler() {
        return this.mUIHandler;
    }

    /**
     * Exists so that EventBus registration finds at least one subscriber method.
     */
    @Subscribe
    public void emptyEvent(Context context) {
    }

    public void showToast(int id) {
        // Toasts are dropped while the activity is not flagged foreground.
        if (!PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2442, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mIsForeground) {
            ToastUtils.show(id);
        }
    }

    private void processBackground() {
        // If A opens B, B becomes top, so stopping A leaves A flagged foreground; A's later resume
        // then skips enterForeground.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], Void.TYPE).isSupported && this == ActivityStack.getTopActivity()) {
            this.mIsForeground = false;
            enterBackground();
        }
    }

    public void processForeground() {
        // The flag check keeps repeated resumes without a background step from calling
        // enterForeground again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0], Void.TYPE).isSupported && !this.mIsForeground) {
            this.mIsForeground = true;
            enterForeground();
        }
    }

    public void setNavigationBarColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NavigationUtils.setNavBarColorWithFlag(this, color);
        }
    }
}
