/*
 * Base for cashier screens that handles tablet hover effects, loading dialogs, a security check
 * before a task, and marketing-result events. On tablets a HoverEffect built in onCreate receives
 * filtered motion events from the dispatch overrides. It is refreshed in onResume and destroyed in
 * onDestroy. The loading and polling methods all forward to one CashierLoadingDialogHelper, which
 * exists only after onCreate. runAfterSecurityCheck may park a task in pendingRunnable; onStop
 * marks the activity stopped, and the next onResume either runs the task or calls
 * onBackStackEmpty, depending on SecurityToggle. Empty hook methods let subclasses react to
 * back-stack changes, market info and fragment notices.
 */
package com.vivo.wallet.pay.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import dcep.event.ErrorCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.SecurityToggle;

public abstract class CommonCashierActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched against ErrorCode.code in onMarketInfoLoadSuccessEvent, and used as the key cleared
     * from MarketingManager in onDestroy.
     */
    protected int marketId;
    /**
     * Set in onStop and cleared at the end of each onResume, so a parked task is handled only when
     * the activity comes back from being stopped.
     */
    private boolean isStopped;
    /**
     * Task parked by runAfterSecurityCheck. Only one is kept, and a newer call replaces it. It is
     * cleared after onResume handles it, by clearPendingRunnable and in onDestroy.
     */
    private Runnable pendingRunnable;
    protected HoverEffect hoverEffect;
    /**
     * Created in onCreate after super.onCreate; every loading and polling method dereferences it,
     * so none may be called before then.
     */
    private CashierLoadingDialogHelper loadingDialogHelper;

    public boolean shouldSetBgColor() {
        return false;
    }

    public void onMarketInfoLoaded() {
    }

    public void onStackChanged() {
    }

    public void onBackStackEmpty() {
    }

    /** A cashier fragment tells the activity that its state changed; subclasses react to it. */
    public void onFragmentNotify() {
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { motionEvent }, this, changeQuickRedirect, false, 6531, new Class[] { MotionEvent.class }, boolean.class);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only on tablets and only for events whose source has bit 2 set; of those, just the three
        // listed action codes reach the hover effect. The event still goes on to normal dispatch
        // in every case.
        if (DeviceTypeHelper.isTabletDevice() && (motionEvent.getSource() & 2) != 0) {
            int action = motionEvent.getAction();
            if (action == 9 || action == 7 || action == 10) {
                hoverEffect.dispatchHoverEvent(motionEvent);
            }
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { motionEvent }, this, changeQuickRedirect, false, 6532, new Class[] { MotionEvent.class }, boolean.class);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Touch events get the same source filter with four action codes forwarded; the super call
        // always runs afterwards.
        if (DeviceTypeHelper.isTabletDevice() && (motionEvent.getSource() & 2) != 0) {
            int action = motionEvent.getAction();
            if (action == 0 || action == 2 || action == 1 || action == 3) {
                hoverEffect.dispatchTouchEvent(motionEvent);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public HoverEffect getHoverEffect() {
        return hoverEffect;
    }

    public void registerBackStackListener() {
        boolean isSupported = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6530, new Class[] {}, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // Each call adds another listener, so calling this twice makes onStackChanged fire twice
        // per back-stack change.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackStackChanged() {
                boolean isSupported = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6534, new Class[] { }, void.class).isSupported;
                if (isSupported) {
                    return;
                }

                // Delegates to the activity's onStackChanged, which is empty here unless a
                // subclass overrides it.
                onStackChanged();
            }
        });
    }

    public void showLoading() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6522, new Class[0], Void.TYPE).isSupported;
        if (isSupported) {
            return;
        }

        // Any tip dialog is dismissed before the loading dialog is shown.
        loadingDialogHelper.dismissTipDialog();
        showLoadingDialog();
    }

    public void dismissLoading() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0], Void.TYPE).isSupported;
        if (isSupported) {
            return;
        }

        loadingDialogHelper.dismissDialogsAsync();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    public void clearPendingRunnable() {
        pendingRunnable = null;
    }

    public void showLoadingDialog2(String msg) {
        boolean isSupported = PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 6518, new Class[] { String.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        loadingDialogHelper.showAutoJumpDialogAsync(msg);
    }

    public void dismissLoadingDialog() {
        boolean isSupported = PatchProxy.proxy(new Object[] {  }, this, changeQuickRedirect, false, 6517, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        loadingDialogHelper.showLoadingDialogAsync();
    }

    public void startPolling(String msg, long pollingTimeout, CashierLoadingDialogHelper.FinishCallback finishCallback) {
        boolean isSupported = PatchProxy.proxy(new Object[] { msg, pollingTimeout, finishCallback }, this, changeQuickRedirect, false, 6519, new Class[] { String.class, long.class, CashierLoadingDialogHelper.FinishCallback.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // The timeout and callback are passed unchanged to the helper's timed dialog.
        loadingDialogHelper.showTimedDialogAsync(msg, pollingTimeout, finishCallback);
    }

    public void reportEvent(String event, String params) {
        boolean isSupported = PatchProxy.proxy(new Object[] { event, params }, this, changeQuickRedirect, false, 6520, new Class[] { String.class, String.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        loadingDialogHelper.showTipDialogAsync(event, params);
    }

    public void stopPolling() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6521, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        loadingDialogHelper.showChannelJumpDialogAsync();
    }

    // Opens the start page first when the security check is still pending; the task then runs in onResume
    public void runAfterSecurityCheck(Runnable task) {
        boolean isSupported = PatchProxy.proxy(new Object[] { task }, this, changeQuickRedirect, false, 6528, new Class[] { Runnable.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // A null task is ignored: nothing is parked and no start page opens.
        if (task == null) {
            return;
        }
        // Outside the wallet app variant, and inside it when security is already enabled, the task
        // runs at once on the caller's thread.
        if (AppVariant.isWalletApp()) {
            if (!SecurityToggle.isSecurityEnabled()) {
                LogUtils2.info("CommonCashierActivity", "checkSecurityBeforeJumpIntent to start page activity");
                // The start page is opened for a result with request code 10099; the task is not
                // run now but waits in pendingRunnable.
                ARouter.getInstance()
                        .build("/wallet/start/page_activity")
                        .withString("source", "paysdksource")
                        .withString("need_finish", "1")
                        .withFlags(268468224)
                        .greenChannel()
                        .navigation(this, 10099);

                // Replaces any earlier parked task.
                pendingRunnable = task;
                return;
            }
            task.run();
        } else {
            task.run();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMarketInfoLoadSuccessEvent(ErrorCode errorCode) {
        boolean isSupported = PatchProxy.proxy(new Object[] { errorCode }, this, changeQuickRedirect, false, 6533, new Class[] { ErrorCode.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // Null events and events for other market ids are ignored; for example, with marketId 5
        // only an ErrorCode whose code is 5 triggers onMarketInfoLoaded.
        if (errorCode == null || marketId != errorCode.code) {
            return;
        }
        onMarketInfoLoaded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isSupported = PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6516, new Class[] { Bundle.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // A pending outside jump is cancelled at create, start and resume, while onPause hands
        // over to OutsideJumpMonitor.handleActivityPause.
        OutsideJumpMonitor.cancelPendingJump();
        // shouldSetBgColor returns false here, and subclasses can override it to change the flag.
        setIsSetBgColor(shouldSetBgColor());
        if (DeviceTypeHelper.isTabletDevice()) {
            // On tablets the effect is attached to the window's decor view with a multi-shadow
            // helper; other devices get a bare HoverEffect, so hoverEffect is set on both paths.
            this.hoverEffect = new HoverEffect((ViewGroup) this.getWindow().getDecorView());
            this.hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        } else {
            this.hoverEffect = new HoverEffect();
        }
        super.onCreate(savedInstanceState);
        loadingDialogHelper = new CashierLoadingDialogHelper(this);
        this.setTitle(ResourceIds.cashierTitle);
    }

    @Override
    public void onDestroy() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6529, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        super.onDestroy();
        // Dropping the parked task means a destroyed activity never runs it.
        pendingRunnable = null;
        if (DeviceTypeHelper.isTabletDevice()) {
            // Only tablets call destroyEffect, matching the decor-view setup in onCreate.
            hoverEffect.destroyEffect();
        }
        // Clears the marketing result stored under this screen's marketId.
        MarketingManager.getInstance().clearResult(marketId);
    }

    @Override
    public void onPause() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6526, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }


        super.onPause();
        OutsideJumpMonitor.handleActivityPause();
    }

    @Override
    public void onResume() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6525, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        OutsideJumpMonitor.cancelPendingJump();
        super.onResume();
        if (DeviceTypeHelper.isTabletDevice()) {
            this.hoverEffect.updateEffectState();
        }
        // Handles a parked task only when returning from a stop. If security is now enabled the
        // task runs; otherwise onBackStackEmpty is called instead, and either way the task is
        // dropped. For example, after the start page opens, onStop sets isStopped; when the user
        // comes back with security enabled, the task runs once here.
        if (isStopped && this.pendingRunnable != null) {
            if (SecurityToggle.isSecurityEnabled()) {
                this.pendingRunnable.run();
            } else {
                onBackStackEmpty();
            }

            this.pendingRunnable = null;
        }
        // Reset on every resume, so only a resume that follows onStop takes the branch above.
        this.isStopped = false;
    }

    @Override
    public void onStart() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6524, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        OutsideJumpMonitor.cancelPendingJump();
        super.onStart();
    }

    @Override
    public void onStop() {
        boolean isSupported = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 6527, new Class[] { }, void.class).isSupported;
        if (isSupported) {
            return;
        }


        super.onStop();
        // Set after super.onStop; read and cleared by the next onResume.
        this.isStopped = true;
    }

}
