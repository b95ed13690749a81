/*
 * Injects a CashierPaySheetFragment once through CashierPaySheetFragmentCallback, on top of the
 * BaseCashierPayFragment layer. It keeps a separate wrapper and flags of its own. It reads its
 * component from the parent layer by casting this to GeneratedComponentManagerHolder. The parent's
 * onAttach already reaches the overridden injectOnce, so the repeat call in this class's onAttach
 * does nothing. getContext returns a wrapper built from the parent's getContext, so it sits on top
 * of the parent's wrapper.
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

public abstract class Hilt_CashierPaySheetFragment extends BaseCashierPayFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the parent layer's getContext on first need and kept for the life of the
     * instance.
     */
    private ContextWrapper contextWrapper3;
    /**
     * Holds this layer's isFragmentGetContextFixDisabled result; while it is false, getContext
     * returns null whenever the parent's getContext does.
     */
    private boolean injected3;
    /**
     * Prevents a second call to onCashierPaySheetFragment when onAttach runs more than once.
     */
    private boolean injectCalled3 = false;

    private void initContextWrapper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contextWrapper3 == null) {
            this.contextWrapper3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Before attach the parent's getContext yields null, so no wrapper is built here until a
        // host context exists.
        if (super.getContext() == null && !this.injected3) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper3;
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment
    public void injectOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the callback, so a reentrant injectOnce during the callback
        // returns without injecting; super.injectOnce is not called.
        if (!this.injectCalled3) {
            this.injectCalled3 = true;
            ((CashierPaySheetFragmentCallback) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onCashierPaySheetFragment((CashierPaySheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8080, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Injection runs inside the parent attach through virtual dispatch, so by the next two
        // calls the parent's wrapper exists and the flag is already set.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8084, new Class[]{Bundle.class}, LayoutInflater.class);
        if (proxy.isSupported) {
            return (LayoutInflater) proxy.result;
        }
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater handed back is a clone whose context wraps the parent layer's already
        // wrapped inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // com.vivo.wallet.pay.fragment.Hilt_BaseCashierPayFragment, androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8081, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper3;
        // Rejects an attach to a different activity once this layer has a wrapper; a first attach
        // skips the check because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
