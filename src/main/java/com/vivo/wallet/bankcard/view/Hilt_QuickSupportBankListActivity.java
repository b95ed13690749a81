/*
 * Base activity that adds Hilt dependency injection and saved-state handling to a
 * BaseVmVbActivity. The constructor registers a context-available listener that calls
 * injectActivity, which hands this activity to the component of a lazily created
 * ActivityComponentManager, only once thanks to the injected flag. onCreate then sets up a
 * SavedStateHandleHolder when the application is a DrawableIds, and onDestroy clears that holder.
 * The ViewModel factory is wrapped so that ViewModels are created through the activity's
 * component.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.base.BaseVmVbActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import componentsupport.DrawableIds;
import componentsupport.GeneratedComponentOwner;
import componentsupport.UnsafeCasts;

public abstract class Hilt_QuickSupportBankListActivity<VB extends ViewBinding> extends BaseVmVbActivity<VB>
        implements GeneratedComponentOwner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getComponentManager sees a fully built manager
     * from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Stops a second context-available callback from running injection again.
     */
    private boolean injected = false;
    /**
     * Stays null unless initStateDelegate ran with an application that is a DrawableIds, which is
     * why onDestroy checks it.
     */
    private SavedStateHandleHolder stateDelegate;

    Hilt_QuickSupportBankListActivity() {
        // Registering in the constructor ensures the listener exists before onCreate, where
        // ComponentActivity sends context-available events, so injection happens during
        // super.onCreate.
        registerContextListener();
    }

    private void initStateDelegate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The holder is set up only for applications of this type; for others stateDelegate stays
        // null.
        if (getApplication() instanceof DrawableIds) {
            SavedStateHandleHolder stateDelegate = getComponentManager().getSavedStateHandleHolder();
            this.stateDelegate = stateDelegate;
            // An invalid holder receives the default ViewModel creation extras before it is used.
            if (stateDelegate.isInvalid()) {
                this.stateDelegate.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerContextListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1570, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                Hilt_QuickSupportBankListActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], Object.class);
        // Both the component and the manager are created on first use through getComponentManager.
        return proxy.isSupported ? proxy.result : getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568, new Class[0], ViewModelProvider.Factory.class);
        // The superclass factory is passed as the fallback for the factory that Hilt builds for
        // this activity.
        return proxy.isSupported ? (ViewModelProvider.Factory) proxy.result : DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], ActivityComponentManager.class);
        if (proxy.isSupported) {
            return (ActivityComponentManager) proxy.result;
        }
        // The first null check skips the lock once the manager exists; the second check inside the
        // lock stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1565, new Class[0], ActivityComponentManager.class);
        // Kept separate from getComponentManager so that creation is guarded by PatchProxy
        // independently of the locking.
        return proxy.isSupported ? (ActivityComponentManager) proxy.result : new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the callback runs, so a nested or repeated call cannot inject
        // twice.
        if (!this.injected) {
            this.injected = true;
            ((QuickSupportBankCallback) generatedComponent()).onBankListSelected((QuickSupportBankListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1562, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // activity.
        initStateDelegate();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the holder after super.onDestroy; an activity whose holder was never set skips
        // this.
        SavedStateHandleHolder holder = this.stateDelegate;
        if (holder != null) {
            holder.clear();
        }
    }
}
