/*
 * Gives the RMB guide fragment, which extends BaseCashierFragment, a wrapped Context, a lazily
 * created per-fragment component, and a single injection through RmbGuideFragmentCallback.
 * Attaching runs the superclass attach, then builds the wrapper, then calls injectOnce. injectOnce
 * asks generatedComponent for the component, which creates the FragmentComponentManager on first
 * use. getContext and onGetLayoutInflater return wrapped contexts, and the default ViewModel
 * factory is routed through DefaultViewModelFactories. Each method first asks PatchProxy.proxy and
 * returns its result when isSupported is true.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RmbGuideFragment extends BaseCashierFragment implements GeneratedComponentManagerHolder {

    /**
     * Redirect passed to each PatchProxy.proxy call in this class, alongside an integer that
     * differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once from the superclass context and kept afterwards; later attaches are checked
     * against the activity it belongs to.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds isFragmentGetContextFixDisabled, not an injection state; false makes getContext return
     * null whenever the superclass context is null.
     */
    private boolean injected;
    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Final lock object used only for creating componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Set by the first injectOnce; later attaches skip injection.
     */
    private boolean injectCalled = false;

    private void initContextWrapper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is read alongside the wrapper's creation, so both are fixed by the first host
        // context.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // With the flag true and a wrapper already built, the old wrapper is returned even when
        // the superclass context is null.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], ViewModelProvider.Factory.class);
        // Hands the superclass factory to DefaultViewModelFactories, which returns the factory
        // used for this fragment's view models.
        return proxy.isSupported ? (ViewModelProvider.Factory) proxy.result : DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], FragmentComponentManager.class);
        if (proxy.isSupported) {
            return (FragmentComponentManager) proxy.result;
        }
        // Second null check under the lock ensures two threads arriving together still create only
        // one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached only through componentManager, under componentLock, while no manager exists yet.
     */
    public FragmentComponentManager createComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], FragmentComponentManager.class);
        return proxy.isSupported ? (FragmentComponentManager) proxy.result : new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the flag before calling onRmbGuideFragment keeps a reentrant call during
        // injection from running it again.
        if (!this.injectCalled) {
            this.injectCalled = true;
            ((RmbGuideFragmentCallback) generatedComponent()).onRmbGuideFragment((RmbGuideFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8086, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onAttach runs first so the wrapper is built from the new host context before
        // injection reads the component.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8090, new Class[]{Bundle.class}, LayoutInflater.class);
        if (proxy.isSupported) {
            return (LayoutInflater) proxy.result;
        }
        // Clones the inflater with a wrapper around its own context, so inflated views see this
        // fragment through their context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8087, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is never cleared, so attaching to a second activity throws here; a first
        // attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
