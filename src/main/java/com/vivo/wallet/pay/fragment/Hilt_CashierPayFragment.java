/*
 * Adds a second injection layer above BaseCashierPayFragment, with its own context wrapper and
 * flags, and injects a CashierPayFragment once through CashierPayFragmentCallback. The component
 * it uses is the one held by the Hilt_BaseCashierPayFragment layer. In onAttach, the parent attach
 * runs first. Because injectOnce is overridden, the parent's own injectOnce call already
 * dispatches here, so the call in this class's onAttach finds the flag set. getContext builds on
 * the parent's getContext, so the context it returns wraps the parent layer's wrapper.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CashierPayFragment extends BaseCashierPayFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Independent of the parent's wrapper; it is built from the parent's getContext, so it wraps
     * that wrapper.
     */
    private ContextWrapper contextWrapper2;
    /**
     * Holds this layer's isFragmentGetContextFixDisabled result; getContext returns null while it
     * is false and the parent's getContext is null.
     */
    private boolean injected2;
    /**
     * Marks that injection through CashierPayFragmentCallback has started, limiting it to one run
     * per instance.
     */
    private boolean injectCalled2 = false;

    Hilt_CashierPayFragment() {
    }

    private void initContextWrapper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contextWrapper2 == null) {
            this.contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Here super.getContext() is the parent layer's override, which itself returns null before
        // attach when its own flag is false.
        if (super.getContext() == null && !this.injected2) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper2;
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment
    public void injectOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This override never calls super.injectOnce, so the parent's BaseCashierPayInjector path
        // is not taken from here; the cast to GeneratedComponentManagerHolder reaches the parent's
        // component.
        if (!this.injectCalled2) {
            this.injectCalled2 = true;
            ((CashierPayFragmentCallback) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onCashierPayFragment((CashierPayFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8074, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent attach builds its own wrapper and calls injectOnce, which dispatches to the
        // override above; the call two lines below then stops at the flag.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8078, new Class[]{Bundle.class}, LayoutInflater.class);
        if (proxy.isSupported) {
            return (LayoutInflater) proxy.result;
        }
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Same inflater cloning as the parent, applied on top of the inflater the parent already
        // wrapped.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8075, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper2;
        // Same single-activity check as the parent, but against this layer's own wrapper, which is
        // also never reset.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
