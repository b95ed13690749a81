/*
 * Provides Hilt dependency injection for CashierPayActivity through a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, so
 * injectActivity runs when the activity gets its context and casts the generated component to
 * CashierPayActivityInjector. onCreate then takes the SavedStateHandleHolder from the same
 * manager, and onDestroy clears it. Each method first asks PatchProxy whether a patch handles the
 * call; if one does, its result is returned and the body is skipped.
 */
package com.vivo.wallet.pay.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CashierPayActivity extends BaseCashierPayActivity implements GeneratedComponentManagerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built manager
     * that another thread published inside the lock.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectActivity so that the component's inject runs at most once per instance.
     */
    private boolean injected = false;
    /**
     * Set in onCreate and cleared in onDestroy. It stays null when the application is not a
     * GeneratedComponentManagerHolder.
     */
    private SavedStateHandleHolder viewModelManager;

    Hilt_CashierPayActivity() {
        // Registering in the constructor puts the listener in place before the activity's context
        // becomes available, which is when injection has to happen.
        registerInjectionListener();
    }

    private void injectViewModelIfNeeded() {
        // Without a Hilt application component there is no holder to fetch, so viewModelManager
        // stays null and onDestroy skips clearing it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6580, new Class[0], Void.TYPE).isSupported || !(getApplication() instanceof GeneratedComponentManagerHolder)) {
            return;
        }
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.viewModelManager = holder;
        // Only an invalid holder receives the default creation extras; a holder that is already
        // valid keeps the extras it has.
        if (holder.isInvalid()) {
            this.viewModelManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private void registerInjectionListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6589, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates to injectActivity, whose injected flag makes a repeated context
                // callback harmless.
                Hilt_CashierPayActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Without a patch result, the component comes from the lazily built manager, which also
        // creates that manager on first use.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6583, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6587, new Class[0], ViewModelProvider.Factory.class);
        // Wraps the superclass factory with Hilt's activity factory, so ViewModels requested
        // through this activity can be created by Hilt.
        return proxy.isSupported ? (ViewModelProvider.Factory) proxy.result : dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6585, new Class[0], ActivityComponentManager.class);
        if (proxy.isSupported) {
            return (ActivityComponentManager) proxy.result;
        }
        // Double-checked locking: the first check avoids taking the lock once the manager exists,
        // and the second check inside the lock ensures that racing threads create only one
        // manager.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    /**
     * In the shown code this is called only from componentManager while componentLock is held.
     */
    public ActivityComponentManager createComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6584, new Class[0], ActivityComponentManager.class);
        return proxy.isSupported ? (ActivityComponentManager) proxy.result : new ActivityComponentManager(this);
    }

    public void injectActivity() {
        // The flag is set before inject is called, so a second call returns early even if the
        // first inject call threw.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6586, new Class[0], Void.TYPE).isSupported || this.injected) {
            return;
        }
        // Casts the generated component to CashierPayActivityInjector and this to
        // CashierPayActivity; a component that does not implement the interface fails here with a
        // ClassCastException.
        this.injected = true;
        ((CashierPayActivityInjector) generatedComponent()).inject((CashierPayActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6581, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Runs after super.onCreate, so the activity is already created when the holder and its
        // default extras are fetched.
        injectViewModelIfNeeded();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Null when injectViewModelIfNeeded returned early, and in that case there is nothing to
        // clear.
        SavedStateHandleHolder holder = this.viewModelManager;
        if (holder != null) {
            holder.clear();
        }
    }
}
