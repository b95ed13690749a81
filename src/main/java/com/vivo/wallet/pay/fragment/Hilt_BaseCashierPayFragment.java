/*
 * Gives the cashier pay fragment a wrapped Context, a lazily built per-fragment component, and a
 * single injection through BaseCashierPayInjector. On attach the superclass attach runs first,
 * then initContextWrapper builds the wrapper, then injectOnce fetches generatedComponent. Fetching
 * generatedComponent creates the FragmentComponentManager on first use. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so code that asks the fragment for a context gets
 * the wrapper instead of the host's context. Every method first offers its call to
 * PatchProxy.proxy, and when the answer is isSupported it returns that result and skips the body.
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

public abstract class Hilt_BaseCashierPayFragment extends CashierContentFragment implements GeneratedComponentManagerHolder {

    /**
     * Redirect passed to every PatchProxy.proxy call in this class, together with an integer that
     * differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once by initContextWrapper and never reset; onAttach(Activity) checks any later attach
     * against the activity behind it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, not whether injection ran; while it is
     * false, getContext returns null whenever the superclass context is null.
     */
    private boolean injected;
    /**
     * Volatile, so the unlocked null check in componentManager sees a manager that another thread
     * has fully built.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps injection to one run per instance, even when both onAttach overloads fire or the
     * fragment is attached again.
     */
    private boolean injectCalled = false;

    Hilt_BaseCashierPayFragment() {
    }

    private void initContextWrapper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call builds the wrapper; later calls, even after a reattach, keep the
        // wrapper built from the first host context.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Before attach the superclass context is null and, with the flag false, no wrapper is
        // made; once a wrapper exists and the flag is true, that wrapper is returned even if the
        // host context has gone.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], ViewModelProvider.Factory.class);
        return proxy.isSupported ? (ViewModelProvider.Factory) proxy.result : DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], FragmentComponentManager.class);
        if (proxy.isSupported) {
            return (FragmentComponentManager) proxy.result;
        }
        // Double-checked creation: the lock is taken only while no manager exists, and the second
        // check inside it stops two racing threads from each creating one.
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
     * componentManager calls this only while holding componentLock and only when no manager exists
     * yet.
     */
    public FragmentComponentManager createComponentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], FragmentComponentManager.class);
        return proxy.isSupported ? (FragmentComponentManager) proxy.result : new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the injector runs, so a reentrant call made during injection
        // returns without injecting again.
        if (!this.injectCalled) {
            this.injectCalled = true;
            ((BaseCashierPayInjector) generatedComponent()).injectBaseCashierPayFragment((BaseCashierPayFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8063, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass attach must come first, so that super.getContext() already returns the
        // new host context when initContextWrapper builds the wrapper.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8067, new Class[]{Bundle.class}, LayoutInflater.class);
        if (proxy.isSupported) {
            return (LayoutInflater) proxy.result;
        }
        // The inflater is cloned around a wrapper of its own context, so views it inflates reach
        // this fragment through their context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8064, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Because the wrapper is never reset, a second attach to a different activity fails here;
        // a first attach, or a repeat attach to the same activity, passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
