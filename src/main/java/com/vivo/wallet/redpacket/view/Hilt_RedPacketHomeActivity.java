/*
 * Wires dependency injection and view-model factory setup into the red packet home activity. The
 * constructor registers a context-available listener that calls inject(), which casts the lazily
 * created component to RedPacketHomeInjector and injects the concrete activity. onCreate then
 * seeds the component manager's saved-state holder with view-model creation extras, and onDestroy
 * clears that holder. Each method except the constructor first asks PatchProxy, and when the
 * redirect reports the call as supported, its result replaces the method body.
 */
package com.vivo.wallet.redpacket.view;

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

public abstract class Hilt_RedPacketHomeActivity<VB extends ViewBinding> extends BaseVmVbActivity<VB> implements GeneratedComponentOwner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use by getComponentManager and never replaced; volatile so the
     * double-checked lock publishes a fully built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Guards inject() so repeated context-available callbacks or direct calls inject only once.
     */
    private boolean injected = false;

    /**
     * Ties injection to the context-available signal rather than to a lifecycle override.
     */
    Hilt_RedPacketHomeActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContextAvailable(Context context) {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9847, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the outer activity's inject, not a method of the anonymous listener.
                Hilt_RedPacketHomeActivity.this.inject();
            }
        });
    }

    /**
     * Holder taken in onCreate; it stays null when the application is not a DrawableIds, and
     * onDestroy then skips clearing it.
     */
    private SavedStateHandleHolder viewModelHelper;

    @Override
    public final Object generatedComponent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getComponentManager().generatedComponent();
    }

    // Hands the view model creation extras to the saved-state holder while it has none
    private void injectViewModelExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only applications implementing DrawableIds get their holder seeded; for others the field
        // stays null.
        if (getApplication() instanceof DrawableIds) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHelper = holder;
            if (holder.isInvalid()) {
                this.viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9845, new Class[0], ViewModelProvider.Factory.class);
        if (proxy.isSupported) {
            return (ViewModelProvider.Factory) proxy.result;
        }
        // Wraps the superclass factory so the component's view-model factory is consulted before
        // falling back to it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9843, new Class[0], ActivityComponentManager.class);
        if (proxy.isSupported) {
            return (ActivityComponentManager) proxy.result;
        }
        // First unlocked check skips synchronization once the manager exists; the second check
        // inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Public and non-final, so a subclass can supply a different manager; getComponentManager
     * calls it at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9842, new Class[0], ActivityComponentManager.class);
        if (proxy.isSupported) {
            return (ActivityComponentManager) proxy.result;
        }
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Void.TYPE).isSupported || this.injected) {
            return;
        }
        // The flag is set before injecting, so a re-entrant call returns early, and if injection
        // throws, no later attempt is made.
        this.injected = true;
        ((RedPacketHomeInjector) generatedComponent()).inject((RedPacketHomeActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 9839, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the superclass first and only then touches the component's saved-state holder.
        super.onCreate(bundle);
        injectViewModelExtras();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Copies the field to a local before the null check and clear.
        SavedStateHandleHolder holder = this.viewModelHelper;
        if (holder != null) {
            holder.clear();
        }
    }
}
